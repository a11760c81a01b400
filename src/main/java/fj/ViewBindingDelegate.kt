package fj

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, bound on first read from the fragment's view and released when the
 * view is destroyed; [onRelease] then gets the released binding.
 */
class ViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val binder: (View) -> T,
    private val onRelease: ((T) -> Any?)?,
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val bound = binder(fragment.requireView())
        fragment.viewLifecycleOwner.lifecycle.addObserver(ReleaseObserver(this))
        binding = bound
        return bound
    }

    fun release() {
        val released = binding
        binding = null
        if (released != null) {
            onRelease?.invoke(released)
        }
    }

    /** Releases [delegate]'s binding when the view is destroyed. */
    class ReleaseObserver(private val delegate: ViewBindingDelegate<*>) : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            delegate.release()
        }
    }
}
