package start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.init.AppStart
import app.session.SessionState
import app.session.awaitSession
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessaging
import com.unity3d.player.UnityPlayer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.util.ReflectionHelpers
import server.StandInServer
import java.io.File
import java.time.Duration
import java.io.FileOutputStream
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * The program's start (see README): Android, played by Robolectric, creates the application named in
 * the manifest and starts the launcher activity; each activity started is followed, printed and saved
 * as a PNG under target/screens. Then this class acts as the Unity engine: it runs the calls of the
 * file named by -Dcalls (one a line: `Class.Method arg…`, `tap TEXT`, `back`, `background SECONDS`,
 * `serve PATH FILE`, `server stop`, `allow`/`deny` for the system's permission dialog), invoking the plug-ins' static methods by reflection as Unity does, and prints each
 * result and each message sent to Unity. The stand-in of the maker's servers runs on loopback for the
 * whole run (the "service.url" setting points the code's service URLs at it) and stops at its end.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    private val app: android.app.Application = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private var screens = 0
    private var lastBars = ""
    private var permissionRequest: ShadowActivity.PermissionsRequest? = null
    private var permissionAsked: ShadowActivity.PermissionsRequest? = null
    private var server: StandInServer? = null

    @Test
    fun start() {
        server = StandInServer.start().also { System.setProperty("service.url", it.url()) }
        // As Unity does, a handler receives the messages that UnityMessage.send posts.
        UnityMessaging.handler = Handler(Looper.getMainLooper())
        UnityMessaging.messageHandler = JavaMessageHandler { method, message -> println("UnityMessage: $method $message") }
        try {
            startApp()
        } finally {
            server?.close()
            System.clearProperty("service.url")
        }
    }

    private fun startApp() {
        println("application: ${app.javaClass.name}")
        // A phone has been up a while when the app starts (the config request waits 10 s from boot);
        // Robolectric's clock starts near 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val file = System.getProperty("calls")?.takeIf { it.isNotBlank() } ?: return
        File(file).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { run(it) }
    }

    private fun run(line: String) {
        println("> $line")
        try {
            when {
                line.startsWith("tap ") -> tap(line.removePrefix("tap ").trim())
                line == "back" -> top()?.get()?.onBackPressed()
                line.startsWith("background ") -> background(line.removePrefix("background ").trim().toLong())
                line.startsWith("serve ") -> line.split(Regex("\\s+")).let { server!!.serve(it[1], File(it[2]).toPath()) }
                line == "server stop" -> server?.close()
                line == "allow" || line == "deny" -> answerPermissions(line == "allow")
                else -> call(line)
            }
        } catch (e: Throwable) {
            val cause = (e as? java.lang.reflect.InvocationTargetException)?.targetException ?: e
            println("error: $cause")
        }
        settle()
    }

    private fun call(line: String) {
        val head = line.substringBefore(' ')
        val rest = if (line.contains(' ')) line.substringAfter(' ') else ""
        val cls = Class.forName(head.substringBeforeLast('.'))
        val name = head.substringAfterLast('.')
        val methods = cls.methods.filter { it.name == name && Modifier.isStatic(it.modifiers) }
        val words = rest.trim().takeIf { it.isNotEmpty() }
        val method = methods.firstOrNull { arity(it) == countArgs(it, words) } ?: methods.firstOrNull()
            ?: error("no static method $name in ${cls.name}")
        val given = words?.let { w -> w.split(Regex("\\s+"), limit = arity(method).coerceAtLeast(1)) } ?: emptyList()
        var next = 0
        val args = method.parameterTypes.map { type ->
            when {
                Context::class.java.isAssignableFrom(type) -> if (Activity::class.java.isAssignableFrom(type)) top()?.get() else top()?.get() ?: app
                type == JavaMessageHandler::class.java -> JavaMessageHandler { m, message -> println("JavaMessage: $m $message") }
                else -> convert(given.getOrNull(next++), type)
            }
        }
        val result = method.invoke(null, *args.toTypedArray())
        println(if (method.returnType == Void.TYPE) "= (void)" else "= $result")
    }

    private fun arity(m: Method) = m.parameterTypes.count { !Context::class.java.isAssignableFrom(it) && it != JavaMessageHandler::class.java }

    private fun countArgs(m: Method, words: String?): Int =
        if (words == null) 0 else if (arity(m) <= 1) 1 else words.split(Regex("\\s+"), limit = arity(m)).size

    private fun convert(s: String?, type: Class<*>): Any? = when (type) {
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> s!!.toInt()
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> s!!.toLong()
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> s!!.toFloat()
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> s!!.toDouble()
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> s!!.toBoolean()
        IntArray::class.java -> s!!.split(Regex("[\\s,]+")).map { it.toInt() }.toIntArray()
        else -> s
    }

    private fun tap(text: String) {
        val root = top()?.get()?.window?.decorView ?: error("no screen")
        val view = find(root) { it is TextView && it.text?.toString() == text || it.contentDescription?.toString() == text }
            ?: error("nothing visible shows \"$text\"")
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: view).performClick()
    }

    private fun find(v: View, test: (View) -> Boolean): View? {
        if (!v.isShown) return null
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    /** The user leaves the app (home) for [seconds] of the clock and comes back to it. */
    private fun background(seconds: Long) {
        val current = top() ?: error("no screen")
        current.pause().stop()
        settle()
        // The session's stop timer is set once the tracker has seen the app leave.
        awaitSession(AppStart.components().params.sessionTracker, SessionState.MAY_STOP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        current.restart().resume()
        repeat(3) { settle() }
    }

    private fun top() = stack.lastOrNull()

    /** The user's answer in the system's permission dialog, returned to the activity that asked. */
    private fun answerPermissions(allow: Boolean) {
        val request = permissionRequest ?: error("no permission dialog")
        permissionRequest = null
        val names = request.requestedPermissions
        if (allow) shadowOf(app).grantPermissions(*names)
        // As Android does on delivering the answer, the activity may ask again.
        ReflectionHelpers.setField(top()!!.get(), "mHasCurrentPermissionsRequest", false)
        top()!!.get().onRequestPermissionsResult(request.requestCode, names, IntArray(names.size) { if (allow) 0 else -1 })
    }

    private fun open(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        println("activity started: ${cls.name}")
        val below = top()
        below?.pause()
        stack.add(Robolectric.buildActivity(cls, intent).setup())
        // As Android does, the activity below stops; one that has finished is destroyed.
        below?.stop()
        if (below != null && below.get().isFinishing) below.destroy().also { stack.remove(it) }
        if (UnityPlayer.currentActivity == null) UnityPlayer.currentActivity = top()!!.get()
        settle()
    }

    /** Lets the main looper and background work run, then follows started and finished activities. */
    private fun settle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(40)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        val asked = top()?.let { shadowOf(it.get()).lastRequestedPermission }
        if (asked != null && asked !== permissionAsked) {
            permissionAsked = asked
            permissionRequest = asked
            println("system dialog: allow " + asked.requestedPermissions.joinToString() + "?")
        }
        if (started?.component != null) { open(started); return }
        val current = top() ?: return
        if (current.get().isFinishing) {
            current.pause().stop().destroy()
            stack.removeAt(stack.size - 1)
            println("activity finished: ${current.get().javaClass.name}")
            top()?.let { it.restart().resume(); show(it.get()) }
        } else show(current.get())
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collect(root, texts)
        println("screen ${activity.javaClass.simpleName}: " + texts.joinToString(" | ").ifEmpty { "(no text)" })
        // The window's bar colours (Unity sets them), printed when they change.
        val bars = "status bar #%08X, navigation bar #%08X".format(activity.window.statusBarColor, activity.window.navigationBarColor)
        if (bars != lastBars) { println(bars); lastBars = bars }
        val w = root.width.takeIf { it > 0 } ?: return
        val h = root.height.takeIf { it > 0 } ?: return
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/${++screens}-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.path}")
    }

    private fun collect(v: View, out: MutableList<String>) {
        if (!v.isShown) return
        if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }
}
