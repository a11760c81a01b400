/*
 * Exposes one boolean flag backed by a separate preferences file. The flag goes through a property
 * delegate, so each get or set of mainPassEnabled reads or writes SharedPreferences directly and
 * prints the value to standard output.
 */
package config2

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import prefs.PreferencesFactory

class InterModulePrefs(context: Context) {
    
    private val prefs: SharedPreferences = PreferencesFactory.create(context, "com.lorrafen.config.INTER_MODULE_PREFS")
    
    private val mainPassDelegate = MainPassDelegate()
    var mainPassEnabled by mainPassDelegate
    
    private inner class MainPassDelegate : ReadWriteProperty<Any, Boolean> {
        
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            // If the key has never been written, the flag reads as true.
            val value = prefs.getBoolean("cross_promo_main_pass_enable", true)
            println("[InterModulePrefs][READ] cross_promo_main_pass_enable $value")
            return value
        }
        
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            // apply saves asynchronously, so the new value is visible to later reads at once but
            // reaches disk later.
            prefs.edit().putBoolean("cross_promo_main_pass_enable", value).apply()
            println("[InterModulePrefs][WRITE] cross_promo_main_pass_enable $value")
        }
    }
}
