/*
 * Describes one drawer menu entry that kotlinx serialization can encode and decode, with
 * LinkTypeConverter registered for Room on its fields, such as the nested links list.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep
import androidx.room.TypeConverters
import com.dortanix.turkiyegazetesi.rssreader.data.local.LinkTypeConverter
import kotlinx.serialization.Serializable

/**
 * Here colour is the only non-null field and updated_at the only var.
 */
@Keep
@TypeConverters(LinkTypeConverter::class)
@Serializable
data class DrawerMenuItems(
    val alias: String?,
    val blank_page: String?,
    val classes: String?,
    val colour: String,
    val id: Int?,
    val link: String?,
    val links: List<Link>?,
    val menu_id: String?,
    val seo: String?,
    val title: String?,
    var updated_at: String?
)
