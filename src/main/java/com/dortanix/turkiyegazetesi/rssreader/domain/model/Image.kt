/*
 * Holds two nullable image strings; @Serializable lets kotlinx.serialization encode and decode it.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * articles is a var and can be reassigned after construction; original cannot.
 */
@Serializable
@Keep
data class Image(
    var articles: String?,
    val original: String?
)
