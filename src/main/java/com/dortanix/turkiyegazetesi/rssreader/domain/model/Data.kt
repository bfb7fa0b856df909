/*
 * Bundles items, writers, comments, category, Info with next and previous lists, and page numbers;
 * every field is nullable.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep

/**
 * Only page has a default value; keyword and writer can be changed after construction.
 */
@Keep
data class Data(
    val items: List<ItemA>?,
    val writers: List<Writer>?,
    val category: Category?,
    val comment_count: String?,
    val info: Info?,
    val next: List<Info>?,
    val previous: List<Info>?,
    val comments: List<Comment>?,
    val page_count: Int?,
    val page_no: Int?,
    val page: Int? = null,
    var keyword: String?,
    var writer: Writer?
)
