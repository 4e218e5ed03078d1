package org.taltario.messages.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlin.LazyThreadSafetyMode
import org.fossify.commons.extensions.beVisibleIf
import org.fossify.commons.extensions.toast
import org.fossify.commons.helpers.NavigationIcon
import org.taltario.messages.R
import org.taltario.messages.databinding.ActivityCompanionBinding
import org.taltario.messages.helpers.QuantaSettingsUi
import org.taltario.messages.nearby.NearbyManager
import org.taltario.messages.nearby.NearbyQrHelper
import org.taltario.messages.nearby.plugins.CompanionAuth

/**
 * Shows the web companion's address with its access token, as text and as a QR code, while Nearby
 * and the web companion are both on; otherwise a message saying what to turn on.
 */
class CompanionActivity : SimpleActivity() {
    //region View and Data
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityCompanionBinding.inflate(layoutInflater) }
    /**
     * Null while no companion address is available. The copy button and the QR code are hidden
     * then.
     */
    private var companionUrl: String? = null
    //endregion View and Data

    //region Override Funs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(padBottomSystem = listOf(binding.companionScroll))
        setupMaterialScrollListener(binding.companionScroll, binding.companionAppbar)
        binding.companionIntegrationsLink.setOnClickListener {
            startActivity(Intent(this, IntegrationSettingsActivity::class.java))
        }
        binding.companionCopyUrl.setOnClickListener {
            // A tap while no address exists does nothing.
            val url = companionUrl ?: return@setOnClickListener
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.companion_url_clip_label), url))
            toast(R.string.companion_url_copied)
        }
    }

    /**
     * The address is built again on every resume, so it follows settings changed in the
     * integration screen.
     */
    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.companionAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.companionHolder, binding.companionAppbar)
        // The access token rides in the query, so the copied text and the QR code carry access as
        // well as the address.
        companionUrl = NearbyManager.companionBaseUrl(this)?.let { "$it/companion?token=${CompanionAuth.token()}" }
        val url = companionUrl
        binding.companionUrl.text = url ?: getString(R.string.companion_unavailable)
        binding.companionQr.beVisibleIf(url != null)
        binding.companionCopyUrl.beVisibleIf(url != null)
        if (url != null) {
            // The QR code is drawn only when there is an address; otherwise the view stays hidden.
            binding.companionQr.setImageBitmap(NearbyQrHelper.toBitmap(url))
        }
    }
    //endregion Override Funs
}
