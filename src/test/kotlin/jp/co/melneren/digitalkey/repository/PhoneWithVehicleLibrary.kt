package jp.co.melneren.digitalkey.repository

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDirections
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.OwnerKeyVehicleSelectViewModel2
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.OwnerKeyDownloadViewModel2
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing.OwnerKeyVehiclePairingViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_08_OwnerKeyRegistrationComplete.OwnerKeyRegistrationCompleteViewModel
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import standins.StandInCar
import y3End.SuccessResponse
import java.time.Duration

/**
 * A signed-in phone ([SignedInPhone.start] done) as the splash leaves it for the key screens: the config site's constant
 * values and first-start settings stored, the vehicle library and the SDK started, their events relayed by the
 * activity's view model ([main]) into [events], the SDK's device id stored.
 */
class PhoneWithVehicleLibrary(private val app: Application, private val phone: SignedInPhone) {
    val events = mutableListOf<DKLibNotResult>()
    lateinit var main: MainViewModel

    fun start() {
        phone.io {
            phone.repository.applyConstantValue((phone.repository.getConstantValue(phone.servers.configSiteBaseUrl() + "common.json") as SuccessResponse).body)
            phone.repository.savePropertyKeyInfo(PropertyKeyInfo((phone.repository.fetchInitialValues(phone.servers.configSiteBaseUrl() + "setting.json") as SuccessResponse).body))
        }
        main = MainViewModel(app, phone.repository, SavedStateHandle())
        main.dkIfEvent.observeForever { synchronized(events) { events += it } }
        main.setDkLibInterface()
        phone.io { phone.repository.initializeDkLib(app) }
        assertEquals(DKLib.NOT_RESULT_CODE.SUCCESS.code, awaitUntil { event(DKLibNotType.INITIALIZATION) }?.resultCode)
        val deviceId = phone.io { phone.repository.getDeviceId() }
        phone.io { phone.repository.updateDeviceId(deviceId) }
    }

    fun event(type: DKLibNotType) = synchronized(events) { events.firstOrNull { it.notType == type } }

    /** Runs the main looper (and reads what the phone sends the [car]) until [until] gives a value (60 s at most). */
    fun <T> awaitUntil(car: StandInCar? = null, until: () -> T?): T? {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            car?.takeIf { it.connected }?.poll()
            until()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * The owner's key for the seeded vehicle registered as MU103 does it (contract set by the test): MU103_01 chooses
     * the vehicle, MU103_05 downloads the key (its success dialog's OK), MU103_07's スタート unlocks the ECU and the
     * [car] pairs, MU103_08 has the key accept the car. [seen] gets each of those screens' view models before it
     * starts. Returns the key's id.
     */
    fun registerOwnerKey(car: StandInCar, seen: (BaseViewModel) -> Unit = {}): String {
        OwnerKeyVehicleSelectViewModel2(phone.repository, SavedStateHandle()).run {
            defaultImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            update(); phone.settle(this)
            onClickItem(items.single { it.vin == phone.servers.seededVin() }); phone.settle(this)
        }
        val download = OwnerKeyDownloadViewModel2(phone.repository, SavedStateHandle(mapOf("keyName" to "my car"))).also(seen)
        download.initialize(main); phone.settle(download)
        download.startDownload(); phone.settle(download)
        val keyInfoId = awaitUntil { relatedKeys().firstOrNull()?.takeIf { event(DKLibNotType.DOWNLOAD_KEY_PROGRESS) != null }?.keyInfoId }!!
        assertEquals("success", awaitUntil { phone.latest(download.dialogData)?.id?.takeIf { it == "success" } })
        download.initCallbacks()

        val pairing = OwnerKeyVehiclePairingViewModel(phone.repository, SavedStateHandle()).also(seen)
        val fromPairing = navigations(pairing)
        pairing.initPairing(main); phone.settle(pairing)
        assertEquals(keyInfoId, phone.latest(pairing.keyInfoId))
        pairing.pushStartPairing()
        val started = System.currentTimeMillis()
        awaitUntil { (System.currentTimeMillis() - started > 5_000).takeIf { it } } // setecuunlock, then getecuunlockstate polled
        car.connect()
        car.pair()
        awaitUntil(car) { fromPairing.firstOrNull() }

        val complete = OwnerKeyRegistrationCompleteViewModel(phone.repository, SavedStateHandle()).also(seen)
        complete.initialize(); phone.settle(complete)
        return keyInfoId
    }

    private fun relatedKeys() = phone.io {
        val passport = phone.repository.getTelemaInfo(phone.servers.seededVin())!!.telemaPassPort!!
        phone.repository.getDigitalKeyRelationInformation(passport).body?.requestResult?.digitalKey.orEmpty()
    }

    fun navigations(vm: BaseViewModel) =
        mutableListOf<NavDirections>().also { list -> vm.navDirections.observeForever { list += it } }
}
