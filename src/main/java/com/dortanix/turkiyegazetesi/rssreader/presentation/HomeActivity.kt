/*
 * Reads a target link and link type from the launching intent, lets a usable appLinkData value
 * override them, and passes both to MainScreen through Compose. onCreate fills the three fields
 * before setContent, and MainActivitySetup reads activity.link and linkType when it composes.
 * onNewIntent reads the new intent into the same fields and calls setContent again with an inline
 * copy of that setup. The theme follows the system night mode, which is exposed to the screen
 * through LocalIsNightMode.
 */
package com.dortanix.turkiyegazetesi.rssreader.presentation

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import androidx.hilt.navigation.compose.hiltViewModel
import com.dortanix.turkiyegazetesi.rssreader.presentation.mainscreen.MainScreen
import com.dortanix.turkiyegazetesi.rssreader.presentation.mainscreen.MainViewModel
import com.dortanix.turkiyegazetesi.rssreader.ui.theme.DarkColors
import com.dortanix.turkiyegazetesi.rssreader.ui.theme.LightColors
import com.dortanix.turkiyegazetesi.rssreader.ui.theme.LocalIsNightMode
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(ComponentActivity::class)
class HomeActivity : Hilt_HomeActivity(){

    /**
     * link and linkType are what MainScreen receives; appLinkData only holds a candidate that may
     * replace link.
     */
    var link: String? = null
    var linkType: String? = null
    var appLinkData: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CoroutineScope(Dispatchers.IO).launch {
        }
        enableEdgeToEdge()
        // A cold start reads the target from the "link" extra, or from "url" as a push gives it.
        link = intent.extras?.getString("link") ?: intent.extras?.getString("url")
        linkType = intent.extras?.getString("link_type")
        appLinkData = intent.extras?.getString("appLinkData")

        // The override applies only when appLinkData is non-null, is not the literal text "null",
        // and is not the fixed home address compared here; for example an article address in
        // appLinkData becomes link, and linkType becomes "widget".
        if (appLinkData != null && appLinkData != "null" && appLinkData!="https://www.dailynews.example/") {
            link = appLinkData
            linkType = "widget"
        }
        // The fields are already set at this point, because MainActivitySetup reads them during
        // composition.
        setContent {
            MainActivitySetup(this@HomeActivity)
        }
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // Unlike onCreate, link comes only from "url" here, and a "link" extra is taken as
            // appLinkData, so a usable "link" value reaches the screen with linkType "widget".
            link = intent.getStringExtra("url")
            linkType = intent.getStringExtra("link_type")
            appLinkData = intent.extras?.getString("link")
            if (appLinkData == null) {
                appLinkData = intent.extras?.getString("appLinkData")
            }
            if (appLinkData != null && appLinkData != "null" && appLinkData!="https://www.dailynews.example/") {
                link = appLinkData
                linkType = "widget"
            }
            // The fields are plain vars rather than Compose state, so changing them does not
            // trigger recomposition; replacing the content makes MainScreen receive the new
            // values.
            setContent {
                val mainViewModel: MainViewModel = hiltViewModel()
                val windowSizeClass = calculateWindowSizeClass(this)
                val systemUiController = rememberSystemUiController()

                val systemTheme = LocalConfiguration.current.isNightModeActive

                CompositionLocalProvider(
                    LocalIsNightMode provides systemTheme
                ) {
                    // Inside the provider, LocalIsNightMode.current equals systemTheme, so dark
                    // mode selects DarkColors and light mode selects LightColors.
                    val currentTheme = if (LocalIsNightMode.current) DarkColors else LightColors
                    MainScreen(mainViewModel = mainViewModel,
                        windowWidth = windowSizeClass.widthSizeClass,
                        systemUiController = rememberSystemUiController(),
                        currentTheme = currentTheme,
                        link = link,
                        linkType = linkType)
                }
            }
        }
    }
}

/**
 * The activity's link and linkType are read once per composition, so later writes to those fields
 * reach MainScreen only through a new setContent.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun MainActivitySetup(activity: HomeActivity) {
    val mainViewModel: MainViewModel = hiltViewModel()
    val windowSizeClass = calculateWindowSizeClass(activity)
    val systemUiController = rememberSystemUiController()

    val systemTheme = LocalConfiguration.current.isNightModeActive

    CompositionLocalProvider(
        LocalIsNightMode provides systemTheme
    ) {
        val currentTheme = if (LocalIsNightMode.current) DarkColors else LightColors
        MainScreen(mainViewModel = mainViewModel,
            windowWidth = windowSizeClass.widthSizeClass,
            systemUiController = rememberSystemUiController(),
            currentTheme = currentTheme,
            link = activity.link,
            linkType = activity.linkType)
    }
}
