package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.entities.StorageKeyInfo
import com.google.firebase.FirebaseApp
import jp.co.melneren.digitalkey.repository.DataRepository
import keyless.AuthTokenStorage
import keyless.keyServiceClient
import jp.co.melneren.digitalkey.repository.startDataLayer
import android.os.Looper
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.base.BaseViewModel
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.stopKoin
import standins.StubServers
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * Test set-up shared by the key-deletion tests: the stand-in servers, the real DataRepository from Koin, and a
 * member signed in through OneID -> spif/authUser -> spif/authTelema as the app does (telema info saved by the
 * repository). [ownerKey] has SPUI mint an owner key and records it as the app's stored key.
 */
class OwnerOnStandIns : AutoCloseable {
    val servers: StubServers = StubServers.start().also { it.applySystemProperties() }
    private val worker = Executors.newSingleThreadExecutor()
    val repository: DataRepository
    val vin: String = servers.seededVin()

    init {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Application>()) // the Application's start does this
        repository = startDataLayer()
    }

    /** Room refuses the main thread, so repository calls run on a worker as they do in the app. */
    fun <T> io(block: () -> T): T = worker.submit<T> { block() }.get()

    /** Signs [sub] in and returns the telema passport authTelema gave for the seeded vehicle. */
    fun signIn(sub: String = servers.seededSub(0), device: String = "device-1"): String = io {
        val json = oneIdTokens(sub)
        repository.updateDeviceId(device)
        repository.updateDKUserInfoAuthInfo(json.getString("access_token"), json.getString("refresh_token"), null)
        val spPassport = repository.requestAuthUser().first!!.spPassport!!
        val authorityType = if (sub == servers.seededSub(0)) "1" else "2"
        repository.requestAuthTelema(spPassport, device, "hashed-member-0001", null, null, null, "T-CONNECT", authorityType)
        repository.getTelemaInfo(vin)!!.telemaPassPort!!
    }

    /** OneID as the browser plays it: the authorize redirect's code, then the token request. */
    private fun oneIdTokens(sub: String): JSONObject {
        val authorize = URL(servers.oneIdBaseUrl() + "connect/v1/authorize?redirect_uri=app%3A%2F%2Fcb&login_hint=" +
            URLEncoder.encode(sub, "UTF-8")).openConnection() as HttpURLConnection
        authorize.instanceFollowRedirects = false
        val code = authorize.getHeaderField("Location").substringAfter("code=").substringBefore('&')
        return post(servers.oneIdBaseUrl() + "connect/v1/token", "grant_type=authorization_code&code=$code&redirect_uri=app%3A%2F%2Fcb")
    }

    private fun post(url: String, form: String): JSONObject {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.outputStream.use { it.write(form.toByteArray()) }
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    /** The owner (signed in) shares [ownerKeyInfoId] with the second account: licence code bound, SPUI invitation [keyName]. */
    fun invite(ownerPassport: String, ownerKeyInfoId: String, keyName: String) = io {
        val ownerToken = repository.getDKUserInfo().accessToken
        val code = post(servers.licenseBaseUrl() + "license/v1/issueAuthCode", "access_token=$ownerToken&gr_flag=1&tel_no=")
            .getJSONObject("data").getString("auth_code")
        val recipientToken = oneIdTokens(servers.seededSub(1)).getString("access_token")
        post(servers.licenseBaseUrl() + "license/v1/recipientGranteeInfo", "access_token=$recipientToken&gr_flag=2&auth_code=$code")
        check(repository.requestShareKeyInvitationToken(ownerPassport, ownerKeyInfoId, servers.seededSub(1), keyName,
            listOf(), "1", "", "").isSuccess)
    }

    /** The second account signs in and takes the shared key [keyName] (LUK); it is stored as a Share key. Returns its keyInfoId. */
    fun receivedKey(keyName: String): String {
        val passport = signIn(servers.seededSub(1), "device-2")
        return io {
            check(repository.getLukToken(passport, "device-2", keyName).isSuccess)
            val keyInfoId = repository.getDigitalKeyRelationInformation(passport).body!!.requestResult!!.digitalKey.last().keyInfoId
            repository.registerStorageKeyInfo(storedKey(keyInfoId, "Share"))
            keyInfoId
        }
    }

    /** Everything [viewModel] posts to navigate, and a wait (up to 15 s) for the first one. */
    fun navigations(viewModel: BaseViewModel): MutableList<NavDirections> =
        mutableListOf<NavDirections>().also { list -> viewModel.navDirections.observeForever { list += it } }

    /** Lets the main thread take what the view model posted (as the screen does before the user's next tap). */
    fun settle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T> awaitFirst(list: List<T>): T? {
        val end = System.currentTimeMillis() + 15_000
        while (list.isEmpty() && System.currentTimeMillis() < end) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        return list.firstOrNull()
    }

    /** SPUI mints an owner key for the signed-in owner; the app's stored key names it. Returns its keyInfoId. */
    fun ownerKey(passport: String, keyType: String = "Owner"): String = io {
        servers.setContracted(vin, true)
        check(repository.getOwnerKeyToken(passport, "device-1", "my key").isSuccess)
        val keyInfoId = repository.getDigitalKeyRelationInformation(passport).body!!.requestResult!!.digitalKey.last().keyInfoId
        repository.registerStorageKeyInfo(storedKey(keyInfoId, keyType))
        keyInfoId
    }

    /**
     * The signed-in owner's key as the SDK enrols it at its key back end: SPUI mints the token for [device] (the contract
     * set by this call, as a test's own), KeyServiceClient takes it and keeps the session answered in [tokens]. Its keyInfoId.
     */
    fun sdkEnrolledOwnerKey(passport: String, tokens: AuthTokenStorage, device: String = "device-1"): String {
        val token = io {
            servers.setContracted(vin, true)
            repository.getOwnerKeyToken(passport, device, "my key").body!!.requestResult!!.keyToken!!.tokenValue!!
        }
        return keyServiceClient(servers.systemProperties()["dk.sdk.backendUrl"]!!, tokens, mutableMapOf(), device)
            .enrolKeyResult(token).first().body.keyInfoId
    }

    fun storedKey(keyInfoId: String, keyType: String) = StorageKeyInfo(keyInfoId, "my key", "プリウス", null, "品川 300 あ 12-34", vin,
        null, null, null, keyType, null, null, null, null, null, false, false, false, null, false, false, false, null, false)

    override fun close() {
        stopKoin()
        worker.shutdown()
        servers.clearSystemProperties()
        servers.close()
    }
}
