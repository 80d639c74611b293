package app.remote

import androidx.test.core.app.ApplicationProvider
import app.entities.DKUserInfo
import app.entities.TelemaInfo
import compromise.ApiService
import compromise.CompromiseSender
import jp.co.melneren.digitalkey.repository.local.UserDatabase
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * SpuiApiClient against a local server, with the signed-in user and the telema member stored in
 * user.db for AuthHeaderInterceptor. Calls run on a worker thread, as the app makes them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpuiApiClientTest {
    private val server = MockWebServer()
    private val worker = Executors.newSingleThreadExecutor()
    private lateinit var db: UserDatabase
    private lateinit var client: SpuiApiClient

    private fun <T> io(block: () -> T): T = worker.submit<T> { block() }.get()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("dk.spui.baseUrl", server.url("/telemaapi/spui/").toString())
        db = UserDatabase.getInstance(ApplicationProvider.getApplicationContext())
        io {
            db.getDKUserInfoDao().insert(DKUserInfo("DEV1", sub = "SUB1"))
            db.getTelemaInfoDao().insert(TelemaInfo("VIN1", "T-CONNECT", "IMID1", "PASS1", null, "1", null, null))
        }
        startKoin { modules(module { single { db } }) }
        client = SpuiApiClient(ApiService(), CompromiseSender())
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
        worker.shutdown()
        System.clearProperty("dk.spui.baseUrl")
        server.shutdown()
    }

    @Test
    fun getKeyInfo_postsJsonWithSpuiHeadersAndReadsEnvelope() {
        server.enqueue(MockResponse().setBody(
            """{"SPML":{"RESULT":{"CODE":"000000"},"APIRESPONSE":{"resultCode":"000000","ownerKeyInfoId":"OWN1",
              |"keyInfo":{"keyInfoId":"K1","keyInfoState":"ACTIVE","vehicleId":"V1","deviceId":"DEV1","serviceKeyType":"1",
              |"keyInfos":[{"keyInfoId":"K2","keyInfoState":"ACTIVE","vehicleId":"V1","deviceId":"DEV2","serviceKeyType":"2",
              |"lukInfo":{"name":"child"}}]}}}}""".trimMargin()
        ))

        val result = io { client.requestKeyInfo("PASS1", "K1") } as SuccessResponse

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/telemaapi/spui/digikey/getkeyinfo", request.path)
        assertEquals("PASS1", request.getHeader("X-Passport"))
        assertEquals("DEV1", request.getHeader("deviceId"))
        assertEquals("D", request.getHeader("appType"))
        assertEquals("IMID1", request.getHeader("hashedInternalMemberId"))
        assertEquals("SUB1", request.getHeader("sub"))
        assertTrue(request.getHeader("X-TSCLIB")!!.isNotEmpty())
        assertEquals("""{"keyInfoId":"K1"}""", request.body.readUtf8())
        assertEquals("OWN1", result.body.ownerKeyInfoId)
        assertEquals("child", result.body.keyInfo!!.keyInfos!![0].lukInfo!!.name)
    }

    @Test
    fun resultCodeWithoutApiResponseBecomesSpmlError() {
        server.enqueue(MockResponse().setBody("""{"SPML":{"RESULT":{"CODE":"DKE_SP001"}}}"""))

        val result = io { client.requestKeyInfo("PASS1", "K1") } as SpmlErrorResponse

        assertEquals(200, result.httpStatus)
        assertEquals("DKE_SP001", result.errorBody.code)
    }

    @Test
    fun getMemberInfo_readsXmlReply() {
        server.enqueue(MockResponse().setBody(
            """<?xml version="1.0" encoding="UTF-8"?><SPML><RESULT><CODE>000000</CODE></RESULT>
              |<VEHICLE_NAME_INFO><CALL_RESULT>0</CALL_RESULT><VEHICLE_NAME>Crown</VEHICLE_NAME></VEHICLE_NAME_INFO>
              |<CARD_INFO><REGNOBRDNO>1234</REGNOBRDNO></CARD_INFO>
              |<CONTRACT_EXTRA><OPTION_SERVICE_INFORMATION_LIST>
              |<OPTION_SERVICE_INFORMATION><CONTRACT_ID>C1</CONTRACT_ID><OPTION_TYPE>A</OPTION_TYPE></OPTION_SERVICE_INFORMATION>
              |<OPTION_SERVICE_INFORMATION><CONTRACT_ID>C2</CONTRACT_ID><OPTION_TYPE>B</OPTION_TYPE>
              |<AUTO_CONTINUATION_TYPE>1</AUTO_CONTINUATION_TYPE><CONTRACT_END_DATE_TIME>20301231235959</CONTRACT_END_DATE_TIME></OPTION_SERVICE_INFORMATION>
              |</OPTION_SERVICE_INFORMATION_LIST></CONTRACT_EXTRA><UNKNOWN_INFO><X>1</X></UNKNOWN_INFO></SPML>""".trimMargin()
        ))

        val result = io { client.requestMemberInfo("PASS1") } as SuccessResponse

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/telemaapi/spui/auth/getmemberinfo", request.path)
        assertEquals("PASS1", request.getHeader("X-Passport"))
        assertTrue(request.body.readUtf8().contains("<SPML"))
        val body = result.body
        assertEquals("000000", body.result.code)
        assertEquals("Crown", body.vehicleNameInfo!!.vehicleName)
        assertEquals("1234", body.cardInfo!!.regnobrdno)
        val options = body.contractExtra!!.optionServiceInformationList!!.optionServiceInformations!!
        assertEquals(listOf("C1", "C2"), options.map { it.contractId })
        assertEquals("20301231235959", options.first { it.optionType == "B" }.contractEndDateTime)
    }

    @Test
    fun getMemberInfo_xmlErrorReplyBecomesSpmlError() {
        server.enqueue(MockResponse().setResponseCode(400).setBody(
            "<SPML><RESULT><CODE>DKE_SP022</CODE></RESULT><ERRMESSAGE>no contract</ERRMESSAGE></SPML>"
        ))

        val result = io { client.requestMemberInfo("PASS1") } as SpmlErrorResponse

        assertEquals(400, result.httpStatus)
        assertEquals("DKE_SP022", result.errorBody.code)
    }
}
