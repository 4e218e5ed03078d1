package org.taltario.messages.activities

import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import org.fossify.commons.extensions.beGone
import org.fossify.commons.extensions.beVisible
import org.fossify.commons.extensions.beVisibleIf
import org.fossify.commons.extensions.getProperPrimaryColor
import org.fossify.commons.extensions.updateTextColors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.taltario.messages.R
import org.taltario.messages.adapters.NearbyInboxAdapter
import org.taltario.messages.databinding.ActivityMainBinding
import org.taltario.messages.databinding.BottomSheetMainMoreBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.AppUpdateChecker
import org.taltario.messages.helpers.ClipboardAutoClear
import org.taltario.messages.helpers.OnboardingHelper
import org.taltario.messages.helpers.QuantaCrashGuard
import org.taltario.messages.helpers.ShakeDetector
import org.taltario.messages.models.Events
import org.taltario.messages.nearby.NearbyManager
import org.taltario.messages.nearby.NearbyRepository
import org.taltario.messages.ui.theme.QuantaThemeBridge

/** The start screen: themed search bar, placeholder for the conversation list, and the compose button. */
class MainActivity : SimpleActivity() {
    //region View and Data
    private val binding: ActivityMainBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }
    private var shakeDetector: ShakeDetector? = null
    /**
     * Lazy because gestureListener is declared further down and is still null during property
     * initialization. The first touch comes after it is set.
     */
    private val gestureDetector by lazy(LazyThreadSafetyMode.NONE) { GestureDetector(this, gestureListener) }
    private val inboxAdapter by lazy(LazyThreadSafetyMode.NONE) {
        NearbyInboxAdapter(this) { peer ->
            startActivity(NearbyThreadActivity.intentFor(this, peer.fingerprint, peer.alias))
        }
    }
    //endregion View and Data

    //region Override Funs
    override fun onCreate(savedInstanceState: Bundle?) {
        // Theme colours are written to the config before any view reads them.
        QuantaThemeBridge.apply(this)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(padBottomSystem = listOf(binding.conversationsList))
        // No conversation list is built here, so the placeholder shows in its place.
        binding.conversationsProgressBar.beGone()
        binding.noConversationsPlaceholder.beVisible()
        binding.searchHolder.beGone()
        // The bottom navigation has no menu in this code.
        binding.mainBottomNav.beGone()

        runStartupGates()
        setupMenu()
        setupNearbyInbox()
        // Registered until onDestroy, so inbox updates refresh the strip even while the screen is
        // paused.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        QuantaThemeBridge.applyMainSearchMenu(this, binding.mainMenu)
        QuantaThemeBridge.applyBottomNav(this, binding.mainBottomNav)
        QuantaThemeBridge.applyBackground(this, binding.mainCoordinator)
        updateTextColors(binding.mainCoordinator)
        binding.noConversationsPlaceholder2.setTextColor(getProperPrimaryColor())
        // The sensor is held only while the screen is in front and the setting is on.
        if (config.gestureShakeCompose) {
            // Started in onResume and stopped in onPause, so a setting turned off in between takes
            // effect on the next resume.
            shakeDetector = ShakeDetector(this) { runShakeAction() }.also { it.start() }
        }
        refreshNearbyInbox()
    }

    override fun onPause() {
        // Dropped after stopping, so no stopped detector survives into the next resume.
        shakeDetector?.stop()
        shakeDetector = null
        super.onPause()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** Every touch on the screen also goes to the gesture detector; the views still get it. */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector's result is ignored, so a gesture never stops the touch from reaching the
        // views.
        gestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
    //endregion Override Funs

    //region Start
    /**
     * The start-up work nothing else runs. The crash guard goes first, so a Nearby start left
     * pending by a process that died is counted before Nearby is restored.
     */
    private fun runStartupGates() {
        QuantaCrashGuard.install(this)
        OnboardingHelper.launchIfNeeded(this)
        AppUpdateChecker.maybeCheckOnLaunch(this)
        // Restores Nearby to its configured state after the crash guard has counted any pending
        // start.
        NearbyManager.applyState(this)
        ClipboardAutoClear.applyState(this)
    }
    //endregion Start

    //region Menu
    /**
     * The search bar's field opens the search screen, its menu button the "more" sheet, and the
     * floating button and the placeholder's link a new conversation.
     */
    private fun setupMenu() {
        val searchMenu = binding.mainMenu.binding
        searchMenu.topToolbarSearch.setOnClickListener { openSearch() }
        searchMenu.topToolbar.menu.add(R.string.main_more).apply {
            setIcon(org.fossify.commons.R.drawable.ic_three_dots_vector)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener {
                showMoreSheet()
                true
            }
        }
        binding.conversationsFab.setOnClickListener { openCompose() }
        binding.noConversationsPlaceholder2.setOnClickListener { openCompose() }
    }

    /** Archive and recycle bin have no screen in this app, so their rows are hidden. */
    private fun showMoreSheet() {
        val sheet = BottomSheetMainMoreBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(sheet.root)
        QuantaThemeBridge.applyPopupSurface(this, sheet.root)
        sheet.moreArchive.beGone()
        sheet.moreRecycleBin.beGone()
        // The sheet is dismissed before the screen opens, so it is not left showing on return.
        fun open(row: View, screen: Class<*>) = row.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(this, screen))
        }
        open(sheet.moreSettings, SettingsActivity::class.java)
        open(sheet.moreHelp, HelpGuideActivity::class.java)
        open(sheet.moreAppearance, AppearanceActivity::class.java)
        dialog.show()
    }

    private fun openSearch() = startActivity(Intent(this, SearchActivity::class.java))

    private fun openCompose() = startActivity(Intent(this, ThreadActivity::class.java))

    private fun scrollListToTop() = binding.conversationsList.scrollToPosition(0)
    //endregion Menu

    //region Gestures
    /** Any value other than "search" or "scroll_top" composes, as the gesture settings label it. */
    private fun runShakeAction() {
        when (config.gestureShakeAction) {
            "search" -> openSearch()
            "scroll_top" -> scrollListToTop()
            else -> openCompose()
        }
    }

    /**
     * Each gesture acts only while its setting is on. A fling counts as a swipe when it is mostly
     * vertical.
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Returning false leaves the double tap unhandled while the setting is off.
            if (!config.gestureDoubleTapScrollTop) return false
            scrollListToTop()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Horizontal or diagonal flings are ignored. For example, velocityY -1200 with
            // velocityX 300 counts as a swipe up, while equal speeds do not count.
            if (abs(velocityY) <= abs(velocityX)) return false
            return when {
                // Screen y grows downwards, so negative velocityY is an upward swipe.
                velocityY < 0 && config.gestureSwipeUpSearch -> {
                    openSearch()
                    true
                }
                velocityY > 0 && config.gestureSwipeDownCompose -> {
                    openCompose()
                    true
                }
                else -> false
            }
        }
    }
    //endregion Gestures

    //region Nearby inbox
    private fun setupNearbyInbox() {
        binding.nearbyInboxList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.nearbyInboxList.adapter = inboxAdapter
        binding.nearbyInboxSeeAll.setOnClickListener { startActivity(Intent(this, NearbyActivity::class.java)) }
    }

    /** Lists the inbox peers; the strip is hidden while there are none. */
    private fun refreshNearbyInbox() {
        val peers = NearbyRepository.getInboxPeers(this)
        inboxAdapter.updateItems(peers)
        binding.nearbyInboxStrip.beVisibleIf(peers.isNotEmpty())
    }

    /**
     * Delivered on the main thread whichever thread posts, because the refresh touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNearbyInboxUpdated(event: Events.NearbyInboxUpdated) = refreshNearbyInbox()
    //endregion Nearby inbox
}
