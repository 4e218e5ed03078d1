package org.taltario.messages.activities

import android.os.Bundle
import com.google.gson.reflect.TypeToken
import org.fossify.commons.helpers.NavigationIcon
import org.taltario.messages.databinding.ActivityThreadBinding
import org.taltario.messages.models.Message

class ThreadActivity : SimpleActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityThreadBinding.inflate(layoutInflater) }

    /**
     * Shows the thread screen's layout under an app bar whose back arrow closes it. The send bar
     * and message list are not filled in.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupTopAppBar(binding.threadAppbar, NavigationIcon.Arrow)
    }

    /**
     * Captures the generic list type at runtime, which Gson needs for deserialization.
     */
    class PhoneNumbersTypeToken : TypeToken<List<String>>()

    /**
     * Sorts by date, oldest first. A stable sort keeps messages with equal dates in their input
     * order.
     */
    class ThreadItemsComparator : Comparator<Message> {
        override fun compare(a: Message, b: Message): Int {
            return compareValues(a.date, b.date)
        }
    }

    class CachedMessagesComparator : Comparator<Message> {
        override fun compare(a: Message, b: Message): Int {
            return compareValues(a.date, b.date)
        }
    }

}
