package live.cupcake.android.netwa.pushNotification.gateway.switcher

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Which profile's statistics screen is open, and one stream of that profile's pushes: the
 * messaging service sets it from its own thread, the open screen observes it.
 */
class PushNotificationsBus {
    @Volatile
    private var opened: Pair<LifecycleOwner, Long>? = null
    private val bus = Bus()

    /** The owner's screen shows profileId until the owner is destroyed. */
    fun register(owner: LifecycleOwner, profileId: Long) {
        opened = owner to profileId
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && opened?.first === owner) opened = null
        })
    }

    /** The profile id of the open statistics screen, or null. */
    fun checkChannelIsOpened(): Long? = opened?.second

    fun getBus() = bus

    fun notifications(): LiveData<Unit> = bus

    class Bus : LiveData<Unit>() {
        /** Safe from any thread: the value reaches the observers on the main thread. */
        fun set(value: Unit) = postValue(value)
    }
}
