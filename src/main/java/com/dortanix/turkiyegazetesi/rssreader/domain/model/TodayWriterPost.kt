/*
 * Wraps one optional Info value.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep

@Keep
data class TodayWriterPost(
    val info: Info? = null
) {
    /**
     * Throws NullPointerException if info is null.
     */
    fun toInfo(): Info {
        return info!!
    }
}
