// Stand-in for org.fossify.commons (a third-party library no registry here serves): the base settings store.
package org.fossify.commons.helpers

import android.content.Context
import android.content.SharedPreferences

/** Settings kept in one SharedPreferences file that the app's Config extends. */
open class BaseConfig(val context: Context) {
    protected val prefs: SharedPreferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE)

    var systemThemeEnabled: Boolean
        get() = prefs.getBoolean("system_theme_enabled", false)
        set(systemThemeEnabled) = prefs.edit().putBoolean("system_theme_enabled", systemThemeEnabled).apply()

    var primaryColor: Int
        get() = prefs.getInt("primary_color_2", 0xFF3D7BF7.toInt())
        set(primaryColor) = prefs.edit().putInt("primary_color_2", primaryColor).apply()

    var accentColor: Int
        get() = prefs.getInt("accent_color", 0xFF3D7BF7.toInt())
        set(accentColor) = prefs.edit().putInt("accent_color", accentColor).apply()

    var backgroundColor: Int
        get() = prefs.getInt("background_color", 0xFFF7F8FC.toInt())
        set(backgroundColor) = prefs.edit().putInt("background_color", backgroundColor).apply()

    var textColor: Int
        get() = prefs.getInt("text_color", 0xFF1B1D22.toInt())
        set(textColor) = prefs.edit().putInt("text_color", textColor).apply()
}
