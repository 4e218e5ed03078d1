package org.taltario.messages.activities

import android.os.Bundle
import kotlin.LazyThreadSafetyMode
import org.fossify.commons.extensions.beGone
import org.fossify.commons.extensions.beVisible
import org.fossify.commons.extensions.getProperPrimaryColor
import org.fossify.commons.extensions.updateTextColors
import org.taltario.messages.databinding.ActivityMainBinding
import org.taltario.messages.ui.theme.QuantaThemeBridge

/** The start screen: themed search bar, placeholder for the conversation list, and the compose button. */
class MainActivity : SimpleActivity() {
    //region View and Data
    private val binding: ActivityMainBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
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
    }

    override fun onResume() {
        super.onResume()
        QuantaThemeBridge.applyMainSearchMenu(this, binding.mainMenu)
        QuantaThemeBridge.applyBottomNav(this, binding.mainBottomNav)
        QuantaThemeBridge.applyBackground(this, binding.mainCoordinator)
        updateTextColors(binding.mainCoordinator)
        binding.noConversationsPlaceholder2.setTextColor(getProperPrimaryColor())
    }
    //endregion Override Funs
}
