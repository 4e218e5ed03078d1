/*
 * Searches stored messages by their body text and lists the matches, each row opening its thread.
 * Text from the keyboard's search action, a recent-search chip or voice input all go through
 * search(). search() trims the query, records it in the config's recent searches, rebuilds the
 * chips, then queries on a background thread and hands the results to the adapter on the UI
 * thread. The adapter's list is replaced whole on every result, and the chips are rebuilt from
 * config on each resume and search.
 */
package org.taltario.messages.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import org.fossify.commons.extensions.beVisibleIf
import org.fossify.commons.extensions.formatDateOrTime
import org.fossify.commons.helpers.NavigationIcon
import org.fossify.commons.helpers.ensureBackgroundThread
import org.taltario.messages.R
import org.taltario.messages.databinding.ActivitySearchBinding
import org.taltario.messages.databinding.ItemSearchResultBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.extensions.searchMessages
import org.taltario.messages.helpers.QuantaSettingsUi
import org.taltario.messages.models.Message

/**
 * Searches SMS bodies. A search runs when the keyboard's search action is pressed (or a recent
 * search chip or voice input fills the field); each one is recorded in the recent searches. A
 * result opens its thread.
 */
class SearchActivity : SimpleActivity() {
    //region View and Data
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySearchBinding.inflate(layoutInflater) }
    /**
     * Built with the activity and empty until the first search delivers results.
     */
    private val resultsAdapter = ResultsAdapter()

    /** Registered as a property initializer, before the activity reaches STARTED. */
    private val voiceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // Only the recognizer's first candidate is used; a cancelled or empty result leaves the
        // field and the list untouched.
        val spoken = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
            ?: return@registerForActivityResult
        binding.searchQuery.setText(spoken)
        // The field is filled first so it shows the text that was actually searched.
        search(spoken)
    }
    //endregion View and Data

    //region Override Funs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(padBottomImeAndSystem = listOf(binding.searchResultsList))
        binding.searchResultsList.layoutManager = LinearLayoutManager(this)
        binding.searchResultsList.adapter = resultsAdapter
        // Returning false for other editor actions leaves them to the default handling; true
        // consumes the search action.
        binding.searchQuery.setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            search(binding.searchQuery.text?.toString().orEmpty())
            true
        }
        binding.searchVoice.setOnClickListener {
            voiceLauncher.launch(
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            )
        }
        // The "no results" placeholder stays hidden until a search actually comes back empty.
        binding.searchPlaceholder.beVisibleIf(false)
    }

    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.searchAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.root, binding.searchAppbar)
        // The mic shows only while voice input is on in the voice settings.
        binding.searchVoice.beVisibleIf(config.voiceInputEnabled)
        // Rebuilt on every resume so the chips match the stored recent searches.
        showRecentSearches()
    }
    //endregion Override Funs

    //region Funs
    /** Blank text clears the results. The provider query runs off the main thread. */
    private fun search(text: String) {
        val query = text.trim()
        if (query.isEmpty()) {
            // A blank query clears the list and hides the placeholder rather than reporting no
            // matches.
            showResults(emptyList(), placeholder = false)
            return
        }
        // Recorded before the query runs, so a search with no hits still becomes a chip.
        config.addRecentSearch(query)
        showRecentSearches()
        ensureBackgroundThread {
            val results = searchMessages(query)
            // The placeholder shows only when a non-blank query matched nothing.
            runOnUiThread { showResults(results, placeholder = results.isEmpty()) }
        }
    }

    private fun showResults(results: List<Message>, placeholder: Boolean) {
        resultsAdapter.updateItems(results)
        binding.searchPlaceholder.beVisibleIf(placeholder)
    }

    private fun showRecentSearches() {
        val recent = config.recentSearches
        binding.searchRecentLabel.beVisibleIf(recent.isNotEmpty())
        // Cleared first so repeated resumes and searches do not stack duplicate chips.
        binding.searchFilterChips.removeAllViews()
        recent.forEach { query ->
            binding.searchFilterChips.addView(Chip(this).apply {
                text = query
                // A chip tap runs search() again, which records the query once more in the recent
                // searches.
                setOnClickListener {
                    binding.searchQuery.setText(query)
                    search(query)
                }
            })
        }
    }

    private fun openThread(message: Message) {
        startActivity(Intent(this, ThreadActivity::class.java).putExtra(EXTRA_THREAD_ID, message.threadId))
    }
    //endregion Funs

    //region Adapter
    /** One row per matching message: its number, its body and its date. */
    private inner class ResultsAdapter : RecyclerView.Adapter<ResultsAdapter.ViewHolder>() {
        private var items: List<Message> = emptyList()

        fun updateItems(messages: List<Message>) {
            items = messages
            // The whole list is swapped, so every row is rebound.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(ItemSearchResultBinding.inflate(layoutInflater, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val message = items[position]
            holder.binding.searchResultTitle.text = message.senderName
            holder.binding.searchResultSnippet.text = message.body
            // The stored date is in seconds and the formatter takes milliseconds, so 60 becomes
            // 60,000.
            holder.binding.searchResultDate.text =
                (message.date * 1000L).formatDateOrTime(this@SearchActivity, hideTimeOnOtherDays = true, showCurrentYear = false)
            // Set on each bind so a recycled row opens the message it currently shows.
            holder.binding.root.setOnClickListener { openThread(message) }
        }

        inner class ViewHolder(val binding: ItemSearchResultBinding) : RecyclerView.ViewHolder(binding.root)
    }
    //endregion Adapter

    companion object {
        /**
         * Intent extra key that carries the thread id to ThreadActivity.
         */
        const val EXTRA_THREAD_ID = "thread_id"
    }
}
