/*
 * Related news item where seo is the only mutable field, and the last three fields default to null
 * when omitted.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep

@Keep
data class RelatedNew(
    val label: String?,
    val title: String?,
    val title_list: String?,
    var seo: String?,
    val image: String?,
    val release_date: Long? = null,
    val image_spotlight: String? = null,
    val sridCms: String? = null,
)
