/*
 * Category record whose twenty-four properties are all nullable strings.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep

@Keep
data class Category(
    val active_colour: String?,
    val adunit_alias: String?,
    val adunit_category: String?,
    val colour: String?,

    val custom_seo: String?,
    val description: String?,
    val hide_for_admins: String?,
    val id: String?,
    val image: String?,
    val image_default: String?,
    val image_transparent: String?,
    val import_id: String?,
    val item_id: String?,
    val keyword: String?,
    val name: String?,
    val order_no: String?,
    val owner_id: String?,
    val page_description: String?,
    val page_title: String?,
    val related_category_ids: String?,
    val seo: String?,
    val status: String?,
    val tags: String?,
    val title: String?
)
