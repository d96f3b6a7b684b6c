/*
 * A property delegate for fragments that forgets its value when the fragment's view is destroyed.
 * Once the fragment is created, the delegate watches the view lifecycle owner. It hooks each new
 * view lifecycle so that its ON_DESTROY clears the stored value.
 */
package live.cupcake.android.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a value for the lifetime of the fragment's view: it is dropped when the view is destroyed,
 * and reading it while unset throws.
 */
class AutoClearedValue<T>(val fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                // Observed with the fragment as owner, so every view the fragment creates again
                // gets its own clearing observer.
                fragment.viewLifecycleOwnerLiveData.observe(fragment, Observer { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, viewEvent ->
                        if (viewEvent == Lifecycle.Event.ON_DESTROY) value = null
                    })
                })
            }
        })
    }

    /**
     * A stored null also reads as unset, so a nullable T can never hand back null.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is read outside the view's lifetime")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
