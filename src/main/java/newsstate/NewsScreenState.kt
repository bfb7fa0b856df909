/*
 * Holds everything NewsScreen draws for one article; no field has a default, so every new state
 * must give each one.
 */
package newsstate

import com.dortanix.turkiyegazetesi.rssreader.domain.model.News
import com.dortanix.turkiyegazetesi.rssreader.domain.model.RelatedNew

data class NewsScreenState(
    val isLoading: Boolean,
    val error: String?,
    val newsData: News?,
    val mainCategoryId: String?,
    val colorCode: String?,
    val relatedNews: List<RelatedNew>?,
    val hasSpot: Boolean?,
    val userFcmTokens: String?,
    val commentMessage: String?,
    val isMediaPlayerVisible: Boolean
)
