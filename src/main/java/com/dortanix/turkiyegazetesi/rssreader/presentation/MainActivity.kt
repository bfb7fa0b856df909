/*
 * Shows a splash image centred on a plain background and at once hands off to HomeActivity. On
 * first composition, LaunchedEffect starts HomeActivity and then finishes this activity, so the
 * splash is gone from the back stack and Back does not return to it. There is no timer, so the
 * splash is visible only until the next activity takes over.
 */
package com.dortanix.turkiyegazetesi.rssreader.presentation

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dortanix.turkiyegazetesi.rssreader.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            SplashContent(this)
        }
    }

    @Composable
    fun SplashContent(activity: MainActivity) {
        val configuration = LocalConfiguration.current
        val context = LocalContext.current

        // Keying remember on configuration makes both sizes recompute when the screen changes, for
        // example on rotation.
        val screenWidth = remember(configuration) { configuration.screenWidthDp.dp }
        val screenHeight = remember(configuration) { configuration.screenHeightDp.dp }
        // The key is the constant true, so the effect runs once when SplashContent enters
        // composition and does not run again on recomposition.
        LaunchedEffect(true) {
            activity.startActivity(Intent(activity, HomeActivity::class.java))
            activity.finish()
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(if (isSystemInDarkTheme()) Color.DarkGray else Color.White),
            contentAlignment = Alignment.Center
        ) {
            // The image is sized to half the screen in each direction; a 360 × 800 dp screen gives
            // a 180 × 400 dp box.
            Image(
                painter = painterResource(id = R.drawable.splash),
                contentDescription = "",
                modifier = Modifier
                    .width(screenWidth * 0.5f)
                    .height(screenHeight * 0.5f)
            )
        }
    }
}
