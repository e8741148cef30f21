/*
 * Checks, under Robolectric, how FeatureSwitch objects built with an integer kind act on stored
 * settings and user choices. setUp points sdk.Sdk at the test application with app id "123".
 * settings() then stores the settings JSON under that id, and on() calls b(true) for each kind.
 * Each test writes its settings before calling on(), because the expected flags and rule sets
 * depend on the JSON stored at that moment. Results are read back from static state in other
 * objects, so later assertions depend on the earlier calls in the same test.
 */
package app.features

import android.app.Application
import com.google.firebase.datatransport.TransportRegistrar
import crashguard.CrashGuard
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.CountDownLatch
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FeatureSwitchTest {
    private lateinit var app: Application

    @Before fun setUp() {
        app = RuntimeEnvironment.getApplication()
        sdk.Sdk.context = app
        sdk.Sdk.appId = "123"
    }

    /**
     * commit() writes synchronously, so the next FeatureSwitch call already sees the new JSON. A
     * null value removes the entry.
     */
    private fun settings(json: String?) =
        app.getSharedPreferences("app_settings", 0).edit().putString("123", json).commit()

    private fun on(vararg kinds: Int) = kinds.forEach { FeatureSwitch(it).b(true) }

    @Test fun constructsMaps() {
        assertTrue(FeatureSwitch(0).h() is ConcurrentSkipListMap<*, *>)
        assertTrue(FeatureSwitch(1).h() is ConcurrentHashMap<*, *>)
    }

    @Test fun buildsTransportFactories() {
        val c = hh.r_2("x", app)
        // Kinds 8, 9 and 1 give factories for "direct", "standard" and "legacy", the same
        // destinations the stub's TransportRegistrar c, b and a produce.
        val d = listOf(8, 9, 1).map { (FeatureSwitch(it).a(c) as TransportRegistrar.Factory).destination }
        assertEquals(listOf("direct", "standard", "legacy"), d)
    }

    @Test fun reportFeaturesFollowSettingsAndUserChoice() {
        // The two features set true here are the only ones that end up recorded, as the values 7
        // and 9.
        settings("""{"features":{"CrashReport":true,"ErrorReport":false,"AnrReport":true}}""")
        val user = app.getSharedPreferences("user_settings", 0)
        user.edit().putBoolean("auto_reports", false).commit()
        FeatureSwitch(3).b(true)
        user.edit().putBoolean("auto_reports", true).commit()
        // Neither the user's opt-out nor a call with false records any feature; only auto_reports
        // true together with b(true) does.
        FeatureSwitch(3).b(false)
        assertTrue(jn.q_2.on.isEmpty())
        FeatureSwitch(3).b(true)
        assertEquals(setOf(7, 9), jn.q_2.on)
    }

    @Test fun settingsCallbackRunsOnceSettingsLoadAndCrashIsGuarded() {
        on(4)
        assertFalse(zb.l_2.b)
        // The flag stays false until the settings hold a "zb.l" entry, and then the entry's
        // strings become the rule set.
        settings("""{"zb.l":["r"]}""")
        on(4)
        assertTrue(zb.l_2.b)
        assertEquals(setOf("r"), zb.l_2.c)
        // Malformed JSON must not escape the call; instead CrashGuard marks zb.l_2's class as
        // crashing.
        settings("{bad")
        on(4)
        assertTrue(CrashGuard.isCrashing(zb.l_2::class.java))
        settings("{}")
        zb.l_2.b = false
        on(4)
        assertFalse(zb.l_2.b)
    }

    @Test fun backgroundTasksLoadRules() {
        settings("""{"ac.b":["a"],"ic.g":["i"]}""")
        on(11, 15)
        val done = CountDownLatch(1)
        // Runs on the executor that yb.t_2.d() returns. The latch is released only after this
        // runnable runs, which comes after the work that kinds 11 and 15 queued there.
        yb.t_2.d().execute { done.countDown() }
        done.await()
        assertEquals(setOf("a"), ac.b_2.c)
        assertEquals(setOf("i"), ic.g_2.c)
    }

    @Test fun sdkFlags() {
        FeatureSwitch(5).b(false)
        assertFalse(yb.t_2.l)
        on(5, 6, 7)
        assertTrue(yb.t_2.l && yb.t_2.m && yb.t_2.n)
    }

    @Test fun cloudbridgeSettingsRequestIsAnsweredOrLogged() {
        // The path is "/cloudbridge_settings" followed by the app id "123".
        val path = "/cloudbridge_settings123"
        yb.a0_2.bodies[path] = """{"data":[{"url":"u"}]}"""
        on(13)
        assertEquals("u", (bc.e_2.answers[0] as JSONObject).getJSONArray("data").getJSONObject(0)["url"])
        assertEquals("GET $path", yb.a0_2.sent.last().toString())
        bc.e_2.answers.clear()
        yb.a0_2.bodies[path] = "oops"
        on(13)
        // A body that is not JSON stores no answer; instead both the request and the exception are
        // logged under the tag "bc.f".
        assertFalse(bc.e_2.answers.containsKey(0))
        val logs = ShadowLog.getLogsForTag("bc.f").map { it.msg }
        assertTrue(logs.any { "Creating Graph Request" in it && path in it })
        assertTrue(logs.any { "Graph Request Exception" in it })
    }

    @Test fun moduleFlagsFollowTheirRules() {
        FeatureSwitch(14).b(false)
        on(19)
        assertFalse(gc.c_2.b)
        // Empty lists keep their module flags false, while the non-empty "gc.c" list turns its
        // flag on.
        settings("""{"gc.g.c":[],"gc.g.d":[],"gc.a":[],"gc.f":[],"gc.c":["r"]}""")
        on(12, 20, 1, 19)
        assertFalse(gc.g_2.b || gc.a_2.b || gc.f_2.b || kc.b_2.b)
        assertTrue(gc.c_2.b)
        // After the settings are removed, gc.c_2 keeps the rules it loaded earlier.
        settings(null)
        on(19)
        assertEquals("r", gc.c_2.c!!.getString(0))
        settings("""{"gc.g.d":["x"],"gc.a":["p"],"gc.f":["z"],"kc.b":["k"],"gc.e":["e"],"ec.b":["b"],"fc.j":["j"]}""")
        on(12, 20, 1, 14, 18, 16, 17)
        assertTrue(gc.g_2.b && gc.a_2.b && gc.f_2.b && kc.b_2.b && gc.e_2.b && ec.b_2.b && fc.j_2.b.get())
        assertEquals(listOf(setOf("p"), setOf("z"), setOf("k"), setOf("e"), setOf("b"), setOf("j")),
            listOf(gc.a_2.c, gc.f_2.c, kc.b_2.c, gc.e_2.c, ec.b_2.c, fc.j_2.c))
    }
}
