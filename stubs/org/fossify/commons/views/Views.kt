// Stand-in for org.fossify.commons (a third-party library no registry here serves): its themed views, as thin
// subclasses of the platform and material views.
package org.fossify.commons.views

import android.content.Context
import android.util.AttributeSet
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import android.content.res.ColorStateList
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout

/**
 * Unlike the library's themed views, these subclasses have no setColors method and act as the
 * plain platform views.
 */
class MyTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)

class MyMaterialSwitch(context: Context, attrs: AttributeSet? = null) : SwitchMaterial(context, attrs)

class MyButton(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs)

class MyEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)

class MyRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs)

class MyAppCompatCheckbox(context: Context, attrs: AttributeSet? = null) : AppCompatCheckBox(context, attrs)

class MyTextInputLayout(context: Context, attrs: AttributeSet? = null) : TextInputLayout(context, attrs)

class MyFloatingActionButton(context: Context, attrs: AttributeSet? = null) : FloatingActionButton(context, attrs)

class MyAutoCompleteTextView(context: Context, attrs: AttributeSet? = null) : AutoCompleteTextView(context, attrs)

class MyCompatRadioButton(context: Context, attrs: AttributeSet? = null) : AppCompatRadioButton(context, attrs) {
    /**
     * Tints the button with accentColor whether it is checked or not, where the library gives
     * unchecked buttons a faded textColor; backgroundColor is unused.
     */
    fun setColors(textColor: Int, accentColor: Int, backgroundColor: Int) {
        setTextColor(textColor)
        buttonTintList = ColorStateList.valueOf(accentColor)
    }
}

/** An app bar whose first MaterialToolbar child is its [toolbar]. */
class MyAppBarLayout(context: Context, attrs: AttributeSet? = null) : AppBarLayout(context, attrs) {
    val toolbar: MaterialToolbar?
        get() = (0 until childCount).map { getChildAt(it) }.filterIsInstance<MaterialToolbar>().firstOrNull()
}
