// Stand-in for com.qtalk.recyclerviewfastscroller (a third-party library no registry here serves): a plain
// container in the layouts; the app calls none of its members.
package com.qtalk.recyclerviewfastscroller

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Draws no scroll handle, unlike the library.
 */
class RecyclerViewFastScroller(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs)
