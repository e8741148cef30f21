/*
 * Drives two DelegateAdapter roles: one wraps an analytics session controller, the other a DASH
 * source that receives manifest, timing and load-error callbacks. The session tests call the
 * adapter with timestamps, then read the logged events, user properties and preference flags of
 * the started service. The DASH tests build manifests directly, load them through ParsedLoadable
 * and pass the loadable to the adapter. They check the counters, error fields and dispatched
 * events the source records. JUnit makes a new instance for each test, so each test starts with a
 * fresh service and source.
 */
package app.delegate

import analytics.AnalyticsService
import analytics.Flags
import android.app.ActivityManager
import android.net.Uri
import android.os.*
import dash.DashSource
import dash.UtcTimingCallback
import errors.StaleManifestException
import java.io.FileNotFoundException
import java.time.Duration
import loader.*
import manifest.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import parsing.ContentParseException
import upstream.*

@RunWith(RobolectricTestRunner::class)
class DelegateAdapterSessionsAndDashTest {
    val app = RuntimeEnvironment.getApplication()
    // The service is started at construction so its prefs, logger and session store exist before
    // any adapter call.
    val s = AnalyticsService(app, Thread.currentThread()).apply { start() }
    val a = DelegateAdapter(0, s.sessionController)
    // Re-read on every access; in each event list index 4 holds the name, 1 and 0 hold timestamps
    // passed to the adapter, and 2 holds the parameter Bundle.
    val ev get() = s.eventLogger.events
    val uri = Uri.parse("m")
    // The source's data reader returns this timestamp, which the direct and HTTP timing schemes
    // below read as 10 seconds.
    val tz = "1970-01-01T00:00:10Z"
    val src = DashSource({ tz.byteInputStream() }, uri)
    val d = DelegateAdapter(0, src)
    val last get() = src.eventDispatcher.events.last()

    // The parser ignores the data and returns m, and load() runs at once, so the result is ready
    // before the adapter sees it.
    fun load(m: StreamManifest?) = ParsedLoadable(src.dataReader, uri, 4) { _, _ -> m }.apply { load() }
    // The vararg values become period start times; dyn, pub, loc and t set the dynamic flag,
    // publish time, location and UTC timing descriptor.
    fun man(dyn: Boolean, pub: Long, vararg starts: Long, t: Descriptor? = null, loc: Uri? = null) =
        StreamManifest(starts.map { Period(it) }, dyn, pub, loc, t)
    // Joins mixed values into one string so a single assertEquals can compare them.
    fun str(vararg v: Any?) = v.toList().toString()

    @Test
    fun sessionTickStartsExpiredSession() {
        s.sessionStore().values["k"] = 1
        a.onSessionTick(12345678, 7)
        // The session id is the tick time in seconds, 12345678 / 1000 = 12345 after integer
        // division.
        assertEquals(str(12345678, 12345, "auto", "_sid"), "${s.eventLogger.userProperties.single()}")
        assertEquals(str("_s", 7, 12345), str(ev[0][4], ev[0][1], (ev[0][2] as Bundle).getLong("_sid")))
        assertTrue(s.sessionStore().values.isEmpty() && !s.prefs.startNewSession.get())
        // A tick 54322 ms later logs no new event and only moves the last event time forward.
        a.onSessionTick(12400000, 8)
        assertEquals(str(1, 12400000), str(ev.size, s.prefs.lastEventTime.get()))
    }

    @Test
    fun startSessionRules() {
        s.prefs.referrer.set("")
        a.startSession(5000, 1)
        s.prefs.referrer.set("ref")
        a.startSession(6000, 2)
        // Only the second start, made with a non-empty referrer, adds an "_ssr" event carrying
        // that referrer as "_ffr".
        assertEquals(str("_s", "_s", "_ssr", "ref", 6000), str(*ev.map { it[4] }.toTypedArray(), (ev[2][2] as Bundle).getString("_ffr"),
            s.prefs.lastEventTime.get()))
        // With collection off, the tick logs nothing but leaves startNewSession set, so the next
        // enabled tick starts a session.
        s.collectionEnabled = false
        a.onSessionTick(9000000, 3)
        assertTrue(ev.size == 3 && s.prefs.startNewSession.get())
        s.collectionEnabled = true
        a.onSessionTick(9000001, 4)
        assertEquals(str("_s", 9000001), str(ev[3][4], ev[3][0]))
    }

    @Test
    fun foregroundCheckStartsSession() {
        // 400 is not IMPORTANCE_FOREGROUND, so the first check only sets the flag; 100 below is
        // IMPORTANCE_FOREGROUND.
        val p = ActivityManager.RunningAppProcessInfo().apply { pid = Process.myPid(); importance = 400 }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(p))
        s.prefs.startNewSession.set(false)
        a.checkForegroundSession()
        assertTrue(ev.isEmpty() && s.prefs.startNewSession.get())
        p.importance = 100
        a.checkForegroundSession()
        // Once this flag is on, the next session event is stamped with SystemClock.elapsedRealtime
        // instead of the value the earlier event carried.
        s.config.enabledFlags[null] = mutableSetOf(Flags.sessionUsesElapsedRealtime)
        s.prefs.lastEventTime.set(0)
        a.checkForegroundSession()
        assertEquals(str(0, SystemClock.elapsedRealtime()), str(ev[0][1], ev[1][1]))
    }

    @Test
    fun manifestLoadedStoresStatic() {
        src.manifest = man(false, 0, 0, 10000, 20000)
        val loc = Uri.parse("n")
        // The load started at 5000 - 300 = 4700, and the new manifest starting at 10000 drops the
        // one old period that began at 0.
        d.onManifestLoaded(load(man(false, 0, 10000, 20000, loc = loc)), 5000, 300)
        assertEquals(str(1, 4700, 5000, 1, loc, false, "completed"), with(src) {
            str(removedPeriodCount, manifestLoadStartTime, manifestLoadEndTime, processed, manifestUri, staysDynamic, last[0])
        })
    }

    @Test
    fun staleManifestRetriesThenFails() {
        val old = man(true, 0, 0, 10000)
        src.apply { manifest = old; expiredPublishTime = 5000000; loadErrorPolicy = LoadErrorPolicy { 2 } }
        // Neither of these dynamic manifests is taken as the new manifest; the first stale one
        // schedules the refreshes counted below.
        d.onManifestLoaded(load(man(true, 9000, 0)), 1, 1)
        d.onManifestLoaded(load(man(true, 5000, 0, 10000)), 1, 1)
        fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)).let { src.manifestRefreshes }
        // One refresh has run by 999 ms and a second one runs at the 1000 ms mark.
        assertEquals(str(1, 2), str(idle(999), idle(1)))
        d.onManifestLoaded(load(man(true, 5000, 0, 10000)), 1, 1)
        // Another stale manifest past the retry policy's limit becomes a fatal
        // StaleManifestException, and the earlier manifest is kept.
        assertTrue(src.manifestFatalError is StaleManifestException && src.manifest === old)
        src.elapsedRealtimeOffsetMs = 7
        d.onManifestLoaded(load(man(true, 6000, 0, 10000)), 1, 1)
        // After a clock offset is set, a newer manifest is accepted and the stale retry count
        // returns to 0.
        assertEquals(str(0, 1), str(src.staleManifestRetryCount, src.processed))
    }

    @Test
    fun clockSyncByTimingScheme() {
        val u = "urn:mpeg:dash:utc:"
        // Each call builds a fresh source that shares the data reader, so timing results do not
        // leak between schemes.
        fun sync(scheme: String?, value: String = "t") = DashSource(src.dataReader, uri).also {
            DelegateAdapter(0, it).onManifestLoaded(load(man(true, 0, 0, t = scheme?.let { Descriptor(it, value) })), 5000, 1)
        }
        val direct = sync("${u}direct:2014", tz)
        assertEquals(str(5000, 1), str(direct.elapsedRealtimeOffsetMs, direct.processed))
        assertTrue(sync("${u}direct:2012", "bad").timingError is ContentParseException)
        for (scheme in listOf("http-iso:2014", "http-xsdate:2012")) {
            val x = sync(u + scheme)
            // HTTP schemes start one timing load instead of finishing now; its result of 10000 is
            // the 10-second timestamp in milliseconds, and processing waits for the callback.
            val (l, cb) = x.loader.started.single()
            l.load()
            assertEquals(str(5, 10000, 0, true, "started"),
                str((l as ParsedLoadable).type, l.result, x.processed, cb is UtcTimingCallback, x.eventDispatcher.events.last()[0]))
        }
        // An NTP scheme and a missing descriptor each fall back to one default sync.
        assertEquals(2, sync("${u}ntp:2014").fallbackSyncs + sync(null).fallbackSyncs)
        assertEquals("Unsupported UTC timing scheme", sync("urn:x").timingError!!.message)
    }

    @Test
    fun loadErrorRetryRules() {
        val l = load(null)
        for (e in listOf(ContentParseException("p"), FileNotFoundException(), RequestBlockedException("b"),
            UnexpectedLoadException(Error()), SourceException(1, SourceException(2008)))) {
            // Parse, missing-file, blocked, unexpected and wrapped code-2008 errors are never
            // retried, and each dispatched event is flagged as an error.
            assertSame(TaskLoader.DONT_RETRY, d.onLoadError(l, 1, 2, e, 1))
            assertEquals(true, last[4])
        }
        // Code 2001 is retried with a delay that depends on the attempt number (1 gives 0, 3 gives
        // 2000, 9 gives 5000), and the event is not flagged as an error.
        for ((n, ms) in listOf(1 to 0, 3 to 2000, 9 to 5000)) {
            val r = d.onLoadError(l, 1, 2, SourceException(2001), n)
            assertEquals(str(true, ms, false), str(r.isRetry(), r.retryDelayMs, last[4]))
        }
    }

    @Test
    fun loadCanceled() {
        val l = load(null)
        d.onChunkLoaded(l, 10, 42, false)
        // The source keeps the loadable and its 42 ms duration as the canceled load.
        assertEquals(str(l, 42), str(src.canceledLoad, src.canceledLoadMs))
    }
}
