package app.config3

import android.os.Bundle
import eventinfo.BaseEventBuilder

/**
 * Parameters that go into each event of a kind; empty until someone puts them.
 */
class EventParams(val bundle: Bundle = Bundle()) {

    fun addTo(builder: BaseEventBuilder<*>) {
        builder.bundle.putAll(bundle)
    }
}
