/*
 * Shows the keyword, then exactly one of a loading text, the error, a no-results notice or the
 * results grid, all from SearchScreenViewModel's state.
 */
package com.dortanix.turkiyegazetesi.rssreader.presentation.searchScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dortanix.turkiyegazetesi.rssreader.presentation.mainscreen.ItemGrid

@Composable
fun SearchScreen(columns: Int, open: (String) -> Unit, viewModel: SearchScreenViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    Column(Modifier.padding(16.dp)) {
        Text("Search: ${state.keyword.orEmpty()}", style = MaterialTheme.typography.titleMedium)
        // Branch order sets precedence: loading hides any error, and an error hides results. A
        // null or empty list falls to the no-results text, so results is non-null in the last
        // branch.
        when {
            state.isLoading -> Text("Loading…")
            state.error != null -> Text(state.error!!, color = MaterialTheme.colorScheme.error)
            state.results.isNullOrEmpty() -> Text("No results")
            else -> ItemGrid(state.results!!, columns, open)
        }
    }
}
