/*
 * Holds the notification topics the settings screen lists and any error to show.
 */
package settingstate

import com.dortanix.turkiyegazetesi.rssreader.domain.model.NotificationItem

data class SettingScreenState(
    val notifications: List<NotificationItem>,
    val error: String?
)
