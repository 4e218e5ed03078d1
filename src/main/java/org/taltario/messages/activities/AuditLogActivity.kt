package org.taltario.messages.activities

import android.content.Intent
import android.os.Bundle
import org.fossify.commons.helpers.NavigationIcon
import org.taltario.messages.R
import org.taltario.messages.databinding.ActivityAuditLogBinding
import org.taltario.messages.helpers.AuditLogger
import org.taltario.messages.helpers.QuantaSettingsUi

/** Shows the audit log written by [AuditLogger], clears it, or shares it as plain text. */
class AuditLogActivity : SimpleActivity() {
    //region View and Data
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityAuditLogBinding.inflate(layoutInflater) }
    //endregion View and Data

    //region Override Funs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(padBottomSystem = listOf(binding.auditLogScroll))
        setupMaterialScrollListener(binding.auditLogScroll, binding.auditLogAppbar)
        binding.auditLogClear.setOnClickListener {
            // Shown again at once, so the placeholder replaces the cleared text.
            AuditLogger.clear(this)
            showLog()
        }
        binding.auditLogShare.setOnClickListener { shareLog() }
    }

    /** The log is read again on every resume, so entries written meanwhile show. */
    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.auditLogAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.auditLogHolder, binding.auditLogAppbar)
        showLog()
    }
    //endregion Override Funs

    //region Funs
    private fun showLog() {
        // An empty log shows the placeholder text rather than a blank screen.
        binding.auditLogContent.text = AuditLogger.readLog(this).ifEmpty { getString(R.string.audit_log_content) }
    }

    private fun shareLog() {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // The raw log is shared, so an empty log shares empty text, not the placeholder.
            putExtra(Intent.EXTRA_TEXT, AuditLogger.readLog(this@AuditLogActivity))
        }
        startActivity(Intent.createChooser(send, getString(R.string.audit_log_share_chooser)))
    }
    //endregion Funs
}
