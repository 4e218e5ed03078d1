/*
 * Reports whether the NEARBY_WIFI_DEVICES permission is granted, treating it as granted below API
 * level 33, where needsRuntimePermission returns false.
 */
package org.taltario.messages.nearby

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object NearbyPermissions {
    fun needsRuntimePermission(): Boolean = Build.VERSION.SDK_INT >= 33

    fun hasWifiNearbyPermission(context: Context): Boolean {
        if (!needsRuntimePermission()) return true
        return ContextCompat.checkSelfPermission(context, Manifest.permission.NEARBY_WIFI_DEVICES) ==
            PackageManager.PERMISSION_GRANTED
    }
}
