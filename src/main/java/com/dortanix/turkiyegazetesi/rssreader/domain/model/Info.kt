/*
 * Holds an item's texts, links, Int timestamps and counts, its Image, Writer and Category, and
 * lists of related posts, other posts, comments and writer posts. Every property is nullable, so
 * any of them can be absent.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep

/**
 * No parameter has a default, so callers must pass every argument, even when it is null. image is
 * the only var, so it can be replaced after construction.
 */
@Keep
data class Info(
    val content: String?,
    val id: Int?,
    val item_id: Int?,
    val title: String?,
    val intro: String?,
    val direct_link: String?,
    val release_date : Int?,
    var image: Image?,
    val updated_at: Int?,
    val title_short: String?,
    val title_entry: String?,
    val title_list: String?,
    val title_alias: String?,
    val source: String?,
    val intro_video_file: String?,
    val label: String?,
    val seo: String?,
    val related_news: List<RelatedNew>?,
    val created_at :Int?,
    val columnist_id :Int?,
    val like_count :Int?,
    val item_seo : String?,
    val writer :Writer?,
    val category :Category?,
    val otherPosts :List<RelatedNew>?,
    val comments :List<Comment>?,
    val TodayWriterPosts :List<TodayWriterPost>?,
)
