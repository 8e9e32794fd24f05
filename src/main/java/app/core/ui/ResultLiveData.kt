package app.core.ui

import androidx.lifecycle.MutableLiveData

/**
 * The LiveData that the data sources publish each call's result into.
 */
open class ResultLiveData<T> : MutableLiveData<T>() {
    fun updateValue(result: T?) {
        value = result
    }

    fun setResult(result: T?) {
        value = result
    }

    fun currentValue(): T? = value
}
