/*
 * Keeps the app's navigation in two remembered values, the selected tab and an optional open
 * article uuid, and draws the themed scaffold around them. An open uuid fills the content area
 * with NewsScreen, unselects every tab and shows Back; Back or any tab clears it. With no open
 * uuid, the tab picks Home, Search, Bookmarks or Settings. The list screens all receive the same
 * open callback and a column count taken from the window width. ItemGrid lays out their items and
 * turns a tap into a link for uuidOf.
 */
package com.dortanix.turkiyegazetesi.rssreader.presentation.mainscreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.dortanix.turkiyegazetesi.rssreader.domain.model.ItemA
import com.dortanix.turkiyegazetesi.rssreader.presentation.bookmarkscreen.BookmarkScreen
import com.dortanix.turkiyegazetesi.rssreader.presentation.homescreen.HomeScreen
import com.dortanix.turkiyegazetesi.rssreader.presentation.newsscreen.NewsScreen
import com.dortanix.turkiyegazetesi.rssreader.presentation.searchScreen.SearchScreen
import com.dortanix.turkiyegazetesi.rssreader.presentation.settingscreen.SettingScreen
import com.google.accompanist.systemuicontroller.SystemUiController

/**
 * Declaration order is the order of the bottom bar's items.
 */
private enum class Tab(val label: String, val icon: ImageVector) {
    Home("Home", Icons.Filled.Home),
    Search("Search", Icons.Filled.Search),
    Bookmarks("Bookmarks", Icons.Filled.Star),
    Settings("Settings", Icons.Filled.Settings)
}

/** The article's uuid: a link's last path segment without dashes; a bare uuid is its own. */
fun uuidOf(link: String): String = link.trimEnd('/').substringAfterLast('/').replace("-", "")

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(
    mainViewModel: MainViewModel,
    windowWidth: WindowWidthSizeClass,
    systemUiController: SystemUiController,
    currentTheme: ColorScheme,
    link: String?,
    linkType: String?
) {
    val state by mainViewModel.state.collectAsState()
    // remember keeps the tab and the open article only while MainScreen stays composed; they are
    // not saved across activity recreation.
    var tab by remember { mutableStateOf(Tab.Home) }
    var openUuid by remember { mutableStateOf<String?>(null) }
    // A link handed to the activity opens its article, whatever its linkType.
    LaunchedEffect(link) { if (link != null) openUuid = uuidOf(link) }
    // Taps pass a link or a bare id. For a/b/1b-2c/, uuidOf trims the slash, keeps 1b-2c after the
    // last slash and drops the dashes to give 1b2c; 42 stays 42.
    val open: (String) -> Unit = { openUuid = uuidOf(it) }
    // Compact width gets one column; medium and expanded widths get two.
    val columns = if (windowWidth == WindowWidthSizeClass.Compact) 1 else 2

    MaterialTheme(colorScheme = currentTheme) {
        // SideEffect runs after each committed composition, so the system bar colour follows the
        // scheme whenever currentTheme changes.
        SideEffect { systemUiController.setSystemBarsColor(currentTheme.primary) }
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(state.appBarType.orEmpty()) },
                    navigationIcon = { if (openUuid != null) TextButton({ openUuid = null }) { Text("Back") } }
                )
            },
            bottomBar = {
                NavigationBar {
                    // An item shows as selected only while no article covers the content; tapping
                    // any item, even the current tab, closes the open article.
                    Tab.entries.forEach {
                        NavigationBarItem(
                            selected = tab == it && openUuid == null,
                            onClick = { tab = it; openUuid = null },
                            icon = { Icon(it.icon, contentDescription = null) },
                            label = { Text(it.label) }
                        )
                    }
                }
            }
        ) { padding ->
            Box(Modifier.padding(padding)) {
                // Copied into a local val because a delegated var can't be smart-cast to String in
                // the when below.
                val uuid = openUuid
                // Branch order sets precedence: an open article wins over every tab, and Settings
                // is the else branch.
                when {
                    uuid != null -> NewsScreen(uuid, open)
                    tab == Tab.Home -> HomeScreen(columns, open)
                    tab == Tab.Search -> SearchScreen(columns, open)
                    tab == Tab.Bookmarks -> BookmarkScreen(columns, open)
                    else -> SettingScreen()
                }
            }
        }
    }
}

/** Items in rows of the given number of columns; tapping one opens it by its link. */
@Composable
fun ItemGrid(items: List<ItemA>, columns: Int, open: (String) -> Unit) {
    Column {
        // chunked needs columns to be at least 1; five items in two columns make rows of 2, 2 and
        // 1.
        items.chunked(columns).forEach { row ->
            Row {
                // A tap passes direct_link, or the id as text when there is no link, and open runs
                // it through uuidOf.
                row.forEach { item ->
                    Card(
                        Modifier
                            .weight(1f)
                            .padding(4.dp)
                            .clickable { open(item.direct_link ?: item.id.toString()) }
                    ) {
                        Text(item.title.orEmpty(), Modifier.fillMaxWidth().padding(12.dp))
                    }
                }
                // A short last row is padded with empty weighted boxes so its cards keep the width
                // of cards in full rows; a row of 1 in 2 columns gets one box.
                repeat(columns - row.size) { Box(Modifier.weight(1f)) }
            }
        }
    }
}
