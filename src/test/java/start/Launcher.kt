package start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.init.AppStart
import app.session.SessionState
import app.session.awaitSession
import appupdate.AppUpdate
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.consent2.ui.consent.ConsentState
import com.lorrafen.consent2.ui.consent.ConsentViewModel
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessaging
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowActivity
import org.robolectric.util.ReflectionHelpers
import server.StandInServer
import java.io.File
import java.time.Duration
import java.io.FileOutputStream
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * The program's start (see README): Android, played by Robolectric, creates the application named in
 * the manifest and starts the launcher activity; each activity started is followed, printed and saved
 * as a PNG under target/screens. Then this class acts as the Unity engine: it runs the calls of the
 * file named by -Dcalls (one a line: `Class.Method arg…`, `tap TEXT`, `back`, `background SECONDS`,
 * `link URL`, `serve PATH FILE`, `redirect PATH URL`, `server stop`, `allow`/`deny` for the system's permission dialog,
 * `store update`, `store accept`, `store downloaded`), invoking the plug-ins' static methods by reflection as Unity does, and prints each
 * result and each message sent to Unity. The stand-in of the maker's servers runs on loopback for the
 * whole run (the "service.url" setting points the code's service URLs at it) and stops at its end.
 * The application is created only when the program starts (a `start` line, else before the first
 * line), so the lines before it give the server's answers to the first start; a `link` line among them
 * makes that start a start by the link.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Launcher {
    private val app: android.app.Application by lazy { RuntimeEnvironment.getApplication() }
    private val stack = ArrayList<ActivityController<out Activity>>()
    private var screens = 0
    private var lastBars = ""
    private var permissionRequest: ShadowActivity.PermissionsRequest? = null
    private var permissionAsked: ShadowActivity.PermissionsRequest? = null
    private var server: StandInServer? = null
    /** The Play store's answers to the app (Play's own testing double), once it has an update. */
    private var store: FakeAppUpdateManager? = null
    private var storeDialog = false
    private var storeInstalling = false
    /** The page each shown WebView has loaded from the stand-in server: its URL and HTML. */
    private val pages = HashMap<WebView, Pair<String, String>>()
    private var dataCleared = false
    private var running = false
    /** A `link` line before `start`: Android starts the program by that link instead of its launcher icon. */
    private var firstLink: String? = null

    @Test
    fun start() {
        server = StandInServer.start().also { System.setProperty("service.url", it.url()) }
        // As Unity does, a handler receives the messages that UnityMessage.send posts.
        UnityMessaging.handler = Handler(Looper.getMainLooper())
        UnityMessaging.messageHandler = JavaMessageHandler { method, message -> println("UnityMessage: $method $message") }
        try {
            val lines = System.getProperty("calls")?.takeIf { it.isNotBlank() }?.let { File(it).readLines() }.orEmpty()
                .map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
            val first = lines.indexOf("start")
            lines.take(first.coerceAtLeast(0)).forEach { run(it) }
            startApp()
            lines.drop(first + 1).forEach { run(it) }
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
        running = true
        firstLink?.let { link(it) } ?: open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    private fun run(line: String) {
        println("> $line")
        try {
            when {
                line.startsWith("tap ") -> tap(line.removePrefix("tap ").trim())
                line.startsWith("switch ") -> switch(line.removePrefix("switch ").trim())
                line == "back" -> if (storeDialog) store!!.userRejectsUpdate() else top()?.get()?.onBackPressed()
                line == "scroll" -> scroll()
                line == "store update" -> storeUpdate()
                // The user accepts Play's update dialog and the download starts; later it ends.
                line == "store accept" -> store!!.run { userAcceptsUpdate(); downloadStarts() }
                line == "store downloaded" -> store!!.downloadCompletes()
                line.startsWith("background ") -> background(line.removePrefix("background ").trim().toLong())
                line.startsWith("link ") -> line.removePrefix("link ").trim().let { if (running) link(it) else firstLink = it }
                line.startsWith("serve ") -> line.split(Regex("\\s+")).let { server!!.serve(it[1], File(it[2]).toPath()) }
                line.startsWith("redirect ") -> line.split(Regex("\\s+")).let { server!!.redirect(it[1], it[2]) }
                line == "server stop" -> server?.close()
                line == "allow" || line == "deny" -> answerPermissions(line == "allow")
                else -> call(line)
            }
        } catch (e: Throwable) {
            val cause = (e as? java.lang.reflect.InvocationTargetException)?.targetException ?: e
            println("error: $cause")
        }
        if (stack.isNotEmpty()) settle()
    }

    private fun call(line: String) {
        val head = line.substringBefore(' ')
        val rest = if (line.contains(' ')) line.substringAfter(' ') else ""
        val cls = Class.forName(head.substringBeforeLast('.'))
        val name = head.substringAfterLast('.')
        val methods = cls.methods.filter { it.name == name && Modifier.isStatic(it.modifiers) }
        val words = rest.trim().takeIf { it.isNotEmpty() }
        // The overload that takes as many values as the line gives; else one that takes the whole rest.
        val count = words?.split(Regex("\\s+"))?.size ?: 0
        val method = methods.firstOrNull { arity(it) == count } ?: methods.firstOrNull { arity(it) == 1 } ?: methods.firstOrNull()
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

    private fun convert(s: String?, type: Class<*>): Any? = when (type) {
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> s!!.toInt()
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> s!!.toLong()
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> s!!.toFloat()
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> s!!.toDouble()
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> s!!.toBoolean()
        IntArray::class.java -> s!!.split(Regex("[\\s,]+")).map { it.toInt() }.toIntArray()
        else -> s
    }

    /**
     * Taps what shows [text] as a finger does: a view (or the clickable row around it, or the switch or
     * checkbox beside a label), a link within a text, or a Compose node by its text or description.
     */
    private fun tap(text: String) {
        val root = top()?.get()?.window?.decorView ?: error("no screen")
        find(root) { it is TextView && it.text?.toString() == text || it.contentDescription?.toString() == text }?.let { view ->
            var v: View? = view
            var level = 0
            while (v != null && !v.isClickable) {
                // A label's row (up to two levels up) may hold the switch or checkbox it names.
                val row = v.parent as? ViewGroup
                if (level++ < 2) row?.let { find(it) { c -> c is CompoundButton } }?.let { it.performClick(); return }
                v = row
            }
            (v ?: view).performClick()
            return
        }
        var span: ClickableSpan? = null
        find(root) { v -> (v as? TextView)?.let { linkIn(it, text) }?.also { span = it } != null }?.let { span!!.onClick(it); return }
        pages.entries.firstOrNull { (view, page) -> view.isShown && anchor(page.second, text) != null }?.let { (view, page) ->
            val href = anchor(page.second, text)!!
            Regex("javascript:(\\w+)\\.(\\w+)\\(\\)").matchEntire(href)?.let { script(view, it.groupValues[1], it.groupValues[2]); return }
            // As a WebView does for a link of its page: its client may take the URL, else it loads.
            @Suppress("DEPRECATION")
            if (shadowOf(view).webViewClient?.shouldOverrideUrlLoading(view, href) != true) view.loadUrl(href)
            return
        }
        composeNodes(root).firstOrNull { text in nodeTexts(it) }?.let { node ->
            var n: SemanticsNode? = node
            while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
            n?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
            return
        }
        error("nothing visible shows \"$text\"")
    }

    /** Taps the switch or checkbox in the row of the label [text], even when the label itself can be tapped. */
    private fun switch(text: String) {
        val root = top()?.get()?.window?.decorView ?: error("no screen")
        var row = (find(root) { it is TextView && it.text?.toString() == text } ?: error("nothing visible shows \"$text\"")).parent as? ViewGroup
        repeat(2) {
            row?.let { find(it) { c -> c is CompoundButton } }?.let { it.performClick(); return }
            row = row?.parent as? ViewGroup
        }
        error("no switch beside \"$text\"")
    }

    /** The user scrolls the list (or scrolling view) of the screen down by its height. */
    private fun scroll() {
        val root = top()?.get()?.window?.decorView ?: error("no screen")
        val view = find(root) { it.canScrollVertically(1) } ?: error("nothing to scroll")
        view.scrollBy(0, view.height)
    }

    /**
     * A page's script calls METHOD of the object the app registered as NAME (`javascript:NAME.METHOD()`):
     * as a WebView does, only with JavaScript on and for a method marked @JavascriptInterface, on the
     * WebView's own thread. Then waits until what it started shows: an activity or intent started, or
     * the screen finishing (at most 10 s).
     */
    private fun script(view: WebView, name: String, method: String) {
        val target = shadowOf(view).getJavascriptInterface(name)?.takeIf { view.settings.javaScriptEnabled } ?: error("the page has no object $name")
        val call = target.javaClass.getMethod(method).takeIf { it.isAnnotationPresent(JavascriptInterface::class.java) } ?: error("$name.$method is not for scripts")
        var failure: Throwable? = null
        thread(name = "JavaBridge") { runCatching { call.invoke(target) }.onFailure { failure = it } }.join()
        failure?.let { throw it }
        val end = System.currentTimeMillis() + 10000
        while (shadowOf(app).peekNextStartedActivity() == null && top()?.get()?.isFinishing == false && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The target of the link of [html] whose words are [text]. */
    private fun anchor(html: String, text: String): String? =
        Regex("<a\\s[^>]*href=\"([^\"]*)\"[^>]*>\\s*([^<]*?)\\s*</a>").findAll(html).firstOrNull { it.groupValues[2] == text }?.groupValues?.get(1)

    /**
     * Robolectric's WebView loads nothing: a page of the stand-in server that a WebView of the screen
     * loads (while hidden, too) is fetched here as the WebView would, with the headers it sends, printed, and its client told it
     * finished.
     */
    private fun loadPages(v: View) {
        if (v is WebView) {
            val web = shadowOf(v)
            val url = web.lastLoadedUrl ?: return
            if (pages[v]?.first == url || !url.startsWith(server?.url() ?: return)) return
            val connection = URL(url).openConnection() as HttpURLConnection
            web.lastAdditionalHttpHeaders.orEmpty().forEach { (name, value) -> connection.setRequestProperty(name, value) }
            val html = connection.inputStream.bufferedReader().use { it.readText() }
            pages[v] = url to html
            println("web page $url: " + html.replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim())
            web.webViewClient?.onPageFinished(v, url)
        } else if (v is ViewGroup) for (i in 0 until v.childCount) loadPages(v.getChildAt(i))
    }

    /** The link of [view]'s text whose words are [text]. */
    private fun linkIn(view: TextView, text: String): ClickableSpan? {
        val spanned = view.text as? Spanned ?: return null
        return spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
            .firstOrNull { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString().trim() == text }
    }

    /** The semantics nodes of each Compose view shown under [v]. */
    private fun composeNodes(v: View): List<SemanticsNode> {
        if (!v.isShown) return emptyList()
        if (v is ViewRootForTest) return generateSequence(listOf(v.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
        return if (v is ViewGroup) (0 until v.childCount).flatMap { composeNodes(v.getChildAt(it)) } else emptyList()
    }

    private fun nodeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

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

    /** The user taps a link that Android gives to this app: a VIEW intent for the activity whose filter takes it. */
    private fun link(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo ?: error("no activity takes $url")
        open(intent.setClassName(app.packageName, info.name))
    }

    /** The Play store has a newer version of the app: the app's update manager asks it from now on. */
    private fun storeUpdate() {
        store = FakeAppUpdateManager(app).also { it.setUpdateAvailable(2) }
        AppUpdate::class.java.getDeclaredField("appUpdateManagerLazy").apply { isAccessible = true }.set(AppUpdate.FACTORY.getInstance(), lazyOf(store))
    }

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

    /**
     * Starts the activity of [intent] as its manifest entry says: a singleTask (or, on top, singleTop)
     * activity that runs gets it in onNewIntent, the activities above it closing; else a new one starts.
     */
    private fun open(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // Robolectric also starts activities that the manifest doesn't declare (some stand-ins' screens): standard.
        val mode = runCatching { app.packageManager.getActivityInfo(intent.component!!, 0).launchMode }.getOrDefault(ActivityInfo.LAUNCH_MULTIPLE)
        val at = stack.indexOfLast { it.get().javaClass == cls }
        if (at >= 0 && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_TOP && at == stack.lastIndex)) {
            println("activity given the new intent: ${cls.name}")
            val target = stack[at]
            val above = stack.drop(at + 1)
            (above.lastOrNull() ?: target).pause()
            if (above.isEmpty()) target.newIntent(intent).resume() else target.newIntent(intent).restart().resume()
            above.reversed().forEachIndexed { i, it -> (if (i == 0) it.stop() else it).destroy(); stack.remove(it) }
            return settle()
        }
        println("activity started: ${cls.name}")
        val below = top()
        below?.pause()
        stack.add(Robolectric.buildActivity(cls, intent).setup())
        // As Android does, the activity below stops; one that has finished is destroyed.
        below?.stop()
        if (below != null && below.get().isFinishing) below.destroy().also { stack.remove(it) }
        settle()
    }

    /** Lets the main looper and background work run, then follows started and finished activities. */
    private fun settle() {
        // Background work runs on the real clock.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(40)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // A resumed consent screen (the splash too) whose flow has ended fades its content out, then
        // finishes (the splash starting the game), and a screen that shows a progress indicator is
        // loading: as the user, the launcher waits for that (at most 10 s), however long it takes here.
        fun loading(view: View): Boolean = view.isShown && view is ProgressBar || view is ViewGroup && (0 until view.childCount).any { loading(view.getChildAt(it)) }
        val end = System.currentTimeMillis() + 10000
        while (((top()?.get() as? ConsentActivity)?.takeIf { !it.isFinishing && it.lifecycle.currentState == Lifecycle.State.RESUMED }
                ?.let { ViewModelProvider(it)[ConsentViewModel::class.java].stateFlow.value == ConsentState.Hidden } == true ||
                top()?.get()?.window?.decorView?.let(::loading) == true) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val started = shadowOf(app).nextStartedActivity
        val asked = top()?.let { shadowOf(it.get()).lastRequestedPermission }
        if (asked != null && asked !== permissionAsked) {
            permissionAsked = asked
            permissionRequest = asked
            // As Android does, permissions the manifest doesn't declare are denied without asking.
            val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
            if (asked.requestedPermissions.none { it in declared }) {
                println("system: " + asked.requestedPermissions.joinToString() + " not declared in the manifest: denied")
                answerPermissions(false)
                shadowOf(Looper.getMainLooper()).idle()
            } else println("system dialog: allow " + asked.requestedPermissions.joinToString() + "?")
        }
        val dialog = store?.isConfirmationDialogVisible == true
        if (dialog && !storeDialog) println("Play update dialog: a new version is available")
        storeDialog = dialog
        if (store?.isInstallSplashScreenVisible == true && !storeInstalling) println("Play: the downloaded update installs")
        storeInstalling = store?.isInstallSplashScreenVisible == true
        if (started?.component != null) { open(started); return }
        // An intent for another app (the store, a browser): what would open.
        if (started != null) println("intent: ${started.action} ${started.dataString ?: ""}")
        val current = top() ?: return
        runCatching { loadPages(current.get().window.decorView) }.onFailure { println("web page: $it") }
        if (!dataCleared && shadowOf(app.getSystemService(android.app.ActivityManager::class.java)).isApplicationUserDataCleared) {
            dataCleared = true
            println("system: the app's data are cleared (Android ends the app)")
        }
        shadowOf(Looper.getMainLooper()).idle()
        if (current.get().isFinishing) {
            // As Android does, the activity below resumes before the finished one stops and is destroyed.
            current.pause()
            stack.removeAt(stack.size - 1)
            top()?.restart()?.resume()
            current.stop().destroy()
            println("activity finished: ${current.get().javaClass.name}")
            top()?.let { show(it.get()) }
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
        // A switch or checkbox shows its state: [x] on, [ ] off.
        if (v is CompoundButton) out.add(((if (v.isChecked) "[x] " else "[ ] ") + v.text).trimEnd())
        else if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
        if (v is ViewRootForTest) composeNodes(v).forEach { out.addAll(nodeTexts(it)) }
        else if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }
}
