// Stand-in for org.fossify.commons (a third-party library no registry here serves): the splash base activity.
package org.fossify.commons.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Calls [initActivity] once the splash is created; the subclass decides where to go. */
abstract class BaseSplashActivity : AppCompatActivity() {
    abstract fun initActivity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initActivity()
    }
}
