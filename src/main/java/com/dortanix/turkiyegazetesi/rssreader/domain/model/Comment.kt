/*
 * Holds one comment: text, author name, date and id, each nullable.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep

@Keep
data class Comment(
    val comment: String?,
    val commenter_name: String?,
    val date: String?,
    val id: String?
)
