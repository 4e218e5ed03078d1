/*
 * Opens fixed project web pages for donations, sponsors, the profile and the repository from an
 * activity. Each public method passes its constant URL to openUrl, which starts a VIEW intent.
 */
package org.taltario.messages.helpers

import android.app.Activity
import android.content.Intent
import android.net.Uri

object SupportHelper {
    const val DONATE_URL = "https://donate.example/sample-dev"
    const val GITHUB_URL = "https://code.example/sample-dev"
    const val GITHUB_REPO_URL = "https://code.example/sample-dev/sample-app"
    const val GITHUB_SPONSORS_URL = "https://code.example/sponsors/sample-dev"

    fun openDonationPage(activity: Activity) {
        openUrl(activity, DONATE_URL)
    }

    fun openGitHubSponsors(activity: Activity) {
        openUrl(activity, GITHUB_SPONSORS_URL)
    }

    fun openGitHubProfile(activity: Activity) {
        openUrl(activity, GITHUB_URL)
    }

    fun openProjectRepo(activity: Activity) {
        openUrl(activity, GITHUB_REPO_URL)
    }

    private fun openUrl(activity: Activity, url: String) {
        // The intent names no target app, so the system chooses whichever installed app handles
        // the URL and launches it from the given activity.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
