/*
 * Shows one article from NewsScreenViewModel's state: a bar in the category colour, any error, the
 * title and body, a play control when media is available, related titles and a comment form.
 * Loading is tied to the uuid, so opening another article reloads, while recomposition alone does
 * not. Related titles open through the same callback as list items, and comments are posted
 * through the view model.
 */
package com.dortanix.turkiyegazetesi.rssreader.presentation.newsscreen

import android.graphics.Color.parseColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dortanix.turkiyegazetesi.rssreader.domain.model.CommentRequest

/** The article of the given uuid (without dashes), its related articles and a comment form. */
@Composable
fun NewsScreen(uuid: String, open: (String) -> Unit, viewModel: NewsScreenViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    LaunchedEffect(uuid) { viewModel.loadNews(uuid) }
    // Keyed on uuid, so the form and the play flag start fresh for each article yet survive
    // recomposition.
    var name by remember(uuid) { mutableStateOf("") }
    var comment by remember(uuid) { mutableStateOf("") }
    var playing by remember(uuid) { mutableStateOf(false) }

    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        // parseColor takes the colour code as given, so a code it can't read throws; with no code,
        // the theme's primary colour is used.
        val categoryColour = state.colorCode?.let { Color(parseColor(it)) } ?: MaterialTheme.colorScheme.primary
        Box(Modifier.fillMaxWidth().height(6.dp).background(categoryColour))
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        state.newsData?.let { news ->
            Text(news.title.orEmpty(), style = MaterialTheme.typography.headlineSmall)
            Text(news.content.orEmpty(), Modifier.padding(vertical = 8.dp))
        }
        if (state.isMediaPlayerVisible) {
            // playing only records what this button last did, so it starts false for each article
            // whatever the player is doing.
            Button({ if (playing) viewModel.player.pause() else viewModel.player.play(); playing = !playing }) {
                Text(if (playing) "Pause" else "Play")
            }
        }
        // The heading shows only for a non-empty list; a null list draws neither the heading nor
        // any items.
        if (!state.relatedNews.isNullOrEmpty()) Text("Related", style = MaterialTheme.typography.titleMedium)
        // A related item without sridCms is listed but ignores taps.
        state.relatedNews.orEmpty().forEach { related ->
            Text(related.title.orEmpty(), Modifier.fillMaxWidth().clickable { related.sridCms?.let(open) }.padding(8.dp))
        }
        OutlinedTextField(name, { name = it }, label = { Text("Name") })
        OutlinedTextField(comment, { comment = it }, label = { Text("Comment") })
        // Sends the uuid this screen was opened with, then clears only the comment, so the name
        // stays for the next one; the button is disabled while the state reports loading.
        Button({ viewModel.postComment(CommentRequest(uuid, name, comment)); comment = "" }, enabled = !state.isLoading) { Text("Send") }
    }
}
