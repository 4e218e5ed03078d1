/*
 * Gives a readable and a visual record of a screen. It prints the texts a user could see, walking
 * the view tree, and draws the window's decor view into a PNG named by its step number.
 */
package org.taltario.messages

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File

/** Prints an activity's name and visible texts and writes a PNG of its screen under target/screens/. */
object ScreenRecorder {
    /**
     * Depth-first walk of the tree. A subtree whose view is not shown is cut off entirely, and
     * blank texts are dropped, so only readable labels are printed.
     */
    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun record(activity: Activity, index: Int) {
        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName}")
        visibleTexts(root).forEach { println("   $it") }
        // createBitmap throws for a width or height of zero, which a view that has not been laid
        // out can report. Each side is raised to at least 1 pixel.
        val width = root.width.coerceAtLeast(1)
        val height = root.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        // The path is relative to the test's working directory. Index 3 with SearchActivity gives
        // "03-SearchActivity.png", and a second run overwrites it.
        File(dir, "%02d-%s.png".format(index, activity.javaClass.simpleName)).outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
