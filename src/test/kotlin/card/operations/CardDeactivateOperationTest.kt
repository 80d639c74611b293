package card.operations

import androidx.test.core.app.ApplicationProvider
import app.drarolio.ping.ErrorCodes
import app.prefs.FakeAndroidKeyStore
import bytes.ByteArray as Bytes
import config.AppConfig
import config.LibraryConfig
import config.ServerConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sdk.SdkBootstrap

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardDeactivateOperationTest {
    @After
    fun tearDown() {
        SdkBootstrap.injector = null
    }

    @Test
    fun aDeactivationReportsTheVoidedCodeApartFromAChallengeFailure() {
        FakeAndroidKeyStore.install()
        SdkBootstrap.injector = null
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        SdkBootstrap.init(context, LibraryConfig(AppConfig("app", "", context.packageName, 1L), ServerConfig("http://localhost:9/")))
        val operation = CardDeactivateOperation.CardDeactivateOperationFactory().create(Bytes(ByteArray(2)), Bytes(0))

        val failure = runCatching { operation.execute(SdkBootstrap.getContainer()) }.exceptionOrNull()

        val codes = failure!!.message!!.split("_")
        assertEquals(ErrorCodes.DeactivateErrorCode.EXECUTE.code, codes.first())
        assertNotEquals(ErrorCodes.ChallengeErrorCode.EXECUTE.code, codes.last())
    }
}
