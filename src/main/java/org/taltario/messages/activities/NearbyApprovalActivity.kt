package org.taltario.messages.activities

import android.os.Bundle
import kotlin.LazyThreadSafetyMode
import org.taltario.messages.R
import org.taltario.messages.databinding.ActivityNearbyApprovalBinding
import org.taltario.messages.nearby.NearbyTransferApproval

/**
 * Asks the user to accept or reject an incoming Nearby transfer. Started by
 * [NearbyTransferApproval], which waits for the answer given here.
 */
class NearbyApprovalActivity : SimpleActivity() {
    //region View and Data
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityNearbyApprovalBinding.inflate(layoutInflater) }
    //endregion View and Data

    //region Override Funs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Missing extras show an empty alias and a file count of 0.
        binding.nearbyApprovalTitle.text = getString(R.string.nearby_approval_title, intent.getStringExtra("sender_alias").orEmpty())
        binding.nearbyApprovalDetails.text = getString(
            R.string.nearby_approval_details,
            intent.getIntExtra("file_count", 0),
            intent.getStringExtra("file_summary").orEmpty()
        )
        binding.nearbyApprovalAccept.setOnClickListener { answer(true) }
        binding.nearbyApprovalReject.setOnClickListener { answer(false) }
    }
    //endregion Override Funs

    //region Funs
    private fun answer(accept: Boolean) {
        // Only the two buttons call resolve. Leaving the screen any other way gives no answer from
        // here.
        NearbyTransferApproval.resolve(accept)
        finish()
    }
    //endregion Funs
}
