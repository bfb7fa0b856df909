/*
 * Wraps one page of comments with paging counts and a success flag, all nullable.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep

@Keep
data class CommentItemResponse(
    val comments: List<Comment>?,
    val count: Int?,
    val limit: Int?,
    val page: Int?,
    val success: Boolean?,
    val total_count: Int?,
    val total_page: Int?
)
