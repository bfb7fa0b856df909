/*
 * Serializable notification record; every field defaults to null, so decoding tolerates absent
 * keys, and title, topic_name and status can be changed after construction.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class NotificationItem(
    val id: Int? = null,
    var title: String? = null,
    var topic_name: String? = null,
    val image: String? = null,
    var status: Boolean? = null,
)
