/*
 * Serializable menu entry whose nullable submenus list holds further Link entries, so links can
 * nest as a tree; every field may be null.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Link (
    val image: String?,

    val link: String?,

    val link_type: String?,

    val new_window: String?,

    val submenus: List<Link>?,

    val title: String?
)
