/*
 * Holds one nullable image string and, unlike Image, is not marked @Serializable.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep

@Keep
data class ImageSpotlight(
    val articles: String?
)
