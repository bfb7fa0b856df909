/*
 * Holds one news item as read from a serialized feed, with every field nullable so null values are
 * accepted, and the nested image field handled by a Room type converter when stored locally.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep
import androidx.room.TypeConverters
import com.dortanix.turkiyegazetesi.rssreader.data.local.ImageTypeConverter
import kotlinx.serialization.Serializable

/**
 * Property names are kept in snake_case with no SerialName overrides, so each must match its
 * serialized key exactly; renaming one changes the expected key.
 */
@Keep
@Serializable
@TypeConverters(ImageTypeConverter::class)
data class ItemA(
    val clean_spotlight: Boolean?,
    val description: String?,
    val direct_link: String?,
    val id: Int?,
    val image: Image?,
    val intro: String?,
    val label: String?,
    val release_date: Int?,
    val seo: String?,
    val title: String?,
    val title_entry: String?,
    val title_list: String?,
    val title_short: String?,
    val updated_at: Int?,
    val intro_video_file : String?,
    val writer: Writer?,
) {
    companion object // static erişim: ItemA.serializer()
}
