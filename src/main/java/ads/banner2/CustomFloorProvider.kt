package ads.banner2

import com.lorrafen.ads.Price

/**
 * The custom price floor requests in force; while [state] holds one, no post-bid precache starts.
 */
class CustomFloorProvider {

    val state = State()

    class State {
        @Volatile
        var floor: Price? = null

        fun current(): Price? = floor
    }
}
