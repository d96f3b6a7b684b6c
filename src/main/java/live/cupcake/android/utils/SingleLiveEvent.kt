package live.cupcake.android.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * This LiveData only calls the observable once for each new value.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /** Stores if the value is "pending". */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            timber.log.Timber.w("Multiple observers registered but only one will be notified of changes.")
        }

        // The wrapper consumes the pending flag atomically, so each value reaches one observer
        // once. Re-subscribing, as after a configuration change, does not redeliver it.
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T?) {
        // Marked pending before being passed on, so the wrapper in observe lets it through.
        pending.set(true)
        super.setValue(value)
    }
}
