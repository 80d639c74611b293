package app.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import jp.co.melneren.digitalkey.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Modifier

/**
 * Every data-binding layout inflates under the app theme, its root carries the tag that the
 * mapper checks, and (once the app's mapper is in the build) DataBindingUtil turns it into its
 * binding class with every view that the binding looks up present and of its type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LayoutBindingTest {

    @Test
    fun everyMappedLayoutInflatesIntoItsBinding() {
        // main_activity hosts the navigation fragment, so the layouts are inflated in an activity
        val context = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        context.setTheme(R.style.AppTheme)
        val inflater = context.layoutInflater
        // DataBindingUtil needs the generated mapper, which comes in with the screens' view models.
        val mapperInBuild = runCatching { Class.forName("androidx.databinding.DataBinderMapperImpl") }.isSuccess
        var mapped = 0
        // the app's own layouts (the R class also holds every library's layouts)
        for (field in R.layout::class.java.fields.filter { APP_LAYOUT.matches(it.name) }) {
            val layoutId = field.getInt(null)
            val root = inflater.inflate(layoutId, FrameLayout(context), false)
            val tag = root.tag as? String ?: continue
            if (!tag.startsWith("layout/")) continue
            mapped++
            assertEquals("layout/${field.name}_0", tag)
            if (!mapperInBuild) continue
            val binding: ViewDataBinding? = DataBindingUtil.inflate(inflater, layoutId, FrameLayout(context), false)
            assertNotNull(field.name, binding)
            assertViewsPresent(field.name, binding!!)
        }
        assertTrue("mapped layouts: $mapped", mapped >= 96)
    }

    private companion object {
        val APP_LAYOUT = Regex("^(mu\\d|common_|dialog_|main_activity).*")
    }

    /** Every public view or included binding that the binding class holds was found. */
    private fun assertViewsPresent(layout: String, binding: ViewDataBinding) {
        var type: Class<*>? = binding.javaClass
        while (type != null && type != ViewDataBinding::class.java) {
            for (f in type.declaredFields) {
                if (!Modifier.isPublic(f.modifiers) || Modifier.isStatic(f.modifiers)) continue
                if (!View::class.java.isAssignableFrom(f.type) && !ViewDataBinding::class.java.isAssignableFrom(f.type)) continue
                val value = f.get(binding)
                assertNotNull("$layout: ${type.simpleName}.${f.name}", value)
                assertTrue("$layout: ${f.name} is ${value!!.javaClass}", f.type.isInstance(value))
            }
            type = type.superclass
        }
    }
}
