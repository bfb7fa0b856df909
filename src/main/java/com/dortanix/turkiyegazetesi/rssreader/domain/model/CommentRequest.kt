/*
 * Mutable fields for a new comment's item id, author and text.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep

@Keep
data class CommentRequest(
    var item_id: String?,
    var commenter_name: String?,
    var comment: String?
)
