// Stands in for the debug build's developer tools (package debug), which are not part of the
// sources. Application calls DebugTools.initialize only outside production builds.
package debug

import android.app.Application
import logger.Logger

object DebugTools {
    fun initialize(application: Application) {
        Logger.d("DebugTools.initialize ${application.packageName}")
    }
}
