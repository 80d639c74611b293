package jp.co.melneren.digitalkey.repository

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import androidx.test.core.app.ApplicationProvider
import app.oneid.OneIdApiSuccessResponse
import app.oneid.OneIdClient
import app.prefs.FakeAndroidKeyStore
import com.google.firebase.FirebaseApp
import jp.co.melneren.digitalkey.application.dataModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import standins.StubServers
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import java.util.Date
import java.util.concurrent.Executors

/**
 * Test set-up for the screens' view models: the stand-in servers, the real DataRepository from Koin, and an
 * account signed in through the OneID stand-in (its tokens and a device id stored as the app stores them). As a rule
 * (`@get:Rule`) it starts before each test and stops after it.
 */
class SignedInPhone : ExternalResource() {
    lateinit var servers: StubServers
    lateinit var repository: DataRepository
    private val worker = Executors.newSingleThreadExecutor()

    /** Room refuses the main thread, so repository calls run on a worker as they do in the app. */
    fun <T> io(block: () -> T): T = worker.submit<T> { block() }.get()

    fun start(accountIndex: Int = 0, deviceId: String = "device-$accountIndex") {
        servers = StubServers.start()
        servers.applySystemProperties()
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Application>()) // the Application's start does this
        launcher.Phone.installSignedPackage(ApplicationProvider.getApplicationContext<Application>())
        launcher.Phone.connectNetwork(ApplicationProvider.getApplicationContext<Application>())
        // the manifest's start-up provider does this on a phone (once a process: a later test of a class keeps it)
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(ApplicationProvider.getApplicationContext<Application>(), androidx.work.Configuration.Builder().build())
        repository = startDataLayer()
        signIn(accountIndex, deviceId)
    }

    /** Signs the seeded account in (authorize redirect, PKCE token) and stores tokens and device id. */
    fun signIn(accountIndex: Int, deviceId: String) {
        servers.signInAs(servers.seededSub(accountIndex))
        val verifier = "v".repeat(43)
        val challenge = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        val connection = URL(servers.oneIdBaseUrl() + "connect/v1/authorize?response_type=code&state=s" +
            "&redirect_uri=" + URLEncoder.encode("dk://oneid/auth", "UTF-8") +
            "&code_challenge=$challenge&code_challenge_method=S256").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val code = connection.getHeaderField("Location").substringAfter("code=").substringBefore("&")
        val client: OneIdClient = KoinContextHandler.get().get()
        val token = (client.requestAccessToken(code, "dk://oneid/auth", "cid", "sec", verifier) as OneIdApiSuccessResponse).body
        io {
            repository.updateDeviceId(deviceId)
            repository.updateDKUserInfoAuthInfo(token.accessToken, token.refreshToken, Date(System.currentTimeMillis() + 3_600_000))
        }
    }

    /** Waits for the work the view model started in its scope. */
    fun settle(vm: ViewModel, timeoutMillis: Long = 20_000) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (vm.viewModelScope.coroutineContext[Job]!!.children.any { it.isActive } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle() // work the view model runs on the main dispatcher
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle() // what its last work posted
    }

    /** The value a view model last posted, once the main looper has delivered it. */
    fun <T> latest(data: LiveData<T>): T? {
        shadowOf(Looper.getMainLooper()).idle()
        return data.value
    }

    fun stop() {
        stopKoin()
        worker.shutdown()
        servers.clearSystemProperties()
        servers.close()
    }

    override fun before() = start()

    override fun after() = stop()
}

/**
 * A rule (`@get:Rule`) for the tests of the app started from the launcher: the stand-in servers (the `dk.*` settings
 * pointed at them) and a worker for repository calls; after each test they close and the app's Koin stops.
 */
class StandInServers : ExternalResource() {
    val servers: StubServers = StubServers.start().also { it.applySystemProperties() }
    private val worker = Executors.newSingleThreadExecutor()

    /** Room refuses the main thread, so repository calls run on a worker as they do in the app. */
    fun <T> io(block: () -> T): T = worker.submit<T> { block() }.get()

    override fun after() {
        servers.clearSystemProperties()
        servers.close()
        worker.shutdown()
        stopKoin()
    }
}

/**
 * The app's data layer as `dataModule` builds it, on a Koin started afresh (the phone's keystore stand-in installed),
 * and its repository.
 */
fun startDataLayer(): DataRepository {
    FakeAndroidKeyStore.install()
    forgetStartedLibraries()
    stopKoin()
    startKoin { androidContext(ApplicationProvider.getApplicationContext<Application>()); modules(dataModule) }
    return KoinContextHandler.get().get<DataRepository>().also { pointAppObjectsAt(it) }
}

/**
 * The control library (DKCtlLib) is process-wide and the app initialises it once per process: a data layer started
 * afresh gets a fresh one, not an earlier test's left initialised (or busy) by that test's app.
 */
private fun forgetStartedLibraries() {
    jp.co.brivovik.dkctllib.DKCtlLib::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/**
 * TelemaAuthManager, ReauthenticateHelper, ManagementLog and ContractExpirationUpdater take the repository from Koin once
 * per process (the app starts Koin once);
 * tests that start their own Koin hand them theirs, else they keep an earlier test's database.
 */
private fun pointAppObjectsAt(repository: DataRepository) {
    val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    for (holder in listOf(jp.co.melneren.digitalkey.repository.util.TelemaAuthManager::class.java.getDeclaredField("repository\$delegate"),
            jp.co.melneren.digitalkey.repository.util.ReauthenticateHelper::class.java.getDeclaredField("repositoryHolder"),
            unnamed.ManagementLog::class.java.getDeclaredField("repository\$delegate"),
            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.ContractExpirationUpdater::class.java.getDeclaredField("repository\$delegate"))) {
        unsafe.putObject(unsafe.staticFieldBase(holder), unsafe.staticFieldOffset(holder), lazyOf(repository))
    }
}
