// Stand-in for Firebase Crashlytics (not on Maven Central; no crash reports can be sent from here).
// log() keeps the message in the device log, where Crashlytics would keep it for the next report.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun log(message: String) {
        Log.i("FirebaseCrashlytics", message)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
