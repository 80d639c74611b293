package persistence

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import selrotia.Storage

class TypedCacheTest {

    private class MapStorage : Storage {
        val map = HashMap<String, String>()
        override fun put(key: String, value: String) { map[key] = value }
        override fun get(key: String, defaultValue: String?): String? = map[key] ?: defaultValue
    }

    @Test
    fun queuedValuesSurviveANewInstanceAndLeaveInOrder() {
        val storage = MapStorage()
        val first = TypedCache(storage, "MESSAGES", String::class.java)
        first.store("a")
        first.store("b")
        first.remove()
        val reopened = TypedCache(storage, "MESSAGES", String::class.java)
        assertEquals("b", reopened.peek())
        reopened.remove()
        assertNull(reopened.peek())
    }
}
