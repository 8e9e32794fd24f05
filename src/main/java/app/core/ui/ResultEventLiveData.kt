package app.core.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * The event variant of [ResultLiveData]: an observer hears only the results set after it started
 * watching, not the one held from an earlier call.
 */
class ResultEventLiveData<T> : ResultLiveData<T>() {
    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val from = version
        super.observe(owner) { if (version != from) observer.onChanged(it) }
    }
}
