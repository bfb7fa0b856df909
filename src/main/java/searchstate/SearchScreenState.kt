/*
 * Holds the search screen's loading flag, error, keyword and results.
 */
package searchstate

import com.dortanix.turkiyegazetesi.rssreader.domain.model.ItemA

data class SearchScreenState(
    val isLoading: Boolean,
    val error: String?,
    val keyword: String?,
    val results: List<ItemA>?
)
