package org.taltario.messages.activities

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import org.fossify.commons.helpers.NavigationIcon
import org.fossify.commons.views.MyAppBarLayout
import org.taltario.messages.R
import org.taltario.messages.extensions.config

/**
 * Base of the app's screens: privacy flags from the settings, edge-to-edge padding and the top app bar.
 */
open class SimpleActivity : AppCompatActivity() {
    //region Override Funs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the window is first shown, so the first frame already carries
        // FLAG_SECURE when screenshots are blocked.
        applyPrivacyFlags()
    }

    override fun onResume() {
        super.onResume()
        // Applied again on every resume so a change in the privacy settings reaches open screens.
        applyPrivacyFlags()
    }
    //endregion Override Funs

    //region Funs
    private fun applyPrivacyFlags() {
        if (config.screenshotBlock) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            // Cleared explicitly, so turning the setting off also takes effect on screens that are
            // already open.
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // setRecentsScreenshotEnabled exists only from API 33. On older versions the recents
        // preview follows FLAG_SECURE alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setRecentsScreenshotEnabled(!config.hideRecentsPreview)
        }
    }

    /** Pads the bottom of each view by the system bars, and of the second list by the keyboard too. */
    fun setupEdgeToEdge(padBottomSystem: List<View> = emptyList(), padBottomImeAndSystem: List<View> = emptyList()) {
        (padBottomSystem + padBottomImeAndSystem).forEach { view ->
            val bottom = view.paddingBottom
            // The original bottom padding is captured once, outside the listener. Each inset
            // dispatch therefore sets base plus inset instead of adding to the last result.
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val types = if (view in padBottomImeAndSystem) {
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
                } else {
                    WindowInsetsCompat.Type.systemBars()
                }
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom + insets.getInsets(types).bottom)
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
        }
    }

    /** Lifts the app bar while the content is scrolled away from the top. */
    fun setupMaterialScrollListener(scrollingView: NestedScrollView, appBar: MyAppBarLayout) {
        // Set once from the current position, so a view restored mid-scroll starts with the bar
        // lifted.
        appBar.isLifted = scrollingView.scrollY > 0
        scrollingView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            appBar.isLifted = scrollY > 0
        })
    }

    /** Shows the navigation arrow on the app bar's toolbar; it closes the screen. */
    fun setupTopAppBar(appBar: MyAppBarLayout, navigationIcon: NavigationIcon) {
        // With no toolbar, nothing is set and no error is raised.
        val toolbar = appBar.toolbar ?: return
        // Any other icon leaves the toolbar unchanged.
        if (navigationIcon == NavigationIcon.Arrow) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_left_vector)
            toolbar.setNavigationOnClickListener { finish() }
        }
    }
    //endregion Funs
}
