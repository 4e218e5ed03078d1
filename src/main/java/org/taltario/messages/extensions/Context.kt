/*
 * Context helpers: config builds a Config on the application context, or on this context if that
 * is null.
 */
package org.taltario.messages.extensions

import android.content.Context
import org.taltario.messages.R
import org.taltario.messages.helpers.Config

val Context.config: Config
    get() = Config.newInstance(applicationContext ?: this)

fun Context.getDefaultKeyboardHeight() = resources.getDimensionPixelSize(R.dimen.default_keyboard_height)
