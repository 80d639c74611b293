package com.dramevik.selrotia.metadata.vdp.storage.db

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vdp.VdpMetadata

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatabaseVdpMetadataStoreTest {

    private fun metadata(version: Int, transactionId: String) = VdpMetadata.builder()
        .expectedVpcAtc("ATC1").recovery(false).subjectId("SUBJ").intMvkVersion(version)
        .transactionId(transactionId).transaction("KEY_DATA_PACKAGE").build()

    @Test
    fun queuedMetadataIsKeptUnlessAnOlderVersionArrivesAndIsDroppedWhenConfirmed() {
        var failure: Throwable? = null
        val thread = Thread {
            try {
                val store = DatabaseVdpMetadataStore(MetadataDatabase.getInstance(ApplicationProvider.getApplicationContext()))
                store.enqueue(metadata(2, "tx-2"))
                store.enqueue(metadata(1, "tx-1"))

                val found = store.findVdpMetadata("ATC1", false, "SUBJ")
                assertEquals(2, found.intMvkVersion)
                assertEquals("tx-2", found.transactionId)

                store.saveVdpMetadata(found)
                assertNull(store.findVdpMetadata("ATC1", false, "SUBJ"))
            } catch (t: Throwable) {
                failure = t
            }
        }
        thread.start()
        thread.join()
        failure?.let { throw it }
    }
}
