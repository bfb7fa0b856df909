/*
 * Nullable string options for a widget, so every field may be absent and needs a null check.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep

@Keep
data class Params(
    val all_link: String?,
    val hide_spot: String?,
    val hide_subtitle: String?,
    val hide_title: String?,
    val title_2: String?,
    val title_3: String?
)
