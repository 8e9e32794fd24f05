package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * The repositories keep each call's last result; a screen that acts on a result (closes, shows a
 * success) takes only the results that come after it was opened.
 */
fun <T> LiveData<T>.newValuesOnly(): LiveData<T> {
    var skip = value != null
    return MediatorLiveData<T>().also { result ->
        result.addSource(this) {
            if (skip) skip = false else result.value = it
        }
    }
}
