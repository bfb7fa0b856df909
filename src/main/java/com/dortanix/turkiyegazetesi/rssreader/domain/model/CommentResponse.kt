/*
 * Holds a result whose success flag is non-null; the message may be null.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep

@Keep
data class CommentResponse(
    var success: Boolean,
    var message: String?
)
