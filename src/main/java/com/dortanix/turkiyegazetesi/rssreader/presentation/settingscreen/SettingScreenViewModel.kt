/*
 * Manages the settings screen's notification list and the device details sent to the repository.
 * On creation it runs the launch and version check, which may store the FCM token and OS version.
 * It then runs refreshNotifications, which merges stored notifications with those fetched from the
 * home data and saves the result. Fetch failures are written to the state's error field rather
 * than thrown, and fetchFcmToken turns Firebase's callback-based token task into a suspend call.
 */
package com.dortanix.turkiyegazetesi.rssreader.presentation.settingscreen

import repository.ContentRepository
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortanix.turkiyegazetesi.rssreader.domain.model.NotificationItem
import com.dortanix.turkiyegazetesi.rssreader.domain.model.UserInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settingstate.SettingScreenState
import config.AppConfig

@HiltViewModel
class SettingScreenViewModel @Inject constructor(
    private val repository: ContentRepository,
    private val bookmarkRepository: ContentRepository,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    private val mutableState = MutableStateFlow(SettingScreenState(emptyList(), null))
    val state: StateFlow<SettingScreenState> = mutableState

    private val firstLaunchPrefs = context.getSharedPreferences("first_launch", MODE_PRIVATE)
    private val appVersionPrefs =
        context.getSharedPreferences(AppConfig.APP_VERSION, MODE_PRIVATE)

    private val mgKey = "YOUR_API_KEY"

    init {
        // Runs in order: the registration check finishes before notifications are refreshed.
        viewModelScope.launch {
            checkFirstLaunch()
            refreshNotifications()
        }
    }

    // Runs the IO setup on the first launch, or later when the version check reports a change
    private suspend fun checkFirstLaunch() {
        // The flag defaults to false and is written as true on the first run, so it reads false
        // only on the very first launch, which always goes on to the IO setup below.
        val isFirstLaunch = firstLaunchPrefs.getBoolean("first_launch", false)

        if (!isFirstLaunch) {
            firstLaunchPrefs.edit().putBoolean("first_launch", true).apply()
        }

        if (isFirstLaunch) {
            val appVersion = appVersionPrefs.getString(AppConfig.APP_VERSION, null)
            // On later launches the setup repeats only when the stored version differs from the
            // installed versionName. The second launch, with no version stored yet, counts as a
            // change, so it runs the setup and stores the version.
            val isSameVersion =
                appVersion == context.packageManager.getPackageInfo(context.packageName, 0).versionName
            if (!isSameVersion) {
                appVersionPrefs.edit()
                    .putString(
                        AppConfig.APP_VERSION,
                        context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    )
                    .apply()
            }
            if (isSameVersion) {
                return
            }
        }

        withContext(Dispatchers.IO) {
            // fetchFcmToken yields an empty string if Firebase fails, and that value is stored as
            // is.
            repository.setFcmToken(fetchFcmToken())
            repository.setOsVersion(getOsVersion())
        }
    }

    private fun getAppVersion(): String? {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    private fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * Reads ANDROID_ID through the context passed in, not the injected one; the platform is fixed
     * as "android", and appVersion and app both receive the installed versionName.
     */
    suspend fun buildUserInfo(uid: String, context: Context): UserInfo {
        val fcmToken = fetchFcmToken()
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val os = getOsVersion()
        val appVersion = getAppVersion()
        val app = getAppVersion()
        return UserInfo(mgKey, fcmToken, "android", uid, deviceId, os, appVersion, app)
    }

    suspend fun fetchNotifications(): List<NotificationItem> {
        return try {
            val response = withContext(Dispatchers.IO) {
                repository.getHomeData()
            }
            // raw() is the underlying OkHttp response; on a non-2xx code its status message
            // becomes the error and an empty list is returned.
            if (!response.raw().isSuccessful) {
                mutableState.value = mutableState.value.copy(error = response.raw().message())
                return emptyList()
            }
            // A missing body or missing notification_items both yield an empty list.
            response.body()?.notification_items.orEmpty()
        } catch (e: Exception) {
            mutableState.value = mutableState.value.copy(error = e.message)
            emptyList()
        }
    }

    suspend fun fetchBookmarks(): List<NotificationItem> {
        return try {
            bookmarkRepository.getBookmarks()
        } catch (e: Exception) {
            mutableState.value = mutableState.value.copy(error = e.message)
            emptyList()
        }
    }

    /**
     * Suspends until Firebase's token task completes; the callback resumes with the token, or with
     * an empty string when the task failed or its result is null.
     */
    suspend fun fetchFcmToken(): String {
        var token = ""
        withContext(Dispatchers.IO) {
            token = suspendCoroutine { continuation ->
                FirebaseMessaging.getInstance().token.addOnCompleteListener(object : OnCompleteListener<String> {
                    override fun onComplete(task: Task<String>) {
                        continuation.resume(if (task.isSuccessful) task.result.orEmpty() else "")
                    }
                })
            }
        }
        return token
    }

    suspend fun refreshNotifications() {
        // Local items come from the repository; remote ones come from fetchNotifications, which
        // returns an empty list on failure and so leaves local items unchanged.
        val localNotifications: List<NotificationItem> =
            withContext(Dispatchers.IO) { repository.getNotifications() }

        val remoteNotifications: List<NotificationItem> = fetchNotifications()

        // Items with a matching title take over the status from the second list
        val onlineStatusMap: Map<String?, NotificationItem> = remoteNotifications.associateBy { it.title }
        val merged: List<NotificationItem> = localNotifications.map { item ->
            onlineStatusMap[item.title]?.let { onlineItem ->
                item.copy(status = onlineItem.status)
            } ?: item
        }

        // The state is published before the merged list is written back, so the screen updates
        // while the save is still running.
        mutableState.value = mutableState.value.copy(notifications = merged)
        withContext(Dispatchers.IO) { repository.saveNotifications(merged) }
    }
}
