/*
 * Exercises the roles DelegateAdapter takes on, chosen either by an integer kind or by the object
 * it wraps, and checks each role's observable behaviour. Most tests build the adapter with kind 0
 * and a target through d, while others pass only a kind, a context, a view or a class loader. They
 * read the adapter's target back to look at the state it built. Robolectric supplies the
 * application context and the shadows used to set memory class, padding and similar platform
 * state. The tests share no state except the application context.
 */
package app.delegate

import analytics.SettingState.*
import android.app.Activity
import android.view.KeyEvent
import android.view.KeyEvent.*
import auth.AuthSession
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.*
import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent
import heatmap.*
import java.io.*
import java.util.function.Consumer
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import text.KeyCommand.*
import view.WindowInsetsState

@RunWith(RobolectricTestRunner::class)
class DelegateAdapterRolesTest {
    private val ctx = RuntimeEnvironment.getApplication()

    /**
     * Returns the thrown exception, or null when the block completes, so a test can check the
     * exception type without try/catch.
     */
    private fun fails(f: () -> Any?) = runCatching(f).exceptionOrNull()

    /**
     * Every wrapped-target test below uses kind 0, so the wrapped object alone decides the
     * behaviour checked.
     */
    private fun d(target: Any?) = DelegateAdapter(0, target)

    @Test
    fun settingState() {
        assertEquals(GRANTED, DelegateAdapter.fromSingleChar("1").target)
        // Null, empty and a two-character string all fall back to UNINITIALIZED, so only the
        // single character "1" reaches GRANTED here.
        for (s in listOf(null, "", "10")) assertEquals(UNINITIALIZED, DelegateAdapter.fromSingleChar(s).target)
    }

    @Test
    fun memoryCache() {
        val am = ctx.getSystemService(android.app.ActivityManager::class.java)!!
        shadowOf(am).setMemoryClass(256)
        fun size() = (DelegateAdapter(ctx).target as com.squareup.picasso.o_2).maxSize()
        // With a 256 MB memory class the cache gets 256 * 1048576 / 7 = 268435456 / 7 = 38347922
        // bytes after integer division.
        assertEquals(38347922, size())
        // Setting the large-heap flag on the same context switches the size to the large memory
        // class, still divided by 7.
        ctx.applicationInfo.flags = android.content.pm.ApplicationInfo.FLAG_LARGE_HEAP
        assertEquals(am.largeMemoryClass * 1048576 / 7, size())
    }

    @Test
    fun heatmap() {
        val a = DelegateAdapter(25)
        val h = a.target as HeatmapBuilder
        // Defaults are read before any change so the later assertion shows each field moved.
        assertEquals(listOf(20, Gradients.DEFAULT, 0.7, 0.0), listOf(h.radius, h.gradient, h.opacity, h.maxIntensity))
        val g = gradient.ColorGradient(intArrayOf(), floatArrayOf())
        a.b(g); a.c(1.0); a.m(50); a.p(3.0); a.n(arrayListOf(1))
        assertEquals(listOf(g, 50, 1.0, 3.0, listOf(1)), listOf(h.gradient, h.radius, h.opacity, h.maxIntensity, h.points))
        // Each call passes a value just past one accepted above (1.1 against 1.0, 51 against 50,
        // an empty list against one element) and must throw IllegalArgumentException.
        for (f in listOf({ a.c(1.1) }, { a.m(51) }, { a.n(arrayListOf<Int>()) }))
            assertTrue(fails(f) is IllegalArgumentException)
    }

    @Test
    fun keyMapping() {
        // The wrapped mapping answers DESELECT for every event, so any result other than DESELECT
        // came from the adapter's own table.
        val a = d(text.KeyMapping { DESELECT })
        fun map(k: Int, m: Int) = a.mapKeyEvent(KeyEvent(0, 0, ACTION_DOWN, k, 0, m))
        val c = META_CTRL_ON
        val cs = c or META_SHIFT_ON
        assertEquals(listOf(SELECT_LEFT_WORD, RIGHT_WORD, DELETE_PREV_CHAR, SELECT_END),
            listOf(map(KEYCODE_DPAD_LEFT, cs), map(KEYCODE_DPAD_RIGHT, c), map(KEYCODE_H, c), map(KEYCODE_MOVE_END, META_SHIFT_ON)))
        // Ctrl+Shift+H has no entry of its own, so it falls through to the wrapped mapping.
        assertEquals(DESELECT, map(KEYCODE_H, cs))
    }

    @Test
    fun permissions() {
        val got = mutableListOf<Any?>()
        val a = d(object : channel.ResultSink {
            override fun success(r: Any?) { got += r }
            override fun error(c: String, m: String?, d: Any?) { got += c }
        })
        a.fail(); a.y(true)
        // The error is reported with the fixed code "permissionRequestInProgress" and recorded
        // before the success value, so order is part of the check.
        assertEquals(listOf("permissionRequestInProgress", true), got)
    }

    @Test
    fun tracking() {
        val got = mutableListOf<String?>()
        val a = d(AuthSession {
            object : tracking.TrackingHandler {
                override fun getTrackingId() = "t1"
                override fun trackEvent(e: TrackingEvent) { got += e.authSdkVersion }
            }
        })
        val other = object : TrackingEvent() {}
        assertEquals("t1", a.getTrackingId())
        listOf(TrackingEvent.Click(), TrackingEvent.Error(), TrackingEvent.Impression(), other).forEach(a::trackEvent)
        val v = "PayPalPartnerAuth-1.8.4"
        // The three built-in event kinds are recorded with a version string, while an unknown
        // TrackingEvent subclass is passed on with null.
        assertEquals(listOf(v, v, v, null), got)
        // When the handler factory throws, getTrackingId falls back to an empty string and
        // trackEvent must not throw.
        val bad = d(AuthSession { error("x") })
        assertEquals("", bad.getTrackingId())
        bad.trackEvent(other)
    }

    @Test
    fun windowInsets() {
        val v = android.view.View(ctx)
        val ins = WindowInsetsState(1, 2, 3)
        val b = BottomSheetBehavior()
        val s = DelegateAdapter(10, j_2(b, v))
        // The first call primes the bottom-sheet path with empty insets, so the second call is the
        // one whose insets reach the single registered callback.
        s.onApplyWindowInsets(WindowInsetsState(0, 0, 0), v)
        assertSame(ins, s.onApplyWindowInsets(ins, v))
        assertSame(ins, b.callbacks.single().insets)
        assertSame(ins, d(insets.InsetsTarget(v)).onApplyWindowInsets(ins, v))
        // The InsetsTarget path copies left, top and right insets into the view's padding, which
        // is why the values 1, 2 and 3 reappear there.
        assertEquals(listOf(1, 2, 3), listOf(v.paddingLeft, v.paddingTop, v.paddingRight))
        assertSame(v, (DelegateAdapter(v).target as view.InsetsControllerHolder).view)
    }

    private fun await(e: Exception?, c: Boolean) = runCatching {
        runBlocking {
            suspendCancellableCoroutine<Any?> {
                d(it).onComplete(object : Task<Any?>() {
                    override fun h() = e
                    override fun i() = "r"
                    override fun k() = c
                })
            }
        }
    }

    /**
     * An exception in e wins even when c is true, c alone resumes with CancellationException, and
     * with neither the coroutine resumes with "r".
     */
    @Test
    fun taskToCoroutine() {
        val e = IOException()
        assertSame(e, await(e, true).exceptionOrNull())
        assertTrue(await(null, true).exceptionOrNull() is CancellationException)
        assertEquals("r", await(null, false).getOrNull())
    }

    @Test
    fun byteWriter() {
        val a = DelegateAdapter(15)
        a.writeEncoded { byteArrayOf(9) }
        a.writeBytes(byteArrayOf(8))
        a.writeInt(0x01020304)
        // Output keeps call order: the encoded byte, then the raw byte, then the int big-endian,
        // so 0x01020304 becomes 1, 2, 3, 4.
        assertArrayEquals(byteArrayOf(9, 8, 1, 2, 3, 4), (a.target as ByteArrayOutputStream).toByteArray())
        val e = IOException("bad")
        // An IOException from the encoder comes back wrapped, keeping both its message and the
        // original exception as cause.
        val r = fails { a.writeEncoded { throw e } }!!
        assertEquals(listOf("bad", e), listOf(r.message, r.cause))
    }

    @Test
    fun subscription() {
        var handle: Any? = null
        val s = DelegateAdapter(0).createSubscription { handle = it }
        // The handle handed to the callback wraps the subscription itself, so the two can be
        // matched later.
        assertSame(s, (handle as adapter.KindAdapter).target)
    }

    /**
     * Exposes only the two methods the adapter looks up by name; removing clears the consumer only
     * when it is the same instance that was added.
     */
    class Wm {
        var c: Consumer<Any?>? = null
        fun addWindowLayoutInfoListener(a: Activity, c: Consumer<Any?>) { this.c = c }
        fun removeWindowLayoutInfoListener(c: Consumer<Any?>) { if (this.c === c) this.c = null }
    }

    @Test
    fun layoutListener() {
        val a = DelegateAdapter(javaClass.classLoader!!)
        val act = Activity()
        var got: Any? = null
        val wm = Wm()
        val type = kotlin.jvm.internal.ClassReference(String::class.java)
        val reg = a.addWindowLayoutListener(wm, type, act) { got = it }
        wm.c!!.accept("info")
        assertEquals("info", got)
        reg.dispose()
        assertNull(wm.c)
        // An object without those methods fails the reflective lookup with NoSuchMethodException.
        assertTrue(fails { a.addWindowLayoutListener(Any(), type, act) {} } is NoSuchMethodException)
    }

    @Test
    fun localized() {
        val a = d(localization.StringResolver(ctx))
        // A null locale uses the default resources, a locale tag selects localized ones, and an
        // unknown key gives null.
        assertEquals("Hello", a.getLocalizedString("hi", null))
        assertEquals("Bonjour", a.getLocalizedString("hi", "fr-FR"))
        assertNull(a.getLocalizedString("no", null))
    }

    @Test
    fun smallRoles() {
        val a = d(String::class.java)
        // One list comparison covers many small roles; note getUnsetTime gives Long.MIN_VALUE + 1
        // rather than a value taken from its arguments.
        assertEquals(listOf(1L, 1L, 0L, 0L, Long.MIN_VALUE + 1, 0L, 7L, 0L, true, String::class.java),
            listOf(a.getSpanStart(5), a.getSpanEnd(5, 6), a.getOffset(5), a.getStart(5, 6), a.getUnsetTime(5, 6),
                a.getDefault(5, 6), a.selectSecond(5, 7), a.getDelay(), a.isEnabled(), a.k()))
        val u = manifest.SegmentUri(android.net.Uri.EMPTY, 0, 1)
        assertSame(u, d(u).getManifest(3))
        // Reflection wraps the constructor's NullPointerException, so the check looks at the
        // cause.
        assertTrue(fails { DelegateAdapter::class.java.getConstructor(core.Component::class.java).newInstance(null) }
            ?.cause is NullPointerException)
    }
}
