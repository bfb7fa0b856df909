/*
 * Holds app-wide constants; the API base URL is re-read from a system property on each access,
 * with a local fallback.
 */
package config

object AppConfig {
    /** Name of the preferences file, and the key in it, that hold the app version last set up. */
    const val APP_VERSION = "app_version"

    /** The news API; the system property news.api.url points it elsewhere without a rebuild. */
    val baseUrl: String
        get() = System.getProperty("news.api.url") ?: "http://localhost:8088/"
}
