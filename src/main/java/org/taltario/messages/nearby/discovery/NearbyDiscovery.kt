/*
 * Finds peers over UDP multicast: one thread listens on a fixed group address and port, and
 * another sends this device's info to that group every 3 seconds unless stealth mode is on. Each
 * received packet is parsed as a DeviceInfoDto. Packets carrying this device's own fingerprint are
 * dropped, and the rest are stored in NearbyPeerRegistry. Packets flagged as announcements also
 * get a registration sent back through NearbyClient. Both threads run only while the shared
 * running flag is set, and stop clears that flag.
 */
package org.taltario.messages.nearby.discovery

import android.content.Context
import android.util.Log
import org.fossify.commons.helpers.ensureBackgroundThread
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyPeer
import org.taltario.messages.nearby.NearbyPeerRegistry
import org.taltario.messages.nearby.client.NearbyClient
import org.taltario.messages.nearby.protocol.DeviceInfoDto
import org.taltario.messages.nearby.protocol.NearbyJson
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.SocketTimeoutException
import java.util.concurrent.atomic.AtomicBoolean

class NearbyDiscovery(
    private val context: Context,
    private val fingerprint: String,
    private val onSelfInfo: () -> DeviceInfoDto,
) {
    private val running = AtomicBoolean(false)
    private var listenThread: Thread? = null
    private var announceThread: Thread? = null
    private var socket: MulticastSocket? = null

    fun start() {
        // compareAndSet turns a second start during a run into a no-op, so at most one pair of
        // threads exists.
        if (!running.compareAndSet(false, true)) return
        listenThread = Thread({ listenLoop() }, "nearby-discovery-listen").also { it.start() }
        announceThread = Thread({ announceLoop() }, "nearby-discovery-announce").also { it.start() }
    }

    fun stop() {
        running.set(false)
        // Closing the socket makes a blocked receive throw, and the runCatching in listenLoop then
        // ends that thread without waiting for the timeout.
        runCatching { socket?.close() }
        socket = null
        // The interrupt wakes announceLoop from its sleep, and it returns at once.
        announceThread?.interrupt()
        listenThread?.interrupt()
    }

    private fun listenLoop() {
        // Any failure here, including stop closing the socket, clears running, so announceLoop
        // also exits at its next check.
        runCatching {
            val group = InetAddress.getByName("224.0.0.167")
            MulticastSocket(53317).use { s ->
                socket = s
                // The 2000 ms timeout lets the loop recheck running at least every 2 seconds when
                // nothing arrives. The timeout exception is swallowed below.
                s.soTimeout = 2000
                s.joinGroup(group)
                // One 8192-byte buffer is reused for every packet, and handlePacket reads only
                // packet.length bytes of it.
                val buf = ByteArray(8192)
                while (running.get()) {
                    try {
                        val packet = DatagramPacket(buf, buf.size)
                        s.receive(packet)
                        val ip = packet.address.hostAddress ?: continue
                        handlePacket(ip, packet.data, packet.length)
                    } catch (_: SocketTimeoutException) {
                    }
                }
                runCatching { s.leaveGroup(group) }
            }
        }.getOrElse { running.set(false) }
    }

    private fun announceLoop() {
        while (running.get()) {
            // The setting is read on every cycle, so changing stealth mode takes effect within 3
            // seconds without a restart.
            if (!context.config.nearbyStealthMode) {
                broadcastAnnouncement()
            }
            try { Thread.sleep(3000) } catch (_: InterruptedException) { return }
        }
    }

    private fun broadcastAnnouncement() {
        runCatching {
            // announce = true asks receivers to answer with a registration.
            val payload = onSelfInfo().copy(announce = true)
            val json = NearbyJson.instance.encodeToString(
                DeviceInfoDto.serializer(),
                payload,
            )
            val group = InetAddress.getByName("224.0.0.167")
            val bytes = json.toByteArray(Charsets.UTF_8)
            val packet = DatagramPacket(bytes, bytes.size, group, 53317)
            MulticastSocket().use { it.send(packet) }
        }.onFailure { Log.w("NearbyDiscovery", "announce failed", it) }
    }

    private fun handlePacket(ip: String, data: ByteArray, length: Int) {
        val json = String(data, 0, length, Charsets.UTF_8)
        // Packets that fail to decode are dropped without logging.
        val dto = runCatching { NearbyJson.instance.decodeFromString<DeviceInfoDto>(json) }.getOrNull() ?: return
        if (dto.fingerprint == fingerprint) return

        // The IP address comes from the packet's source, while the port comes from the payload.
        val peer = NearbyPeer(
            fingerprint = dto.fingerprint,
            alias = dto.alias,
            ipAddress = ip,
            port = dto.port,
            protocol = dto.protocol,
            deviceModel = dto.deviceModel,
            deviceType = dto.deviceType,
        )
        NearbyPeerRegistry.upsert(peer)

        // Only announcements get a reply. A false or null flag just updates the registry.
        if (dto.announce == true) {
            // The registration runs off the listen thread, so a slow network call does not delay
            // the next receive.
            ensureBackgroundThread {
                NearbyClient(context).register(peer, onSelfInfo())
            }
        }
    }
}
