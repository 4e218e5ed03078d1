/*
 * Starts and stops the Nearby subsystem according to config. applyState hands startup to a
 * background thread, and an atomic flag lets only one startup run at a time. runStartup first
 * clears old components and loads the certificate and identity, then starts the required server.
 * It then starts the optional discovery, mDNS, clipboard relay and foreground service phases,
 * whose failures are only logged. The component fields are swapped under stateLock, and a failure
 * in a required step turns Nearby off in config and posts an auto-disabled event on the main
 * thread.
 */
package org.taltario.messages.nearby

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.fossify.commons.helpers.ensureBackgroundThread
import org.greenrobot.eventbus.EventBus
import org.taltario.messages.BuildConfig
import org.taltario.messages.crypto.QuantaIdentity
import org.taltario.messages.extensions.config
import org.taltario.messages.models.Events
import org.taltario.messages.nearby.companion.CompanionNetwork
import org.taltario.messages.nearby.crypto.NearbyCertificate
import org.taltario.messages.nearby.crypto.NearbyPeerKeyStore
import org.taltario.messages.nearby.discovery.NearbyDiscovery
import org.taltario.messages.nearby.discovery.NearbyMdnsDiscovery
import org.taltario.messages.nearby.plugins.NearbyPluginHub
import org.taltario.messages.nearby.protocol.DeviceInfoDto
import org.taltario.messages.nearby.server.NearbyServer
import org.taltario.messages.services.ClipboardRelayService
import org.taltario.messages.services.NearbyService

object NearbyManager {
    /**
     * Taken around every swap of the server, discovery and mdnsDiscovery fields, around
     * stopLocked, and by health().
     */
    private val stateLock = Any()
    /**
     * True from the moment applyState claims a startup until runStartup returns; health() reports
     * STARTING while it is set.
     */
    private val startupInProgress = AtomicBoolean(false)

    // Per-phase toggles for debug builds; release builds always run every phase.
    private const val DEBUG_PHASE_SERVER = true
    private const val DEBUG_PHASE_DISCOVERY = true
    private const val DEBUG_PHASE_MDNS = true
    private const val DEBUG_PHASE_CLIPBOARD = true
    private const val DEBUG_PHASE_FOREGROUND_SERVICE = true

    /**
     * In release builds BuildConfig.DEBUG is false, so every phase getter returns true whatever
     * the constants say.
     */
    private val phaseServer get() = if (BuildConfig.DEBUG) DEBUG_PHASE_SERVER else true
    private val phaseDiscovery get() = if (BuildConfig.DEBUG) DEBUG_PHASE_DISCOVERY else true
    private val phaseMdns get() = if (BuildConfig.DEBUG) DEBUG_PHASE_MDNS else true
    private val phaseClipboard get() = if (BuildConfig.DEBUG) DEBUG_PHASE_CLIPBOARD else true
    private val phaseForegroundService get() = if (BuildConfig.DEBUG) DEBUG_PHASE_FOREGROUND_SERVICE else true

    private var server: NearbyServer? = null
    private var discovery: NearbyDiscovery? = null
    private var mdnsDiscovery: NearbyMdnsDiscovery? = null
    private var certBundle: NearbyCertificate.CertBundle? = null

    enum class Health { DISABLED, STARTING, RUNNING, ENABLED_NOT_RUNNING }

    /**
     * When Nearby is off in config this only stops. A user-initiated call clears
     * nearbyStartPending first, so it can proceed even if an earlier startup left the flag set;
     * automatic calls return early while a start is pending or the server is already up.
     */
    fun applyState(context: Context, userInitiated: Boolean = false) {
        val appContext = context.applicationContext
        if (!appContext.config.nearbyEnabled) {
            stop(appContext)
            return
        }
        if (userInitiated) {
            appContext.config.nearbyStartPending = false
        } else if (appContext.config.nearbyStartPending) {
            NearbyStartupLogger.log(appContext, "apply_state_skipped_startup_in_progress")
            return
        } else if (isRunning()) {
            return
        }
        // Guards against overlapping calls: if another startup already holds the flag, this call
        // returns without queuing one.
        if (!startupInProgress.compareAndSet(false, true)) {
            NearbyStartupLogger.log(appContext, "apply_state_skipped_concurrent")
            return
        }
        ensureBackgroundThread {
            try {
                runStartup(appContext, userInitiated)
            } finally {
                // Cleared in finally, so the flag cannot stay set even if runStartup throws past
                // its own catch.
                startupInProgress.set(false)
            }
        }
    }

    /**
     * Unlike disableNearby, this does not increase nearbyCrashCount, and it holds stateLock across
     * the config writes and the teardown.
     */
    fun gracefulDisable(context: Context, reason: String) {
        val appContext = context.applicationContext
        synchronized(stateLock) {
            NearbyStartupLogger.log(appContext, "graceful_disable: $reason")
            appContext.config.setNearbyEnabledCommit(false)
            appContext.config.nearbyStartPending = false
            appContext.config.nearbyLastDisableReason = reason
            stopLocked(appContext)
        }
        // The event is posted to the main looper, so it goes out after stateLock has been
        // released.
        Handler(Looper.getMainLooper()).post {
            EventBus.getDefault().post(Events.NearbyAutoDisabled(reason))
        }
    }

    /**
     * This does not hold stateLock for the whole run: the lock is taken only
     * around each field swap, so health() and deviceInfo providers are not blocked during slow
     * steps.
     */
    private fun runStartup(appContext: Context, userInitiated: Boolean) {
        NearbyStartupLogger.log(appContext, "apply_state_begin userInitiated=$userInitiated")
        // Makes health() report STARTING and makes non-user applyState calls skip until the flag
        // is cleared below or by disableNearby.
        appContext.config.nearbyStartPending = true

        try {
            // Starts from no server or discovery, so a restart never leaves the previous instances
            // running beside the new ones.
            synchronized(stateLock) { stopLocked(appContext) }

            NearbyStartupLogger.log(appContext, "cert_load")
            certBundle = NearbyCertificate.loadOrCreate(appContext)

            NearbyStartupLogger.log(appContext, "identity_load")
            // The return value is discarded; if this call throws, the catch below disables Nearby
            // before any server starts.
            QuantaIdentity.getPublicKeyBase64(appContext)

            if (phaseServer) {
                NearbyStartupLogger.log(appContext, "server_start")
                // When a peer registers, its public key is saved under its fingerprint if one was
                // sent, then a NearbyPeer built from the announced info and the caller's IP is
                // upserted.
                val newServer = NearbyServer(
                    appContext,
                    certBundle!!,
                    onRegister = { info, ip ->
                        info.publicKey?.let {
                            NearbyPeerKeyStore.savePublicKey(appContext, info.fingerprint, it)
                        }
                        NearbyPeerRegistry.upsert(
                            NearbyPeer(
                                fingerprint = info.fingerprint,
                                alias = info.alias,
                                ipAddress = ip,
                                port = info.port,
                                protocol = info.protocol,
                                deviceModel = info.deviceModel,
                                deviceType = info.deviceType
                            )
                        )
                    }
                )
                // The server is started before it is published, so isRunning becomes true only
                // after start returns; if start throws, the field stays null.
                newServer.start()
                synchronized(stateLock) { server = newServer }
            }

            val hasWifiPermission = NearbyPermissions.hasWifiNearbyPermission(appContext)
            // Stealth mode suppresses only this discovery; mDNS below is governed by companionMdns
            // and the Wi-Fi permission.
            if (phaseDiscovery && hasWifiPermission && !appContext.config.nearbyStealthMode) {
                startOptional(appContext, "discovery") {
                    // onSelfInfo reads the current server under the lock on each call and falls
                    // back to defaultInfo when no server exists.
                    val newDiscovery = NearbyDiscovery(
                        appContext,
                        certBundle!!.fingerprint,
                        onSelfInfo = {
                            synchronized(stateLock) { server?.deviceInfo() } ?: defaultInfo(appContext)
                        }
                    )
                    newDiscovery.start()
                    synchronized(stateLock) { discovery = newDiscovery }
                }
            }

            if (phaseMdns && appContext.config.companionMdns && hasWifiPermission) {
                startOptional(appContext, "mdns") {
                    val newMdns = NearbyMdnsDiscovery(
                        appContext,
                        certBundle!!.fingerprint,
                        onSelfInfo = {
                            synchronized(stateLock) { server?.deviceInfo() } ?: defaultInfo(appContext)
                        }
                    )
                    newMdns.start()
                    // Published only after start succeeds; if start throws, startOptional logs it
                    // and the field stays null.
                    synchronized(stateLock) { mdnsDiscovery = newMdns }
                }
            }

            if (phaseClipboard) {
                startOptional(appContext, "clipboard") {
                    ClipboardRelayService.start(appContext)
                }
            }

            if (phaseForegroundService) {
                startOptional(appContext, "foreground_service") {
                    // The service must be started from the main thread; wait a bounded time for it.
                    val done = CountDownLatch(1)
                    Handler(Looper.getMainLooper()).post {
                        try {
                            NearbyService.start(appContext)
                        } finally {
                            done.countDown()
                        }
                    }
                    // After 8 seconds await returns false without throwing, and startup continues
                    // whether or not the service has started.
                    done.await(8, TimeUnit.SECONDS)
                }
            }

            // A disable or stop while this ran wins, so what was published above is stopped again.
            synchronized(stateLock) { if (!appContext.config.nearbyEnabled) stopLocked(appContext) }
            // Cleared only on success; the failure path clears it in disableNearby.
            appContext.config.nearbyStartPending = false
            // Reads the port without the lock; this logs null when the server phase is off or a
            // disable already stopped it.
            NearbyStartupLogger.log(appContext, "startup_complete port=${server?.boundPort()}")
        } catch (t: Throwable) {
            Log.e("NearbyManager", "Failed to start Nearby server", t)
            // For example, an IOException with message "bind failed" gives "Nearby failed to
            // start: IOException: bind failed"; without a message only the class name follows.
            disableNearby(
                appContext,
                reason = "Nearby failed to start: ${t.javaClass.simpleName}${t.message?.let { ": $it" } ?: ""}",
                error = t
            )
        }
    }

    /**
     * Catches Throwable, so a failed optional phase never reaches runStartup's catch and the
     * server stays up.
     */
    private fun startOptional(appContext: Context, phase: String, block: () -> Unit) {
        try {
            NearbyStartupLogger.log(appContext, "${phase}_start")
            block()
        } catch (t: Throwable) {
            NearbyStartupLogger.log(appContext, "${phase}_failed", t)
            Log.w("NearbyManager", "Optional Nearby phase '$phase' failed", t)
        }
    }

    /**
     * Called from runStartup without stateLock held, so it takes the lock around stopLocked.
     */
    private fun disableNearby(appContext: Context, reason: String, error: Throwable? = null) {
        NearbyStartupLogger.log(appContext, "startup_failed: $reason", error)
        appContext.config.setNearbyEnabledCommit(false)
        appContext.config.nearbyStartPending = false
        // This is the only place the crash counter is increased.
        appContext.config.nearbyCrashCount = appContext.config.nearbyCrashCount + 1
        appContext.config.nearbyLastDisableReason = reason
        synchronized(stateLock) { stopLocked(appContext) }
        Handler(Looper.getMainLooper()).post {
            EventBus.getDefault().post(Events.NearbyAutoDisabled(reason))
        }
    }

    /**
     * Only the server counts; optional phases that failed or were skipped do not affect this
     * result.
     */
    fun isRunning(): Boolean = synchronized(stateLock) { server != null }

    /**
     * The checks run in order, so an enabled config with nearbyStartPending set and a live server
     * still reports STARTING.
     */
    fun health(context: Context): Health {
        val config = context.config
        return synchronized(stateLock) {
            when {
                !config.nearbyEnabled -> Health.DISABLED
                config.nearbyStartPending || startupInProgress.get() -> Health.STARTING
                server != null -> Health.RUNNING
                else -> Health.ENABLED_NOT_RUNNING
            }
        }
    }

    fun stop(context: Context) {
        synchronized(stateLock) { stopLocked(context) }
    }

    /**
     * The caller must hold stateLock. Discovery and mDNS stop before the server, and the clipboard
     * and foreground services are asked to stop even if they never started.
     */
    private fun stopLocked(context: Context) {
        discovery?.stop()
        discovery = null
        mdnsDiscovery?.stop()
        mdnsDiscovery = null
        server?.stop()
        server = null
        ClipboardRelayService.stop(context)
        NearbyService.stop(context)
    }

    /**
     * Reads server without stateLock and falls back to defaultInfo when no server is set.
     */
    fun selfInfo(context: Context): DeviceInfoDto =
        server?.deviceInfo() ?: defaultInfo(context)

    /**
     * Uses the bundle cached by runStartup, and otherwise loads or creates one on each call.
     */
    fun fingerprint(context: Context): String =
        certBundle?.fingerprint ?: NearbyCertificate.loadOrCreate(context).fingerprint

    /**
     * Port and protocol come from the running server when there is one; otherwise it uses the
     * configured port and "http".
     */
    private fun defaultInfo(context: Context): DeviceInfoDto {
        val bundle = NearbyCertificate.loadOrCreate(context)
        return DeviceInfoDto(
            alias = context.config.nearbyAlias,
            version = "2.1",
            deviceModel = Build.MODEL,
            deviceType = "mobile",
            fingerprint = bundle.fingerprint,
            port = server?.boundPort() ?: context.config.nearbyPort,
            protocol = server?.protocol() ?: "http",
            download = true,
            publicKey = QuantaIdentity.getPublicKeyBase64(context),
            capabilities = NearbyPluginHub.enabledCapabilities(context)
        )
    }

    fun companionBaseUrl(context: Context): String? {
        if (!context.config.nearbyEnabled || !context.config.companionWebEnabled) return null
        val port = server?.boundPort() ?: context.config.nearbyPort
        val ip = CompanionNetwork.localIp(context) ?: return null
        val proto = server?.protocol() ?: "http"
        return "$proto://$ip:$port"
    }
}
