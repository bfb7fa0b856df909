/*
 * Holds one writer record as nullable strings, read by kotlinx.serialization; @Keep stops
 * shrinking from removing it.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Writer(
    val id: String?,
    val name: String?,
    val seo: String?,
    val show_as_editor: String?,
    val image_transparent: String?,
    val title: String?
)
