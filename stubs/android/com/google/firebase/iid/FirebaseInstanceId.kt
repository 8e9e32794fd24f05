// Stand-in for Firebase Instance ID (firebase-iid), which can't run here: there is no Google Play
// services push registration under Robolectric. It has the members the app calls; getInstanceId()
// answers with a failed task, as the real one does on a device without Play services, so the app
// goes on without a push token.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseInstanceId private constructor() {

    val instanceId: Task<InstanceIdResult>
        get() = Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}

/** The push token answered by [FirebaseInstanceId.instanceId]. */
interface InstanceIdResult {
    val id: String
    val token: String
}
