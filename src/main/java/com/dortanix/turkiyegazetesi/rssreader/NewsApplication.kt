/*
 * Runs the Hilt-generated application setup first and then starts Firebase, so both are ready
 * before any activity is created.
 */
package com.dortanix.turkiyegazetesi.rssreader

import android.app.Application
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp

/**
 * No google-services plugin runs here: Firebase starts from the options in res/values.
 */
@HiltAndroidApp(Application::class)
class NewsApplication : Hilt_NewsApplication() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
    }
}
