// Stand-in for the car: its BLE unit is the central that connects to the phone's GATT server (the vehicle library's
// BLEPeripheral) through Robolectric's shadows, writes frames to CONTROL and reads the phone's frames from DATA.
package standins

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Looper
import app.bytes.ByteUtils
import com.dramevik.keyless.core.vehicle.message.general.StatusCode
import com.dramevik.keyless.core.vehicle.message.gettime.GetTimeRequestV1
import com.dramevik.keyless.core.vehicle.message.gettime.GetTimeResponseV1
import com.dramevik.keyless.core.vehicle.message.handshake.HandshakeRequestV1
import com.dramevik.keyless.core.vehicle.message.handshake.HandshakeResponse
import com.dramevik.keyless.core.vehicle.message.handshake.vdp.LukDataPackage
import com.dramevik.keyless.core.vehicle.message.handshake.vdp.VehiclePackageConfirmation
import com.dramevik.keyless.core.vehicle.message.signdata.SignDataResponse2
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.Date
import java.util.HexFormat
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Frames both ways are `[len][msgId][deviceIndex][result][failPos][factor 2][payload][sum]` (DKVehicleCom); the car
 * writes a whole frame to CONTROL, the phone queues its frames and the car reads them from DATA in chunks of the
 * agreed MTU - 1 (the shadow delivers no notify, so the car polls). The car keeps the device indexes it paired and the
 * firmware it was sent; the key material of the handshake is the key the SDK's key back end stand-in issued (for its
 * [vin] when given: a car of its own per vehicle).
 */
class StandInCar(private val context: Context, private val servers: StubServers? = null, address: String = "CA:12:34:56:78:9A",
                 private val vin: String? = null) {
    private val device: BluetoothDevice =
        context.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(address)
    private var requestId = 0
    private val pending = ByteArrayOutputStream() // DATA bytes read but not yet a whole frame
    /** Frames the phone sent, oldest first, until a caller takes them. */
    val inbox = ArrayList<ByteArray>()
    /** What the car answered by itself (remote control), for the launcher to print. */
    val answered = ArrayList<String>()
    /** Device indexes this car registered (new registration), and the one it gives next. */
    val registered = LinkedHashSet<Int>()
    var deviceIndex = 1
    /** The MTU the car asks for (0x13), and the firmware the phone transferred last (BLE IC update). */
    var mtu = 247
    val firmware = ByteArrayOutputStream()
    /** The BLE IC software version the car runs (8 bytes), which it reports at the version check (0x65). */
    var bleIcVersion = byteArrayOf(1, 0, 0, 0, 0, 0, 0, 1)
    var connected = false
        private set

    private fun server(): BluetoothGattServer {
        val lib = field(Class.forName("jp.co.brivovik.dklib.DKLib"), null, "DKLibINSTANCE") ?: error("the phone has not opened its vehicle library yet")
        val com = field(lib.javaClass, lib, "dKVehicleCom")!!
        val peripheral = field(com.javaClass, com, "blePeripheral")!!
        return field(peripheral.javaClass, peripheral, "bluetoothGattServer") as? BluetoothGattServer
            ?: error("the phone opened no GATT server (no Bluetooth LE, or Bluetooth off)")
    }

    private fun field(cls: Class<*>, target: Any?, name: String): Any? =
        cls.getDeclaredField(name).apply { isAccessible = true }.get(target)

    private val callback get() = shadowOf(server()).gattServerCallback
    private fun characteristic(uuid: String) = server().getService(UUID.fromString(SERVICE))!!.getCharacteristic(UUID.fromString(uuid))

    /** Connects to the phone, switches DATA notifications on and agrees the MTU; returns the phone's MTU answer. */
    fun connect(): ByteArray {
        callback.onConnectionStateChange(device, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        val ccc = characteristic(DATA).getDescriptor(UUID.fromString(CCC))
        callback.onDescriptorWriteRequest(device, ++requestId, ccc, false, true, 0, byteArrayOf(1, 0))
        connected = true
        return request(0x13, byteArrayOf((mtu shr 8).toByte(), mtu.toByte()), index = 0)
    }

    /** The car drives away: the link drops. */
    fun disconnect() {
        if (!connected) return
        callback.onConnectionStateChange(device, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
        connected = false
        pending.reset()
    }

    /** Writes one frame to CONTROL, as the car's BLE unit does. */
    fun send(msgId: Int, payload: ByteArray = ByteArray(0), result: Int = 0xFF, index: Int = deviceIndex,
             failPos: Int = 0, factor: Int = 0) {
        check(connected) { "the car is not connected to the phone" }
        val frame = ByteArray(8 + payload.size)
        frame[0] = frame.size.toByte(); frame[1] = msgId.toByte(); frame[2] = index.toByte(); frame[3] = result.toByte()
        frame[4] = failPos.toByte(); frame[5] = (factor shr 8).toByte(); frame[6] = factor.toByte()
        payload.copyInto(frame, 7)
        frame[frame.size - 1] = frame.dropLast(1).sumOf { it.toInt() and 0xFF }.toByte()
        callback.onCharacteristicWriteRequest(device, ++requestId, characteristic(CONTROL), false, true, 0, frame)
    }

    /** Sends a request and waits for the phone's answer to it (0x1n answered by 0x2n, 0x5n/0x6n by 0x7n/0x8n). */
    fun request(msgId: Int, payload: ByteArray = ByteArray(0), result: Int = 0xFF, index: Int = deviceIndex): ByteArray {
        send(msgId, payload, result, index)
        return await(msgId + if (msgId < 0x20) 0x10 else 0x20)
    }

    /** Waits for the phone's next frame with this id (polling DATA), answering what the car answers meanwhile. */
    fun await(msgId: Int, timeoutMillis: Long = 10_000): ByteArray {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            poll()
            inbox.firstOrNull { (it[1].toInt() and 0xFF) == msgId }?.let { inbox.remove(it); return it }
            check(connected) { "the link dropped (the phone asked the car to disconnect) before 0x%02X".format(msgId) }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)) // the phone's time goes on as the car waits (its next frame, its timers)
        }
        error("the phone sent no 0x%02X (got %s)".format(msgId, inbox.map { "%02X".format(it[1]) }))
    }

    /** Reads DATA until the phone has nothing queued; remote-control requests (0x80) and vibration states (0x83) are answered (0x60, 0x63). */
    fun poll() {
        shadowOf(Looper.getMainLooper()).idle()
        while (connected) {
            val before = shadowOf(server()).responses.size
            callback.onCharacteristicReadRequest(device, ++requestId, 0, characteristic(DATA))
            val chunk = shadowOf(server()).responses.getOrNull(before) ?: ByteArray(0)
            if (pending.size() == 0 && chunk.size == 1 && chunk[0].toInt() == 0) break // GATT failure: nothing queued
            if (pending.size() == 0 && chunk.isNotEmpty() && (chunk[0].toInt() and 0xFF) in 1..4) { // a firmware chunk
                if (chunk[0].toInt() == 1) firmware.reset()
                firmware.write(chunk, 1, chunk.size - 1)
                if (chunk[0].toInt() == 3) send(0x5B, result = 1, factor = 0x2E00) // transfer end: written
                continue
            }
            pending.write(chunk)
            val bytes = pending.toByteArray()
            if (bytes.isEmpty() || bytes.size < (bytes[0].toInt() and 0xFF)) { if (chunk.isEmpty()) break else continue }
            val frame = bytes.copyOf(bytes[0].toInt() and 0xFF)
            pending.reset(); pending.write(bytes, frame.size, bytes.size - frame.size)
            answer(frame)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** What the car answers by itself; every frame also goes to the inbox. */
    private fun answer(frame: ByteArray) {
        inbox.add(frame)
        when (frame[1].toInt() and 0xFF) {
            0x80 -> { // remote control: carried out for a device index this car registered, signed with the key's card token
                val index = frame[2].toInt() and 0xFF
                val refusal = when {
                    index !in registered -> 0x150C to "no authority"
                    !signedByKey(payload(frame)) -> 0x1009 to "MAC"
                    else -> null
                }
                if (refusal == null) send(0x60, result = 1, index = index, failPos = 1, factor = 0x1500)
                else send(0x60, result = 0x10, index = index, failPos = 0x0D, factor = refusal.first)
                answered += "remote control (0x80) from device $index: ${operation(payload(frame))} " + (refusal?.let { "refused (${it.second})" } ?: "carried out")
            }
            0x24 -> disconnect() // the phone asks the car to drop the link
            0x83 -> { // the phone's carrying (vibration) state: taken from a device index this car registered, answered with the result (0x63)
                val index = frame[2].toInt() and 0xFF
                val state = payload(frame)[0].toInt() and 0xFF
                if (index in registered) send(0x63, result = 1, index = index, failPos = 1, factor = 0x2C00)
                else send(0x63, result = 0x10, index = index, failPos = 0x0D, factor = 0x2C05)
                answered += "vibration state (0x83) from device $index: " + when (state) {
                    0 -> "no vibration (collation)"; 1 -> "no vibration"; 2 -> "with vibration"; 0x10 -> "prohibited"; else -> "indefinite"
                } + if (index in registered) " taken" else " refused (no authority)"
            }
            0x85 -> { // BLE IC version check: the offered version (8 bytes) can be written when the car runs another
                val offered = payload(frame).copyOf(8)
                send(0x65, byteArrayOf(if (offered.contentEquals(bleIcVersion)) 0 else 1) + bleIcVersion, result = 1,
                    index = frame[2].toInt() and 0xFF)
                answered += "BLE IC version check (0x85): runs ${HexFormat.of().formatHex(bleIcVersion)}, offered ${HexFormat.of().formatHex(offered)}"
            }
        }
    }

    /**
     * The car comes near the advertising phone: connects and agrees the MTU, then pairs when it has registered no
     * device yet (the car waits in registration mode), else runs the handshake and asks the time; then it reports its
     * vehicle information, which the phone needs before remote control. Returns what happened, for the launcher to print.
     */
    fun arrive(): String {
        val mtu = connect()
        if (mtu[3].toInt() != 1) return "MTU refused"
        if (!connected) return "MTU agreed, then the phone asked the car to disconnect (no key for this car, no pairing running)"
        if (registered.isEmpty()) return "paired as device ${pair()} (data package confirmed), vehicle info ${result(vehicleInfo())}"
        val handshake = handshake()
        val time = time()
        val info = vehicleInfo()
        return "handshake ${handshake?.let { result(it) + if (handshakeVerified) " checked" else " refused" } ?: "skipped (no issued key)"}, " +
            "time ${time?.let { result(it) + if (timeVerified) " checked" else " refused" } ?: "skipped"}, vehicle info ${result(info)}"
    }

    /** A phone frame's result and factor, e.g. "01 (2D00)". */
    fun result(frame: ByteArray) = "%02X (%02X%02X)".format(frame[3], frame[5], frame[6])

    /**
     * Date/time (0x51): a time request under the issued key's subject id, signed with the vehicle's sync MAC key; the
     * phone passes it to the key back end and answers (0x71) with the back end's time, which the car accepts only when
     * it is signed with the vehicle's MAC key for its own device challenge ([timeVerified]).
     */
    fun time(): ByteArray? {
        val key = servers?.issuedKey(vin) ?: return null
        val challenge = random(14)
        val request = GetTimeRequestV1.builder().subjectId(*hex(key.subjectId)).vtc(*random(4)).deviceChallenge(*challenge)
            .build().sign(SdkBackendServer.vehicleKeys(key))
        val answer = request(0x51, request.toByteArray(), index = registered.last())
        timeVerified = answer[3].toInt() == 1 && GetTimeResponseV1.builder().parse(payload(answer)).let {
            it.sign(SdkBackendServer.vehicleKeys(key), challenge).mac().contentEquals(it.mac())
        }
        return answer
    }

    /**
     * Pairing as the car runs it: new registration under the next free device index, the handshake, then registration
     * end: completed when the phone's handshake answer checked out, else refused as a MAC failure (0x02 0x09).
     */
    fun pair(): Int {
        val index = deviceIndex
        val answer = request(0x11, index = index)
        require(answer[3].toInt() == 1) { "the phone refused the registration: %02X%02X".format(answer[5], answer[6]) }
        val handshake = handshake(index)
        if (!handshakeVerified) {
            send(0x12, result = 0x10, index = index, failPos = 0xA0, factor = 0x0209)
            error("registration refused: the phone's handshake answer ${handshake?.let { result(it) }} did not check out")
        }
        registered += index
        send(0x12, result = 1, index = index, failPos = 1, factor = 0x2900)
        deviceIndex = index + 1
        return index
    }

    /**
     * Handshake (collate, 0x52): a request under the subject id of the key the SDK's key back end issued for this car,
     * a fresh device challenge and an expiry; returns the phone's answer (0x72). Skipped while no such key exists.
     * The answer is checked as the car checks it ([handshakeVerified]): a handshake response must carry the key's
     * service key id and the MAC its card token gives over ATC, expiry and challenge (StubState.tokenKey, under the
     * card key the car took in from the key's vehicle data package); a vehicle data package (a new key's, at pairing)
     * is taken in and confirmed (0x54, a VehiclePackageConfirmation signed with the sync MAC key).
     */
    fun handshake(index: Int = registered.lastOrNull() ?: deviceIndex): ByteArray? {
        val key = servers?.issuedKey(vin) ?: return null
        val expMin = Date(System.currentTimeMillis() + 10 * 60_000)
        val request = HandshakeRequestV1.builder().deviceChallenge(*random(14)).subjectId(*hex(key.subjectId)).expMin(expMin).build()
        val answer = request(0x52, request.toByteArray(), index = index)
        val payload = payload(answer)
        val response = if (answer[3].toInt() == 0x11) HandshakeResponse.builder().fromByteArrayIfSupported(payload) else null
        handshakeVerified = when {
            response != null -> response.serviceKeyId() == key.serviceKeyId.toInt(16) && response.mac().contentEquals(
                tokenMac(key, response.atc(), ByteUtils.date2bcd(expMin), byteArrayOf(0x12, request.version()) + request.deviceChallenge()))
            answer[3].toInt() == 0x11 && payload.isNotEmpty() -> takePackage(key, payload, index)
            else -> false
        }
        return answer
    }

    /**
     * Takes in the vehicle data package the phone handed over (the key's LukDataPackage: MAC checked and service key
     * decrypted with the vehicle's keys) and confirms it (0x54); true when the phone took the confirmation (0x74).
     */
    private fun takePackage(key: StubState.Key, apdu: ByteArray, index: Int): Boolean {
        val vehicle = SdkBackendServer.vehicleKeys(key)
        val vdp = LukDataPackage.builder().fromByteArrayIfSupported(apdu)?.takeIf { it.verifyMac(vehicle) } ?: return false
        serviceKeys[key.subjectId] = vdp.decryptData(vehicle).serviceKey().plaintext()
        val confirmation = VehiclePackageConfirmation.builder().subjectId(*hex(key.subjectId)).atc(*vdp.atc()).vtc(*random(4))
            .status(StatusCode.SUCCESS).date(Date()).build().sign(vehicle)
        return request(0x54, confirmation.toByteArray(), result = 1, index = index)[3].toInt() == 1
    }

    /** The service keys (card keys) the car took in from vehicle data packages, by subject id. */
    private val serviceKeys = HashMap<String, ByteArray>()

    /**
     * A remote control's signed data (SignDataResponse2) checks out: the key's service key id and the MAC its card token
     * gives over ATC, the empty expiry and the phone's challenge (0x18 0x01, device challenge).
     */
    private fun signedByKey(data: ByteArray): Boolean {
        val key = servers?.issuedKey(vin) ?: return false
        val signed = SignDataResponse2.builder().fromByteArrayIfSupported(data) ?: return false
        return signed.serviceKeyId() == key.serviceKeyId.toInt(16) && signed.mac().copyOf(8)
            .contentEquals(tokenMac(key, signed.atc(), ByteArray(5), byteArrayOf(0x18, 0x01) + signed.deviceChallenge()))
    }

    /**
     * The operation a remote control's signed data asks (its payload: function tag, then parameter, as RemoteControlCtl,
     * CustomizeCtl and BleUpdSoftTransferCtl lay it out): the door's lock (02 01) or unlock (02 02), ...
     */
    private fun operation(data: ByteArray): String {
        val asked = SignDataResponse2.builder().fromByteArrayIfSupported(data)?.payload() ?: return "unreadable request"
        val (tag, par) = asked.getOrElse(0) { -1 }.toInt() and 0xFF to (asked.getOrElse(1) { -1 }.toInt() and 0xFF)
        return when (tag) {
            2 -> when (par) { 1 -> "lock"; 2 -> "unlock"; else -> "door %02X".format(par) }
            4 -> "vehicle customize"
            5 -> "BLE-IC update start"
            else -> "function %02X (%02X)".format(tag, par)
        }
    }

    /** The MAC the key's card token with this ATC gives (card.CardService.acquire): HMAC-SHA256 under the card's MAC key over ATC, expiry, data. */
    private fun tokenMac(key: StubState.Key, atc: ByteArray, exp: ByteArray, data: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").run {
            val cardKey = serviceKeys[key.subjectId]?.let { HexFormat.of().formatHex(it) } ?: key.cardKey
            init(SecretKeySpec(StubState.tokenKey(cardKey, key.macAtc?.let { hex(it) } ?: atc), "HmacSHA256"))
            update(atc); update(exp)
            doFinal(data).copyOf(8)
        }

    /** Whether the phone's last handshake answer and time answer checked out. */
    var handshakeVerified = false
        private set
    var timeVerified = false
        private set

    private fun payload(frame: ByteArray) = frame.copyOfRange(7, frame.size - 1)
    private fun random(size: Int) = ByteArray(size).also { SecureRandom().nextBytes(it) }

    /** Vehicle information (0x5A): 19 bytes the car reports after connecting; the phone's answer (0x7A). */
    fun vehicleInfo(info: ByteArray = ByteArray(19) { (it + 1).toByte() }): ByteArray =
        request(0x5A, info, index = registered.lastOrNull() ?: deviceIndex)

    /** An advice event (0x62: type, content, application control); the phone's answer (0x82). */
    fun advice(type: Int, content: Int = 1, control: Int = 0xFF): ByteArray =
        request(0x62, byteArrayOf(type.toByte(), content.toByte(), control.toByte()), result = 1,
            index = registered.lastOrNull() ?: deviceIndex)

    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(2 * it, 2 * it + 2).toInt(16).toByte() }

    companion object {
        const val SERVICE = "DBC6B52C-810F-40E1-B316-BB5D94C275F7"
        const val CONTROL = "19653121-E848-4398-8D3C-0EC53FE0F1D5"
        const val DATA = "8FB625F6-6356-45DD-B9FF-000B498C9DA3"
        const val CCC = "00002902-0000-1000-8000-00805F9B34FB"
    }
}
