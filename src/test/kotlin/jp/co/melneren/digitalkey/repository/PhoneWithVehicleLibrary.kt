package jp.co.melneren.digitalkey.repository

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDirections
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.base.BaseViewModel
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

    /**
     * Runs the main looper (and reads what the phone sends the [car]) until [until] gives a value, at most 60 s. The
     * phone's looper time goes on with real time, as the timers of the vehicle library's handler (main looper) and the
     * app's IO coroutines (real time) run together on a phone: on a loaded machine neither runs out before the other.
     */
    fun <T> awaitUntil(car: StandInCar? = null, until: () -> T?): T? {
        val start = System.currentTimeMillis()
        var looperTime = start
        while (System.currentTimeMillis() - start < 60_000) {
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - looperTime))
            looperTime = now
            car?.takeIf { it.connected }?.poll()
            until()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** Whether the vehicle library holds the car's vehicle information for the key (it takes no remote control before). */
    fun hasVehicleInfo(keyInfoId: String): Boolean {
        val key = Class.forName("jp.co.brivovik.dklib.KeyManagement").getDeclaredMethod("getInsideKey", String::class.java)
            .apply { isAccessible = true }.invoke(null, keyInfoId) ?: return false
        return key.javaClass.getDeclaredField("vehicleInfoRcvFlag").apply { isAccessible = true }.getBoolean(key)
    }

    /**
     * Whether the vehicle library takes a request for the key now: no control of its own in process (the control
     * library's vehicle customize, say) and no message to the car awaiting its answer (the carrying state, 0x83). A
     * request while it is busy is refused, and the user tries again later.
     */
    fun idle(keyInfoId: String): Boolean {
        val dkLib = DKLib::class.java.getDeclaredField("DKLibINSTANCE").apply { isAccessible = true }.get(null)
        val state = DKLib::class.java.getDeclaredField("ctlState").apply { isAccessible = true }.get(dkLib) as Enum<*>
        val transfers = Class.forName("jp.co.brivovik.dklib.KeyManagement").getDeclaredMethod("getVehicleTransferProcessingCnt", String::class.java)
            .apply { isAccessible = true }.invoke(null, keyInfoId) as Int
        return state.name == "IDLE" && transfers == 0
    }

    fun navigations(vm: BaseViewModel) =
        mutableListOf<NavDirections>().also { list -> vm.navDirections.observeForever { list += it } }
}
