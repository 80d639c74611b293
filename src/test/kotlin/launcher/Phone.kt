package launcher

import android.app.Activity
import app.prefs.FakeAndroidKeyStore
import android.app.Dialog
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import java.io.File
import jp.co.melneren.digitalkey.fcm.FirebaseListenerService
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standins.PushRegistration
import standins.StandInCar
import standins.StubServers
import timber.log.Timber

/**
 * The start command: boots the app as a phone does (the manifest's Application, then the activity that answers
 * the launcher intent), prints what the screen shows after start-up and after each step of the step file
 * (-Dsteps=<file>: tap <id>, tap-text <text>, tap-row <listId> <index>, type <id-or-hint> <text>, back, wait <ms>, open <url>,
 * open app, home, restart, push <category> <title> <body>, token <value>, car near|away|advice <type> [content] [control], shot <name>), and saves PNGs under
 * target/screens/. The stand-in servers (stubs/servers, standins.StubServers) run in this process on loopback ports
 * and the dk.* base URLs point at them; a dk.* property given on the command line wins.
 *
 *     mvn -o -q test -Dtest=Phone -Dsurefire.failIfNoSpecifiedTests=false [-Dsteps=file]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Phone {

    private lateinit var controller: ActivityController<out Activity>
    private val activity get() = controller.get()
    private val out = StringBuilder()

    @Test
    fun run() {
        val servers = startServers()
        try {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val info = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
            launch.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(info.name) as Class<Activity>
            say("app ${app.javaClass.name}, launcher ${info.name}")
            // -Ddk.launch.log=<regex>: the app's log lines that match, as a log reader (logcat) on a phone shows them
            System.getProperty("dk.launch.log")?.takeIf { it.isNotBlank() }?.let { Regex(it) }?.let { filter ->
                Timber.plant(object : Timber.Tree() {
                    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { if (filter.containsMatchIn(message)) appLog += message.trim() }
                })
            }
            preparePhone(app)
            // a phone draws its frames in real time: the views' animations go on only as the steps let time pass, not
            // by pushing the looper's clock at each frame (Robolectric's default), which ran the phone's timers out while the car waited
            ShadowChoreographer.setPaused(true)
            controller = Robolectric.buildActivity(cls, launch).setup()
            pass(System.getProperty("dk.launch.wait", "3000").toLong())
            screen("start")
            System.getProperty("steps")?.takeIf { it.isNotBlank() }?.let { File(it).readLines() }?.forEach { line ->
                val step = line.trim()
                if (step.isEmpty() || step.startsWith("#")) return@forEach
                say("> $step")
                val (cmd, rest) = step.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
                when (cmd) {
                    "tap" -> if (!answerPermissions(rest) && !(rest.startsWith("biometric_") && answerPrompt(rest == "biometric_ok"))) press(find(rest), rest)
                    "tap-text" -> press(findBy { (it as? TextView)?.text?.toString() == rest }?.let { t -> tapTarget(t) ?: t }, rest)
                    "tap-row" -> rest.split(Regex("\\s+"), 2).let { (id, index) -> tapRow(id, index.toInt()) }
                    "slide" -> rest.split(Regex("\\s+"), 2).let { (id, percent) -> (find(id) as? SeekBar)?.let { slide(it, percent.toFloat()) } ?: say("no slider $id") }
                    "scroll" -> rest.split(Regex("\\s+"), 2).let { (id, index) -> (find(id) as? AbsListView)?.setSelection(index.toInt()) ?: say("no list $id") }
                    "type" -> rest.split(Regex("\\s+"), 2).let { (id, text) ->
                        ((find(id) ?: findBy { it is EditText && it.hint?.toString().orEmpty() == id.takeUnless { it == "-" }.orEmpty() }) as? EditText)?.setText(text.takeIf { id != text } ?: "") ?: say("no field $id")
                    }
                    "back" -> if (inBrowser) toFront() else (activity as? FragmentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: activity.onBackPressed()
                    "wait" -> pass(rest.toLong())
                    "open" -> if (rest == "app") toFront() else browse(if (rest == "browser") browserUrl ?: "" else rest)
                    "home" -> if (!inBrowser && !atHome) { controller.pause().stop(); atHome = true }
                    "push" -> rest.split(Regex("\\s+"), 3).let { push(it[0], it.getOrElse(1) { "" }, it.getOrElse(2) { "" }) }
                    "token" -> newToken(rest)
                    "shot" -> save(rest)
                    "car" -> drive(rest, servers)
                    "restart" -> restart(cls, launch)
                    else -> say("unknown step $cmd")
                }
                pass(300)
                screen(if (cmd == "shot") "" else cmd)
            }
        } catch (e: Throwable) {
            say("stopped: ${generateSequence(e) { it.cause }.last()}")
            throw e
        } finally {
            servers.close()
            println(out)
            File("target/screens").mkdirs()
            File("target/screens/last-run.txt").writeText(out.toString())
        }
    }

    /** Lets background work and the main looper run for [ms] milliseconds of real and of looper time. */
    private fun pass(ms: Long) {
        runUntil(ms) { car?.takeIf { it.connected }?.poll(); frame(); false } // a car nearby reads what the phone sends it
        car?.answered?.run { forEach { say("car: $it") }; clear() }
        synchronized(appLog) { appLog.forEach { say("log: $it") }; appLog.clear() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A phone draws its windows at each frame: the views' animations (a leaving screen's fade) go on and end with the time. */
    private fun frame() = (listOf(activity.window.decorView) + dialogs().map { it.second }).filter { it.width > 0 && it.height > 0 }.forEach { v ->
        org.robolectric.util.ReflectionHelpers.getField<Any?>(v, "mAttachInfo")?.let { org.robolectric.util.ReflectionHelpers.setField(it, "mDrawingTime", android.os.SystemClock.uptimeMillis()) }
        v.draw(Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)))
    }

    /** The app's log lines that -Ddk.launch.log matches, printed after each step. */
    private val appLog = java.util.Collections.synchronizedList(mutableListOf<String>())

    /** The stand-in car (standins.StandInCar) the steps `car near`, `car away`, `car advice <type> [content] [control]` (hex) move. */
    private var car: StandInCar? = null

    private fun drive(rest: String, servers: StubServers) {
        val car = car ?: StandInCar(activity.application, servers).also { car = it }
        val (what, arg) = rest.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
        runCatching {
            when (what) {
                "near" -> say("car: " + car.arrive())
                "away" -> car.disconnect().also { say("car: gone") }
                "advice" -> arg.split(Regex("\\s+")).map { it.toInt(16) }.let { a -> // type [content [control]], hex
                    say("car: advice $arg answered " + car.result(car.advice(a[0], a.getOrElse(1) { 1 }, a.getOrElse(2) { 0xFF })))
                }
                else -> say("unknown car step $what")
            }
        }.onFailure { say("car: ${it.message}") }
    }

    private fun screen(shot: String) {
        say("== screen: ${activity.javaClass.simpleName}, destination ${destination()}")
        dump(activity.window.decorView, "  ")
        dialogs().forEach { (name, view) -> say("== dialog $name"); dump(view, "  ") }
        generateSequence { shadowOf(activity.application).nextStartedActivity }.forEach {
            if (it.action == Intent.ACTION_VIEW && it.data?.scheme?.startsWith("http") == true) {
                browserUrl = it.dataString
                if (!inBrowser) controller.pause().stop() // the browser comes to the front
                inBrowser = true
            }
            say("== started: ${if (it.data?.scheme?.startsWith("http") == true) "browser " + it.dataString else it.toString() + (it.dataString?.let { " data=$it" } ?: "")}") // toString masks a tel: number
        }
        generateSequence { shadowOf(activity.application).nextStartedService }.forEach { say("== started service: ${it.component?.className ?: it}") }
        ShadowBiometricPrompt.getCurrentPrompt()?.let { say("== system dialog: re-authentication \"${it.title}\"\n  button #biometric_ok \"認証する\"\n  button #biometric_cancel \"キャンセル\"") }
        shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.filter { posted.add(it) }
            .forEach { say("== notification \"${it.extras.getCharSequence(Notification.EXTRA_TITLE)}\" \"${it.extras.getCharSequence(Notification.EXTRA_TEXT)}\"") }
        pendingPermissions()?.let { say("== system dialog: permission request ${it.requestedPermissions.toList()}\n  button #permission_allow_button \"許可\"\n  button #permission_deny_button \"許可しない\"") }
        if (shot.isNotEmpty()) save(shot)
    }

    /** The page the app last opened in the browser (a custom tab or a VIEW intent). */
    private var browserUrl: String? = null
    private var inBrowser = false
    private var atHome = false
    private val posted = mutableSetOf<Notification>()

    /**
     * `restart`: the user closes the app (its activity finishes and is destroyed) and starts it again from the launcher,
     * in the same process: a new activity from the launcher intent, as at the start.
     */
    private fun restart(cls: Class<Activity>, launch: Intent) {
        shadowOf(activity.application).setUnbindServiceCallsOnServiceDisconnected(false) // a phone's unbindService calls no onServiceDisconnected
        activity.finish()
        if (!inBrowser && !atHome) controller.pause().stop()
        controller.destroy()
        inBrowser = false
        atHome = false
        say("the app is closed and started again from the launcher")
        controller = Robolectric.buildActivity(cls, launch).setup()
        pass(System.getProperty("dk.launch.wait", "3000").toLong())
    }

    /** `back` in the browser or `open app` from the home screen: the app's task comes to the front again. */
    private fun toFront() {
        if (inBrowser || atHome) controller.restart().resume().also { say("the app comes to the front") }
        inBrowser = false
        atHome = false
    }

    /**
     * A tap on [v] (or the clickable view or list row holding it, [tap]), or nothing when it is disabled or nothing there
     * takes taps, as on a phone; a view under an open dialog is not found ([findBy]).
     */
    private fun press(v: View?, what: String) {
        val target = v?.let { holder(it) }
        if (v == null) say("no view $what" + if (dialogs().isEmpty() && !systemDialog()) "" else " in the dialog in front: the tap does nothing")
        else if (!v.isEnabled) say("$what is disabled: the tap does nothing")
        else if (target == null) say("$what takes no taps (not clickable): the tap does nothing")
        else if (!tap(target) && target.parent is AbsListView) say("$what: its row takes no tap")
    }

    /**
     * `push <category> <title> <body>`: an FCM message as the platform hands it to the app's messaging service: the
     * `com.google.android.c2dm.intent.RECEIVE` intent with the notification's title and body and the data's category,
     * given to `handleIntent` on a worker thread of a freshly started service.
     */
    private fun push(category: String, title: String, body: String) {
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(activity.packageName).putExtras(android.os.Bundle().apply {
            putString("from", "111111111111") // the key server's sender, not the vehicle SDK's (gcm_defaultSenderId)
            putString("google.message_id", "0:${System.currentTimeMillis()}")
            putString("gcm.notification.title", title)
            putString("gcm.notification.body", body)
            putString("category", category)
        })
        val logged = inMessagingService { it.handleIntent(intent) }
        say("push $category handed to FirebaseListenerService.handleIntent; the service logged:")
        logged.forEach { say("  $it") }
    }

    /**
     * `token <value>`: a new FCM token, handed to the messaging service's `onNewToken` on a worker thread of a freshly
     * started service (as `push` hands a message); prints what the service logged and the push token the vehicle SDK
     * then holds: its `PUSH_TOKEN` (cleared once registered) and `PUSH_STATE` (SENT with the upload, REGISTERED once the key
     * back end's `mobile/register` took it).
     */
    private fun newToken(token: String) {
        val sdk = app.messaging.EncryptedStorage.getInstance(activity)
        val before = sdk.get("PUSH_STATE", null)
        val logged = inMessagingService { it.onNewToken(token) }
        say("token handed to FirebaseListenerService.onNewToken; the service logged:")
        logged.forEach { say("  $it") }
        say("  the SDK's push token (PUSH_TOKEN): ${sdk.get("PUSH_TOKEN", null)}, its registration (PUSH_STATE): $before -> ${sdk.get("PUSH_STATE", null)}")
    }

    /** Runs [call] on a worker thread of a freshly started FirebaseListenerService; the lines the service logged. */
    private fun inMessagingService(call: (FirebaseListenerService) -> Unit): List<String> {
        // the app's production build plants no log tree: a log reader (as logcat on a phone) for the service's lines
        val logged = java.util.Collections.synchronizedList(mutableListOf<String>())
        val reader = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (Throwable().stackTrace.any { it.className.startsWith(FirebaseListenerService::class.java.name) } && !message.endsWith(": null")) logged += message.trim()
            }
        }
        Timber.plant(reader)
        val service = Robolectric.buildService(FirebaseListenerService::class.java).create()
        Thread { call(service.get()) }.apply { start() }.join()
        service.destroy()
        pass(500) // the service's work runs on after the call returns
        Timber.uproot(reader)
        return logged.toList()
    }

    /**
     * `open <url>`: an http(s) page is loaded as the browser does, following its redirects; a redirect (or a url) to
     * another scheme is handed to the app as the browser hands it on. `open browser` loads the page the app opened.
     */
    private fun browse(url: String) {
        var next = url
        repeat(10) {
            if (!next.startsWith("http")) {
                say("browser hands $next to the app")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(next)).addCategory(Intent.CATEGORY_BROWSABLE)
                if (inBrowser) controller.restart().newIntent(intent).resume() else controller.newIntent(intent)
                inBrowser = false
                return
            }
            val c = java.net.URL(next).openConnection() as java.net.HttpURLConnection
            c.instanceFollowRedirects = false
            val code = c.responseCode
            val location = c.getHeaderField("Location")
            c.disconnect()
            if (code !in 300..399 || location == null) return say("browser shows $next ($code)")
            next = if (Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:").containsMatchIn(location)) location else java.net.URL(java.net.URL(next), location).toString()
        }
    }

    /** The system's permission dialog: the last request the app made that has no answer yet. */
    private var answered: Any? = null
    private fun pendingPermissions() = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }

    /** Taps the system permission dialog's allow or deny button, as the phone hands the answer back to the activity. */
    private fun answerPermissions(id: String): Boolean {
        val request = pendingPermissions()?.takeIf { id == "permission_allow_button" || id == "permission_deny_button" } ?: return false
        answered = request
        val allow = id == "permission_allow_button"
        if (allow) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val results = IntArray(request.requestedPermissions.size) { if (allow) 0 else -1 }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        return true
    }

    private fun destination(): String {
        val fa = activity as? FragmentActivity ?: return "-"
        val host = all(fa.supportFragmentManager.fragments).filterIsInstance<NavHostFragment>().firstOrNull()
        val dest = host?.navController?.currentDestination ?: return "-"
        val shown = host.childFragmentManager.primaryNavigationFragment?.javaClass?.simpleName
        return "${name(dest.id)} (${dest.label ?: ""}) $shown"
    }


    private fun dialogs(): List<Pair<String, View>> {
        val fa = activity as? FragmentActivity
        val fromFragments = fa?.let { all(it.supportFragmentManager.fragments) }.orEmpty()
            .filterIsInstance<DialogFragment>().mapNotNull { f -> f.dialog?.takeIf { it.isShowing }?.let { f.javaClass.simpleName to it } }
        val latest: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && fromFragments.none { p -> p.second === it } }
        return (fromFragments + listOfNotNull(latest?.let { it.javaClass.simpleName to it })).mapNotNull { (n, d) -> d.window?.decorView?.let { n to it } }
    }

    private fun dump(v: View, indent: String) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id != View.NO_ID) "#" + name(v.id) else ""
        when (v) {
            is EditText -> say("${indent}field $id \"${v.text}\" hint \"${v.hint ?: ""}\"")
            is Button, is CompoundButton -> say("${indent}button $id \"${(v as TextView).text}\"${if (v.isEnabled) "" else " (disabled)"}")
            is SeekBar -> say("${indent}slider $id ${v.progress} (${v.min} to ${v.max})${if (v.isEnabled) "" else " (disabled)"}")
            is TextView -> if (v.text.isNotBlank()) say("${indent}text $id \"${v.text}\"${if (v.isClickable) " (clickable)" else ""}")
            else -> if (v.isClickable && id.isNotEmpty()) say("${indent}button $id ${v.javaClass.simpleName}")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), indent)
    }

    private fun find(idName: String): View? = findBy { it.id != View.NO_ID && name(it.id) == idName }

    /**
     * The shown view that [match]es in the window in front (the dialog shown last, else the activity's), as a finger reaches it;
     * none while the system's own dialog (the re-authentication prompt, the permission request) is in front of the app.
     */
    private fun findBy(match: (View) -> Boolean): View? = if (systemDialog()) null else
        views(dialogs().lastOrNull()?.second ?: activity.window.decorView).firstOrNull { match(it) && it.isShown }

    private fun systemDialog() = ShadowBiometricPrompt.getCurrentPrompt() != null || pendingPermissions() != null

    /** `slide <id> <percent>`: a finger touches the slider's track at that point (0 its left end, 100 its right) and lifts, as the thumb moves there. */
    private fun slide(bar: SeekBar, percent: Float) {
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * percent / 100
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            android.view.MotionEvent.obtain(time, time, action, x, bar.height / 2f, 0).also { bar.dispatchTouchEvent(it) }.recycle()
    }

    /** `tap-row <listId> <index>`: taps a list's row as a finger does (a row its adapter disables takes no tap). */
    private fun tapRow(id: String, position: Int) {
        val list = find(id) as? AbsListView ?: return say("no list $id")
        val row = list.getChildAt(position - list.firstVisiblePosition)?.takeIf { it.isShown } ?: return say("no row $position in $id")
        if (!tap(row)) say("row $position in $id takes no tap")
    }

    private fun name(id: Int): String = try { activity.resources.getResourceEntryName(id) } catch (e: Exception) { id.toString() }

    private fun save(name: String) {
        val root = dialogs().lastOrNull()?.second ?: activity.window.decorView
        val w = activity.window.decorView.width.coerceAtLeast(1)
        val h = activity.window.decorView.height.coerceAtLeast(1)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // A phone's frame gives the views its time, at which their animations (fades) are drawn; Robolectric's window
        // has no surface and leaves it at 0, before every animation's start, so the shot draws them at its own time.
        listOf(activity.window.decorView, root).forEach { v ->
            org.robolectric.util.ReflectionHelpers.getField<Any?>(v, "mAttachInfo")?.let { org.robolectric.util.ReflectionHelpers.setField(it, "mDrawingTime", android.os.SystemClock.uptimeMillis()) }
        }
        activity.window.decorView.draw(Canvas(bmp))
        if (root !== activity.window.decorView) Canvas(bmp).let { c ->
            c.drawARGB(96, 0, 0, 0)
            c.translate(((w - root.width) / 2).toFloat(), ((h - root.height) / 2).toFloat())
            root.draw(c)
        }
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        say("saved ${file.path}")
    }

    private fun startServers(): StubServers = StubServers.start().also { servers ->
        servers.systemProperties().forEach { (k, v) ->
            if (System.getProperty(k) == null) System.setProperty(k, v)
            say("server: $k=${System.getProperty(k)}")
        }
    }

    private fun say(s: String) { out.append(s).append('\n') }

    companion object {
        /** The home screen starting the app on a phone prepared as [preparePhone] does: MainActivity from the launcher intent. */
        fun launchApp(app: android.app.Application): jp.co.melneren.digitalkey.activity.MainActivity {
            preparePhone(app)
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            return Robolectric.buildActivity(jp.co.melneren.digitalkey.activity.MainActivity::class.java, launch).setup().get()
        }

        /** The fragments in [list] and, depth first, the ones they hold. */
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

        /** [v] and, depth first, the views it holds. */
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

        /**
         * The view a finger's tap on the shown [v] reaches: the clickable view or list row holding it, else the clickable view
         * of its own container drawn last under its middle (a word laid over a button); null when nothing there takes taps.
         */
        fun tapTarget(v: View): View? = holder(v)
            ?: IntArray(2).also { v.getLocationOnScreen(it) }.let { (x, y) -> x + v.width / 2 to y + v.height / 2 }.let { (x, y) ->
                views(v.parent as? View ?: v).lastOrNull { w -> w.isShown && w.isClickable && IntArray(2).also { w.getLocationOnScreen(it) }.let { (l, t) -> x in l until l + w.width && y in t until t + w.height } }
            }

        /** The clickable view or list row holding [v] ([v] itself included); null when none does. */
        private fun holder(v: View): View? = generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is AbsListView }

        /** A finger's tap on the shown text [text] under [root] ([tapTarget]); false when none shows or it takes no tap. */
        fun tapText(root: View, text: String): Boolean =
            views(root).firstOrNull { (it as? TextView)?.text?.toString() == text && it.isShown }?.let { tapTarget(it) }?.takeIf { it.isEnabled }?.let { tap(it) } ?: false

        /** A tap on [target]: a list's row that is not clickable itself goes to its list as the row's click (none when its adapter disables it). */
        fun tap(target: View): Boolean {
            val list = target.parent as? AbsListView
            if (list == null || target.isClickable) return target.performClick()
            val position = list.getPositionForView(target)
            if ((list.adapter as? android.widget.ListAdapter)?.isEnabled(position) == false) return false
            return list.performItemClick(target, position, list.getItemIdAtPosition(position))
        }

        /** The dialog shown last, once it shows (up to [ms]); null when none shows. */
        fun shownDialog(ms: Long): androidx.appcompat.app.AlertDialog? {
            var dialog: androidx.appcompat.app.AlertDialog? = null
            runUntil(ms) { dialog = (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }; dialog != null }
            return dialog
        }

        /** The app's navigation, once its host shows a destination (up to 15 s after the launch). */
        fun navOf(activity: FragmentActivity): androidx.navigation.NavController {
            var nav: androidx.navigation.NavController? = null
            runUntil(15_000) { nav = all(activity.supportFragmentManager.fragments).filterIsInstance<NavHostFragment>().firstOrNull()?.navController; nav?.currentDestination != null }
            return nav!!
        }

        /** Lets background work and the main looper run, 50 ms of real and of looper time a turn, for [ms] or until [until] holds. */
        fun runUntil(ms: Long, until: () -> Boolean = { false }) {
            val end = System.currentTimeMillis() + ms
            while (!until() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
        }

        /** What a retail phone gives the app that Robolectric doesn't by itself. */
        fun preparePhone(app: android.app.Application) {
            ShadowBuild.setTags("release-keys") // a retail phone's build, as RootCheckManager expects on an unrooted device
            FakeAndroidKeyStore.install() // the phone's hardware keystore
            // normal-protection permissions the phone grants at install
            shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE)
            // the runtime's handler for uncaught exceptions (here: stop the run with the exception)
            if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
            // no browser with a custom-tabs service installed: binding to it fails, as on such a phone
            shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
            // Bluetooth switched on, as a phone used as a car key has it
            shadowOf(app.getSystemService(android.bluetooth.BluetoothManager::class.java)!!.adapter).setEnabled(true)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true) // a BLE radio, for the vehicle link
            // a screen lock (PIN) and an enrolled fingerprint: the system's re-authentication prompt can be shown
            shadowOf(app.getSystemService(KeyguardManager::class.java)).apply { setIsDeviceSecure(true); setIsKeyguardSecure(true) }
            Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
            installProviders(app)
            installSignedPackage(app)
            PushRegistration.install(app) // Play services' push registration: the Firebase library's FCM token
            connectNetwork(app)
        }

        /**
         * The phone on a network with internet access that the system has validated, as WorkManager's network constraint
         * (NetworkType.CONNECTED) requires; Robolectric's default network has no capabilities beyond its transport.
         */
        fun connectNetwork(app: android.app.Application) {
            val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)!!
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
        }

        /**
         * The app as the phone installed it: its package signed with the build's certificate (a stand-in's bytes), whose
         * SHA-256 the build names in `dk.sdk.acsCertHash` for the secure engine's signature check.
         */
        fun installSignedPackage(app: android.app.Application) {
            val certificate = android.content.pm.Signature("digital key app release certificate".toByteArray())
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
                android.content.pm.SigningInfo().also { Shadow.extract<org.robolectric.shadows.ShadowSigningInfo>(it).setSignatures(arrayOf(certificate)) }
            System.setProperty("dk.sdk.acsCertHash", java.util.Base64.getEncoder().encodeToString(
                java.security.MessageDigest.getInstance("SHA-256").digest(certificate.toByteArray())))
        }

        /**
         * The user answers the system's re-authentication prompt: passes it, or cancels it. androidx's BiometricPrompt
         * (its BiometricFragment) hands the prompt to the framework's `android.hardware.biometrics.BiometricPrompt`,
         * whose pending session Robolectric's shadow holds; the answer goes to that session's own callback, which
         * androidx passes on to the app's. False when no prompt is shown.
         */
        fun answerPrompt(ok: Boolean): Boolean {
            ShadowBiometricPrompt.getCurrentPrompt() ?: return false
            if (ok) ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            else ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "キャンセルされました")
            return true
        }

        /** The phone starts the manifest's content providers (e.g. Firebase's init provider) with the app; Robolectric only on first use. */
        private fun installProviders(app: android.app.Application) {
            app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS).providers?.forEach {
                // WorkManager's start-up is once a process (a later test of a class keeps it)
                if (it.name == "androidx.startup.InitializationProvider" && androidx.work.WorkManager.isInitialized()) return@forEach
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>, it.authority)
            }
        }
    }
}
