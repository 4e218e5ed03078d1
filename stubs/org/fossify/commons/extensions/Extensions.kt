// Stand-in for org.fossify.commons (a third-party library no registry here serves): the extension functions the app calls.
package org.fossify.commons.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBinding
import java.util.Calendar
import org.fossify.commons.helpers.BaseConfig

private val Context.baseConfig get() = BaseConfig(this)

fun View.beVisibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.beVisible() = beVisibleIf(true)

fun View.beGone() = beVisibleIf(false)

fun Context.toast(id: Int) = toast(getString(id))

/**
 * This stub calls Toast directly on the calling thread, while the Fossify extension posts the
 * toast to the main thread when it is called from elsewhere.
 */
fun Context.toast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/**
 * The stub always returns the stored primary colour; in Fossify this can be the system theme
 * colour or the accent colour, depending on the theme settings.
 */
fun Context.getProperPrimaryColor() = baseConfig.primaryColor

fun Context.getProperTextColor() = baseConfig.textColor

fun Context.getProperBackgroundColor() = baseConfig.backgroundColor

/** Gives every TextView under [viewGroup] the stored text colour, and fields a dimmer hint in it. */
fun Context.updateTextColors(viewGroup: ViewGroup) {
    val textColor = getProperTextColor()
    for (i in 0 until viewGroup.childCount) {
        when (val child = viewGroup.getChildAt(i)) {
            is EditText -> {
                child.setTextColor(textColor)
                child.setHintTextColor(ColorUtils.setAlphaComponent(textColor, 128))
            }
            is TextView -> child.setTextColor(textColor)
            is ViewGroup -> updateTextColors(child)
        }
    }
}

/** Today's dates show the time only; other days show the date, with the time unless [hideTimeOnOtherDays]. */
fun Long.formatDateOrTime(context: Context, hideTimeOnOtherDays: Boolean, showCurrentYear: Boolean): String {
    val time = DateFormat.getTimeFormat(context).format(this)
    if (DateUtils.isToday(this)) return time
    var flags = DateUtils.FORMAT_SHOW_DATE
    val sameYear = Calendar.getInstance().apply { timeInMillis = this@formatDateOrTime }.get(Calendar.YEAR) ==
        Calendar.getInstance().get(Calendar.YEAR)
    if (showCurrentYear || !sameYear) flags = flags or DateUtils.FORMAT_SHOW_YEAR
    val date = DateUtils.formatDateTime(context, this, flags)
    return if (hideTimeOnOtherDays) date else "$date, $time"
}

fun ImageView.applyColorFilter(color: Int) = setColorFilter(color, PorterDuff.Mode.SRC_IN)

fun Drawable.applyColorFilter(color: Int) = mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)

fun Resources.getColoredDrawableWithColor(drawableId: Int, color: Int): Drawable =
    getDrawable(drawableId, null).mutate().apply { applyColorFilter(color) }

/** Black on light colours, white on dark ones. */
fun Int.getContrastColor(): Int = if (ColorUtils.calculateLuminance(this) > 0.5) Color.BLACK else Color.WHITE

inline fun <T : ViewBinding> Activity.viewBinding(crossinline inflater: (LayoutInflater) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { inflater(layoutInflater) }

fun Activity.getAlertDialogBuilder() = AlertDialog.Builder(this)

/** Puts [view] into the dialog under the title [titleId] and shows it. */
fun Activity.setupDialogStuff(view: View, dialog: AlertDialog.Builder, titleId: Int = 0): AlertDialog {
    if (titleId != 0) dialog.setTitle(titleId)
    return dialog.setView(view).show()
}
