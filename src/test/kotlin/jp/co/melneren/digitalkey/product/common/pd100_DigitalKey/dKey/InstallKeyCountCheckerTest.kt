package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.repository.dklib.DKLibResGetApiResult
import jp.co.melneren.digitalkey.util.MessageId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

/**
 * Held here until DKLib, DKLibResGetApiResult and MessageDialog build; move to src/test/kotlin then.
 */
class InstallKeyCountCheckerTest {

    private fun key(bleRegister: Boolean): DKLib.MyKeyInfo {
        // MyKeyInfo is an inner class with a package-private constructor
        val constructor = DKLib.MyKeyInfo::class.java.getDeclaredConstructor(DKLib::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(null).apply { this.bleRegister = bleRegister }
    }

    private fun repository(vararg keys: DKLib.MyKeyInfo): KeyDataRepository =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(KeyDataRepository::class.java)) { _, method, _ ->
            if (method.name == "getMyKeyInfo") DKLibResGetApiResult(true, 0, 0, arrayListOf(*keys))
            else throw UnsupportedOperationException(method.name)
        } as KeyDataRepository

    @Test
    fun keysNotRegisteredOnBleDoNotCount() = runBlocking {
        val result = InstallKeyCountChecker(repository(key(true), key(false), key(false)), 2).checkInstallKeyLimit()

        assertTrue(result.isSuccess)
    }

    @Test
    fun reachingTheLimitShowsTheRegistrationLimitDialog() = runBlocking {
        val result = InstallKeyCountChecker(repository(key(true), key(true)), 2).checkInstallKeyLimit()

        assertFalse(result.isSuccess)
        assertEquals(MessageId.DK_E00301.getMessage(), result.dialogData?.message)
    }
}
