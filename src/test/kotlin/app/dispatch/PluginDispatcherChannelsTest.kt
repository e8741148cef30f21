/*
 * Checks PluginDispatcher's roles as a channel message handler and as a holder of small platform
 * helpers, each chosen by an integer kind or a wrapped target. Method-channel tests send an
 * IncomingCall through call and collect every reply in an Answers list, so one list comparison
 * checks both results and their order. Other tests drive a scope stack, listener registration,
 * accessibility messages, a real Robolectric activity with its decor view, and a restoration
 * store. The tests read the effects back from those objects or from Robolectric shadows.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.w_2
import channels.*
import holders.ListenerHolder
import io.flutter.plugin.platform.*
import io.flutter.view.*
import listeners.*
import org.json.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PluginDispatcherChannelsTest {
    /**
     * Records every reply in order: a success adds its value, an error adds its message prefixed
     * with "!", and notImplemented adds "?".
     */
    class Answers : ChannelResult, ArrayList<Any?>() {
        override fun success(result: Any?) { add(result) }
        override fun error(code: String, message: String?, details: Any?) { add("!$message") }
        override fun notImplemented() { add("?") }
    }

    private fun call(d: PluginDispatcher, m: String, a: Any? = null) = Answers().also { d.onMethodCall(messaging.IncomingCall(m, a), it) }
    /**
     * Requires an IOException and returns its message for comparison.
     */
    private fun fails(block: () -> Unit) = assertThrows(java.io.IOException::class.java, block).message

    @Test
    fun scopeStack() {
        val d = PluginDispatcher(14)
        // Kind 14 keeps a plain ArrayDeque as its scope stack, which the test pushes to directly.
        val stack = d.target as java.util.ArrayDeque<Any?>
        // An empty stack reports scope 0.
        assertEquals(0L, d.peekScope())
        for (top in listOf(-1L, -2L)) {
            // A negative top passes a check for its own value, but a check for 3 fails and the
            // message names the top.
            stack.push(top); d.checkScope(top)
            assertEquals("expected non-string scope or scope 3 but found $top", fails { d.checkScope(3) })
        }
        stack.push(7L); d.checkScope(3)
        // The stack still holds -1, -2 and 7, hence size 3 with scope 7 on top.
        assertEquals("data item not completed, stackSize: 3 scope: 7", fails { d.checkStackEmpty() })
    }

    @Test
    fun registrationAndCompletion() {
        val sent = ArrayList<Any>()
        val reg = ListenerRegistration(ListenerHolder(remote.ListenerKey(this, "a"))) { k, code -> sent.add(k to code) }
        // A holder with a key sends that key with code 2441 and clears pending, while a holder
        // with a null key sends nothing.
        PluginDispatcher(0, ListenerOwner(reg)).onResult(null)
        PluginDispatcher(0, ListenerOwner(ListenerRegistration(ListenerHolder(null)) { k, _ -> sent.add(k) })).onResult(null)
        assertEquals(false to listOf(reg.holder.key to 2441), reg.pending to sent)
        val latch = java.util.concurrent.CountDownLatch(2)
        PluginDispatcher(0, latch).onComplete(TaskCompletionHolder().task)
        // The latch starts at 2 and ends at 1, so one completion counts down exactly once.
        assertEquals(1L, latch.count)
    }

    @Test
    fun accessibility() {
        val replies = Answers()
        val endpoint = ChannelEndpoint(null, replies::success)
        val messages = accessibility.AccessibilityMessages()
        val d = PluginDispatcher(0, messages)
        // Sent before any handler is set, this message still gets a null reply.
        d.onMessage(hashMapOf("type" to "tap", "nodeId" to 1), endpoint)
        val bridge = s_2(object : android.view.View(getApplication()) {
            override fun announceForAccessibility(text: CharSequence?) { replies.add(text) }
        })
        messages.handler = b_2(bridge)
        for (t in listOf("announce", "tooltip")) d.onMessage(hashMapOf("type" to t, "data" to hashMapOf("message" to t)), endpoint)
        for ((i, t) in listOf("tap", "focus", "longPress", "x").withIndex()) d.onMessage(hashMapOf("type" to t, "nodeId" to i), endpoint)
        // Each of the seven messages gets a null reply, and the announce text appears just before
        // its own reply; the unknown type "x" adds no action.
        assertEquals(listOf(null, "announce") + List(6) { null } + listOf(0 to 1, 1 to 8, 2 to 2), replies + bridge.actions)
    }

    @Test
    fun localization() {
        val channel = ChannelEndpoint(null)
        val d = PluginDispatcher(27, channel)
        val m = "Localization.getStringResource"
        // With no handler set on the endpoint, the call gets no reply at all.
        assertEquals(0, call(d, m, JSONObject()).size)
        channel.handler = localization.StringResources { key, locale -> "$key@$locale" }
        // A missing locale is passed as null, a missing key is an error, and an unknown method is
        // not implemented.
        assertEquals(listOf("t@fr", "t@null", "!No value for key", "?"), call(d, m, JSONObject("""{"key":"t","locale":"fr"}""")) +
            call(d, m, JSONObject("""{"key":"t"}""")) + call(d, m, JSONObject()) + call(d, "x"))
    }

    @Test
    fun platform() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val fragment = embedding.HostFragment().apply { arguments = Bundle().apply { putBoolean("should_automatically_handle_on_back_pressed", true) } }
        val d = PluginDispatcher(28, ChannelEndpoint(t_2(i_2(activity, fragment))))
        val decor = activity.window.decorView
        fun ok(m: String, a: Any? = null) = assertEquals(listOf(null), call(d, "System$m", a))
        ok("Sound.play", "SystemSoundType.click")
        call(d, "HapticFeedback.vibrate", "HapticFeedbackType.heavyImpact")
        assertEquals(6, shadowOf(decor).lastHapticFeedbackPerformed())
        // Portrait-up plus landscape-left gives 1 (SCREEN_ORIENTATION_PORTRAIT), and an empty list
        // gives -1 (SCREEN_ORIENTATION_UNSPECIFIED).
        for ((l, o) in listOf("\"DeviceOrientation.portraitUp\",\"DeviceOrientation.landscapeLeft\"" to 1, "" to -1)) {
            ok("Chrome.setPreferredOrientations", JSONArray("[$l]"))
            assertEquals(o, activity.requestedOrientation)
        }
        ok("Chrome.setApplicationSwitcherDescription", JSONObject("""{"primaryColor":1193046,"label":"A"}"""))
        // 1193046 is 0x123456, and the task description color comes out with full alpha as
        // 0xff123456.
        assertEquals(0xff123456.toInt() to "A", org.robolectric.util.ReflectionHelpers.getField<android.app.ActivityManager.TaskDescription>(activity, "mTaskDescription").run { primaryColor to label })
        ok("Chrome.setEnabledSystemUIOverlays", JSONArray("[\"SystemUiOverlay.top\"]"))
        // Enabling only the top overlay hides the navigation bar.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.systemUiVisibility and Overlay.HIDE_ALL)
        ok("Chrome.setEnabledSystemUIMode", "SystemUiMode.leanBack")
        decor.systemUiVisibility = 0
        ok("Chrome.restoreSystemUIOverlays")
        // Restoring reapplies the last overlay flags after the decor view was cleared.
        assertEquals(Overlay.HIDE_ALL, decor.systemUiVisibility and Overlay.HIDE_ALL)
        ok("Chrome.setSystemUIOverlayStyle", JSONObject("""{"statusBarIconBrightness":"Brightness.dark"}"""))
        // 8198 = 8192 + 4 + 2, i.e. SYSTEM_UI_FLAG_LIGHT_STATUS_BAR from the dark icons plus
        // FULLSCREEN and HIDE_NAVIGATION still set.
        assertEquals(8198, decor.systemUiVisibility and 8198)
        ok("Chrome.setSystemUIChangeListener")
        assertTrue(shadowOf(decor).onSystemUiVisibilityChangeListener is g_2)
        ok("Navigator.setFrameworkHandlesBack", true)
        // The automatic back-handling argument is cleared before the false call, so the fragment's
        // back callback ends up enabled.
        fragment.arguments!!.clear()
        ok("Navigator.setFrameworkHandlesBack", false)
        assertTrue(fragment.backCallback.isEnabled())
        assertEquals(listOf("!No such SystemUiMode: x", "?", "!JSON error: No value for text", "!No such clipboard content format: image"),
            call(d, "SystemChrome.setEnabledSystemUIMode", "x") + call(d, "x") + call(d, "Clipboard.setData", JSONObject()) + call(d, "Clipboard.getData", "image"))
        val clip = { "${call(d, "Clipboard.getData", "text/plain") + call(d, "Clipboard.hasStrings")}" }
        // An empty clipboard answers null for the text and false for hasStrings.
        assertEquals("[null, {\"value\":false}]", clip())
        call(d, "Clipboard.setData", JSONObject("{\"text\":\"hi\"}"))
        assertEquals("[{\"text\":\"hi\"}, {\"value\":true}]", clip())
        call(d, "Share.invoke", "hi")
        // Sharing starts a chooser that wraps an intent with the shared text.
        assertEquals(Intent.ACTION_CHOOSER to "hi", shadowOf(activity).nextStartedActivity.run {
            action to getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT) })
        ok("Navigator.pop")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun restoration() {
        val store = w_2(false)
        val d = PluginDispatcher(0, store)
        val bytes = byteArrayOf(1)
        val data = mapOf("enabled" to true, "data" to bytes)
        // put replies null, get returns the enabled flag with the stored bytes, and an unknown
        // method is not implemented.
        assertEquals(listOf(null, data, "?", true), call(d, "put", bytes) + call(d, "get") + call(d, "x") + store.f)
        val waiting = w_2(true)
        val kept = call(PluginDispatcher(0, waiting), "get")
        // No reply yet: the get stays pending until bytes are supplied to the store.
        assertTrue(kept.isEmpty())
        waiting.a(bytes)
        assertEquals(listOf(data), kept)
    }

    @Test
    fun dialogUriAndTokens() {
        assertEquals("[https://fb.gg/join_tournament/dialog/?id=7, https://m.facebook.com/v16.0/dialog/share]",
            "${listOf(PluginDispatcher(Bundle().apply { putString("id", "7") }, "join_tournament").target, PluginDispatcher(null, "share").target)}")
        // Kind 25 opens the token manager's shared preferences once the SDK context has been set.
        assertEquals(getApplication().also { sdk.Sdk.context = it }.getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", 0), PluginDispatcher(25).target)
    }
}
