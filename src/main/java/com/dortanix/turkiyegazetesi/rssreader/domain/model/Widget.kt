/*
 * Widget with nullable id, slug, title, Data payload and Params options.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep

@Keep
data class Widget(
    val cms_design_widget_id: Int?,
    val data: Data?,
    val params: Params?,
    val widget_slug: String?,
    val widget_title: String?
)
