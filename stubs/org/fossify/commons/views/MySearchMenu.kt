// Stand-in for org.fossify.commons (a third-party library no registry here serves): the main screen's search bar,
// a search pill (icon + field) in a toolbar that also carries the overflow menu.
package org.fossify.commons.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

class MySearchMenu(context: Context, attrs: AttributeSet? = null) : AppBarLayout(context, attrs) {
    class Binding(
        val toolbarContainer: LinearLayout,
        val topToolbar: MaterialToolbar,
        val topToolbarSearchIcon: ImageView,
        val topToolbarSearch: EditText,
    )

    val binding: Binding

    init {
        val density = resources.displayMetrics.density
        val icon = ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_search) }
        val search = EditText(context).apply {
            hint = context.getString(android.R.string.search_go)
            background = null
            // The field cannot take focus, so nothing can be typed into it in this stub, unlike
            // the library's search menu, whose field takes text input.
            isFocusable = false
            setSingleLine()
        }
        val container = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            background = GradientDrawable().apply { cornerRadius = 24 * density; setColor(0xFFE8EAF0.toInt()) }
            setPadding((12 * density).toInt(), 0, (12 * density).toInt(), 0)
            addView(icon)
            addView(search, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        val toolbar = MaterialToolbar(context).apply { addView(container, Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT)) }
        addView(toolbar)
        binding = Binding(container, toolbar, icon, search)
    }
}
