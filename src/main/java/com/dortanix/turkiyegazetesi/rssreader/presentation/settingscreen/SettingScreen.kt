/*
 * Lists the notification topics from SettingScreenViewModel's state, each title beside a switch
 * that shows its status, under a heading and any error.
 */
package com.dortanix.turkiyegazetesi.rssreader.presentation.settingscreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/** The notification topics with their status, shown and not changed here. */
@Composable
fun SettingScreen(viewModel: SettingScreenViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text("Notifications", style = MaterialTheme.typography.titleMedium)
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // With no topics, only the heading and any error appear.
        state.notifications.forEach { item ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(item.title.orEmpty(), Modifier.weight(1f))
                // Only a status of true turns the switch on; false and null both show off. The
                // switch is disabled and its callback is empty, so it ignores taps.
                Switch(checked = item.status == true, onCheckedChange = {}, enabled = false)
            }
        }
    }
}
