/*
 * Bundles a title with widget and notification item lists, all nullable.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep

@Keep
data class HomeData(
    val title: String?,

    val widgets: List<Widget>?,
    val notification_items: List<NotificationItem>?
)
