/*
 * Starts the Python stub news server once, on first access to url, and points AppConfig.baseUrl at
 * it; start() must run before NewsApi is first built.
 */
package com.dortanix.turkiyegazetesi.rssreader

/** Starts stubs/news_server.py once on a free port of this machine and points the app at it. */
object StubServer {
    val url: String by lazy {
        // The port argument 0 leaves the choice to the system. The first line the script prints is
        // read as the port, and its error output is discarded.
        val process = ProcessBuilder("python3", "stubs/news_server.py", "0")
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        // The shutdown hook stops the server when the JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        "http://localhost:${process.inputStream.bufferedReader().readLine()}/"
    }

    fun start() = System.setProperty("news.api.url", url)
}
