/*
 * Watches the accelerometer and calls onShake when total acceleration exceeds 2.4 g, at most once
 * per 1200 ms. start and stop register and unregister this listener, so each start needs a
 * matching stop. lastShakeAt belongs to each instance.
 */
package org.taltario.messages.helpers

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class ShakeDetector(context: Context, private val onShake: () -> Unit) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var lastShakeAt: Long = 0

    fun start() {
        // On a device without an accelerometer nothing is registered, and onShake never fires.
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let { accelerometer ->
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun stop() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val gX = event.values[0]
        val gY = event.values[1]
        val gZ = event.values[2]
        // Acceleration magnitude in multiples of Earth's gravity
        val gForce = sqrt(((gX * gX) + (gY * gY) + (gZ * gZ)).toDouble()) / SensorManager.GRAVITY_EARTH
        // At rest the magnitude is about 9.81 m/s², which is 1.0 g. A trigger needs more than
        // about 23.5 m/s², since 2.4 × 9.80665 ≈ 23.54.
        if (gForce > 2.4) {
            val now = System.currentTimeMillis()
            // Because lastShakeAt starts at 0, the first strong reading always fires. Later
            // readings within 1200 ms of the last trigger are ignored.
            if (now - lastShakeAt > 1200L) {
                lastShakeAt = now
                onShake()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
