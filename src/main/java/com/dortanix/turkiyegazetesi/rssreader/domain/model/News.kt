/*
 * Models an article fetched by uuid, together with its main category's id and colour code; every
 * field is nullable, so readers must supply their own defaults.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep

/**
 * An article as the API gives it by uuid. type 4 and 5 carry media at contentSuggest.
 */
@Keep
data class News(
    val title: String?,
    val content: String?,
    val spotStatus: Int?,
    val type: Int?,
    val contentSuggest: String?,
    val mainCategory: MainCategory?
)

@Keep
data class MainCategory(
    val id: String?,
    val colorCode: String?
)
