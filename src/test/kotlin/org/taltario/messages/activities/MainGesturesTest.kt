/*
 * Robolectric tests for the conversation list's optional gestures: shaking, double-tapping and
 * vertical swiping on MainActivity. Each test sets its gesture flags in config, starts
 * MainActivity with startMain, and then feeds synthetic sensor or touch events into the activity.
 * It checks either which activity was started or where the list ended up. touch builds each
 * MotionEvent at a fixed x of 200 and recycles it after dispatch.
 */
package org.taltario.messages.activities

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.taltario.messages.R
import org.taltario.messages.TestHost
import org.taltario.messages.extensions.config

@RunWith(RobolectricTestRunner::class)
class MainGesturesTest {
    /**
     * This is a getter, so each use reads config from the current test application instead of
     * holding one instance across tests.
     */
    private val config get() = RuntimeEnvironment.getApplication().config

    @Before
    fun setUp() {
        TestHost.install()
        // With update checking off and onboarding marked complete, MainActivity starts no other
        // screen on launch. nextStartedActivity therefore holds only what a gesture opened.
        config.appUpdateMode = "off"
        config.onboardingComplete = true
    }

    private fun startMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling runs the work that startup posted to the main looper, so the gesture listeners
        // are in place before any event arrives.
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun touch(main: MainActivity, action: Int, downAt: Long, at: Long, y: Float) {
        // Events that belong to one gesture share downAt and differ only in at, their event time.
        // The final 0 is the meta state.
        val event = MotionEvent.obtain(downAt, at, action, 200f, y, 0)
        main.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun shakeWithSearchActionOpensSearch() {
        config.gestureShakeCompose = true
        config.gestureShakeAction = "search"
        val sensorManager = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)
        val main = startMain()

        // A single reading of 30 on the x axis is enough here to count as a shake and trigger the
        // configured search action.
        val shake = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(30f, 0f, 0f)).build()
        shadowOf(sensorManager).sendSensorEventToListeners(shake)
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun doubleTapScrollsListToTop() {
        config.gestureDoubleTapScrollTop = true
        val main = startMain()
        val list = main.requireViewById<RecyclerView>(R.id.conversations_list)
        list.layoutManager = LinearLayoutManager(main)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 100 }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 200
        }
        // Scrolling to 150 gives the double tap a position far from the top to undo.
        list.scrollToPosition(150)
        shadowOf(Looper.getMainLooper()).idle()

        val t = SystemClock.uptimeMillis()
        // Two taps 150 ms apart, each held for 50 ms at the same point, make up the double tap.
        touch(main, MotionEvent.ACTION_DOWN, t, t, 300f)
        touch(main, MotionEvent.ACTION_UP, t, t + 50, 300f)
        touch(main, MotionEvent.ACTION_DOWN, t + 150, t + 150, 300f)
        touch(main, MotionEvent.ACTION_UP, t + 150, t + 200, 300f)
        shadowOf(Looper.getMainLooper()).idle()
        // The explicit measure and layout at 480 by 800 apply the pending scroll, so
        // findFirstVisibleItemPosition reports where the double tap left the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        assertEquals(0, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun swipeActsOnlyWhileItsSettingIsOn() {
        // Swipe-up search is off and swipe-down compose is on, so one direction must do nothing
        // while the other acts.
        config.gestureSwipeUpSearch = false
        config.gestureSwipeDownCompose = true
        val main = startMain()

        // A swipe is a down, two moves through the midpoint and an up, 10 ms apart, all sharing
        // the same down time.
        fun swipe(fromY: Float, toY: Float) {
            val t = SystemClock.uptimeMillis()
            touch(main, MotionEvent.ACTION_DOWN, t, t, fromY)
            touch(main, MotionEvent.ACTION_MOVE, t, t + 10, (fromY + toY) / 2)
            touch(main, MotionEvent.ACTION_MOVE, t, t + 20, toY)
            touch(main, MotionEvent.ACTION_UP, t, t + 30, toY)
        }
        // Going from y 700 to 100 moves upward. Its setting is off, so no activity may start.
        swipe(700f, 100f)
        assertNull(shadowOf(main).nextStartedActivity)
        // Going from y 100 to 700 moves downward, and that gesture opens ThreadActivity for
        // composing.
        swipe(100f, 700f)
        assertEquals(ThreadActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
