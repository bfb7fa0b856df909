/*
 * Defines the light and dark Material colour schemes the app chooses between, plus a composition
 * local for night mode that reads false where nothing provides it; colours not set here keep
 * Material's defaults.
 */
package com.dortanix.turkiyegazetesi.rssreader.ui.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

val LightColors = lightColorScheme(
    primary = Color(0xFFC8102E),
    onPrimary = Color.White,
    background = Color.White,
    onBackground = Color(0xFF1C1B1F)
)

val DarkColors = darkColorScheme(
    primary = Color(0xFFFF8A80),
    onPrimary = Color(0xFF3B0008),
    background = Color(0xFF1C1B1F),
    onBackground = Color(0xFFE6E1E5)
)

/** True while the system is in night mode; HomeActivity provides it. */
val LocalIsNightMode = compositionLocalOf { false }
