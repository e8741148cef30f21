/*
 * Runs each case of TaskRunnable once, through run(), and checks its side effect on the target or
 * argument it was given. The first constructor argument picks the case, the second is the target
 * and the third the argument. Most targets are stub classes that only record what they receive, so
 * each assertion reads those records. Player cases share player(), whose two period ids let an
 * analytics event show which period it was tagged with. init sets the app id "42", which appears
 * in logged events and in the indexing path.
 */
package app.tasks

import analytics.IndexedEvent
import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.*
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.*
import androidx.lifecycle.m_2
import apps.App
import billing.PurchaseHistoryLoader
import com.braze.brazeplugin.BrazePlugin
import com.google.firebase.messaging.*
import com.paypal.pyplcheckout.common.exception.PYPLException
import com.paypal.pyplcheckout.data.api.callbacks.*
import com.paypal.pyplcheckout.data.model.pojo.*
import com.paypal.pyplcheckout.ui.animation.base.*
import com.paypal.pyplcheckout.ui.animation.sequences.*
import completion.CompletionSource
import dispatch.EventDispatcher
import eventqueue.EventRetryStore
import handlers.CountersEvent
import indexing.*
import instrument.*
import java.util.concurrent.*
import jobs.*
import kotlinx.coroutines.flow.MutableStateFlow
import logging.CredentialStore
import media.*
import org.json.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import player.*
import renderer.*
import requests.Request
import results.ResultListener
import sdk.*
import sinks.SinkListener
import source.MediaPeriodId

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    val app get() = RuntimeEnvironment.getApplication()
    fun r(type: Int, target: Any?, arg: Any?) = TaskRunnable(type, target, arg).run()
    /**
     * The playing period is "p" and the reading period is "r". decoderEnabled expects "p" and
     * videoFormatRead expects "r".
     */
    fun player() = PlayerImpl(PlaybackInfo(Timeline(), MediaPeriodId(0), 0, 0), listOf())
        .apply { analytics.periodTracker.run { playingPeriodId = MediaPeriodId("p"); readingPeriodId = MediaPeriodId("r") } }
    fun disp(p: PlayerImpl, h: Handler? = null) = EventDispatcher(h, p.componentListener)
    /**
     * The checksum the indexer holds after sending the tree "{}". indexingRescheduled presets it.
     */
    val md5 = "99914b932bd37a50b983c5e7c90ae93b"
    /**
     * single() throws unless exactly one analytics event was sent. The result is that event's
     * period id, its second value and its third value.
     */
    fun sent(p: PlayerImpl) = p.analytics.events.single().let { listOf(it.first.periodId, it.second, it.third) }

    init {
        Sdk.appId = "42"
    }

    @Test fun resultToListener() {
        var got: Any? = null
        r(0, ResultProvider { 7 }, ResultListener { got = it })
        assertEquals(7, got)
    }

    @Test fun videoSizeChanged() {
        val p = player(); val s = VideoSize(4, 3)
        r(1, disp(p), s)
        // The listeners receive index 25 with the size event, and the player keeps the size.
        assertEquals(listOf(s, 25 to SizeChangedEvent(s)), listOf(p.videoSize) + p.listeners.sent)
    }

    @Test fun videoFormatRead() {
        val p = player(); val f = Format("v")
        // The three-argument constructor reads a video format, which the player keeps. The event
        // is tagged with the reading period.
        TaskRunnable(disp(p), f, DecoderOptions(0)).run()
        assertEquals(listOf(f, MediaPeriodId("r"), 1017, IndexedEvent(15)), listOf(p.videoFormat) + sent(p))
    }

    @Test fun decoderEnabled() {
        val p = player(); r(28, disp(p), DecoderCounters())
        assertEquals(listOf(MediaPeriodId("p"), 1013, IndexedEvent(13)), sent(p))
    }

    @Test fun decoderDisabled() {
        val p = player(); val c = DecoderCounters(); p.videoFormat = Format(null)
        r(3, disp(p), c)
        val t = p.analytics.events.single().first
        assertEquals(listOf(null, MediaPeriodId("p"), 1020, CountersEvent(t, c)), listOf(p.videoFormat) + sent(p))
    }

    @Test fun editTextsObserved() {
        val o = ViewObserver(); val ph = "+1 555 123 4567"
        // Only the e-mail typed into an EditText is stored, under "em". The phone number adds no
        // key either in a TextView or in an EditText, and an EditText whose getInputType throws
        // adds nothing without failing the run.
        r(4, EditText(app).apply { setText("A@b.co") }, o); r(4, TextView(app).apply { text = ph }, o)
        r(4, object : EditText(app) { override fun getInputType(): Int = error("x") }, o)
        r(4, EditText(app).apply { setText(ph) }, o)
        assertEquals(setOf("em"), o.userData.keys)
    }

    @Test fun dispatchQueue() {
        // The queue holds a single runnable. The first case-5 call runs its runnable, so ran
        // becomes 1. After offer fills the queue, the next call throws with the given message.
        var ran = 0; val m = m_2(ArrayBlockingQueue(1))
        r(5, m, Runnable { ran++ }); m.d.offer(Runnable {})
        val e = assertThrows(IllegalStateException::class.java) { r(5, m, Runnable {}) }
        assertEquals(listOf(1, "cannot enqueue any more runnables"), listOf(ran, e.message))
    }

    @Test fun retryStore() {
        val s = EventRetryStore; val pending = s.pendingEvents()
        s.ignoredIds += 1; s.retryIds += listOf(1, 2); pending += "old"
        // Id 1 is ignored and id 3 is not a retry id, so neither call changes pending.
        r(6, 1, listOf(9)); r(6, 3, listOf(9))
        // Each id-2 call puts its value in front of pending and raises retryCount, giving [4, 3,
        // 2, 1, 0, "old"] and a count of 5.
        for (i in 0..4) r(6, 2, listOf(i))
        assertEquals(listOf(4, 3, 2, 1, 0, "old", 5), pending + s.retryCount)
        // The sixth id-2 call leaves pending empty and the count at 0.
        r(6, 2, listOf(9))
        assertEquals(listOf(0), pending + s.retryCount)
    }

    @Test fun eventLogged() {
        Sdk.context = app
        // The executor runs inline, so the event is already stored in "app.events" under "queue"
        // as a JSON array holding the name, the app id and the bundle values.
        EventForwarder { it.run() }.forward("buy", Bundle().apply { putInt("n", 2) })
        val e = JSONArray(app.getSharedPreferences("app.events", 0).getString("queue", null)).getJSONObject(0)
        assertEquals(listOf("buy", "42", 2), listOf(e["_eventName"], e["_appId"], e["n"]))
    }

    @Test fun treeSentWhenChanged() {
        val sent = ArrayList<Request>(); val ix = ViewIndexer { sent += it }
        CredentialStore.credentials = AccessCredentials("tok")
        // Sending the same tree twice gives one request. Its path carries the app id, and it has
        // the tree and the stored token as parameters.
        r(9, "{}", ix); r(9, "{}", ix)
        val q = sent.single()
        assertEquals(listOf(md5, "v16.0/42/app_indexing", "{}", "tok"),
            listOf(ix.lastChecksum, q.path, q.params["tree"], q.params["access_token"]))
    }

    @Test fun indexingRescheduled() {
        val sent = LinkedBlockingQueue<Request>(); val ix = ViewIndexer { sent += it }
        val old = java.util.Timer(); ix.timer = old; ix.lastChecksum = md5
        // Case 8 puts a new timer in place and cancels the old one; Timer.schedule on a cancelled
        // timer throws IllegalStateException. The poll waits up to five seconds for the request
        // from the new timer, and the new timer is then cancelled.
        r(8, ix, IndexingTask(ix) { "{}" })
        assertNotNull(sent.poll(5, TimeUnit.SECONDS))
        ix.timer!!.cancel()
        assertThrows(IllegalStateException::class.java) { old.schedule(IndexingTask(ix) { "" }, 9) }
    }

    @Test fun messageIntentHandled() {
        var got: Any? = null
        r(10, object : k() { override fun onMessageReceived(data: Map<String, String>) { got = data } },
            Intent().putExtra("a", "b"))
        assertEquals(mapOf("a" to "b"), got)
    }

    @Test fun workCompletes() {
        val ok = CompletionSource<Any?>(); val bad = CompletionSource<Any?>()
        // A value completes the source with 5, and a throw completes it with that exception as the
        // failure.
        r(11, u_2 { 5 }, ok); r(11, u_2 { error("x") }, bad)
        assertEquals(5, ok.task.i()); assertTrue(bad.task.h() is IllegalStateException)
    }

    @Test fun paymentCallbacks() {
        val got = ArrayList<Any>(); val add: (Any) -> Unit = { got += it }
        val x = listOf(AddShippingAddressResponse(), ApprovePaymentResponse(), CryptoQuoteResponse(),
            Exception(), PYPLException("no"), "ok", UserCheckoutResponse())
        val c = CryptoCurrencyQuoteCallback(add, add); val o = UpdateOrderCallback(add, add)
        r(12, AddShippingAddressCallback(add), x[0]); r(13, ApprovePaymentCallback(add), x[1])
        // Cases 12 to 18 each hand their argument to the matching listener, so got has x in order.
        // Cases 14 and 15 give the crypto callback success and then failure; 16 and 17 give the
        // order callback the exception and then "ok".
        r(14, c, x[2]); r(15, c, x[3]); r(16, o, x[4]); r(17, o, x[5]); r(18, UserAndCheckoutCallback(add), x[6])
        assertEquals(x, got)
    }

    @Test fun animationsStart() {
        // Case 19 leaves a TranslateAnimation on the second view. Case 20 sets the given animation
        // on it.
        val v = View(app); r(19, View(app), v)
        assertTrue(v.animation is TranslateAnimation)
        val x = `AnimationUtils$expand$expandAnimation$1`(v, 9)
        r(20, v, x); assertSame(x, v.animation)
        var started = false
        val d = object : AnimatedVectorDrawable() { override fun start() { started = true } }
        val cb = `CheckoutAnimationSequence$cycleIV$animatedCallBack$1`()
        r(21, d, cb)
        // unregisterAnimationCallback returns true only if case 21 had registered cb.
        assertTrue(started && d.unregisterAnimationCallback(cb))
    }

    @Test fun jobRun() {
        val log = ArrayList<Any?>(); val run = JobRun({ log += 1 }); val job = Job { log += 2 }; val job2 = Job { log += 3 }
        r(22, job, run)
        // A failing JobRun throws before job2's block runs, so 3 is never logged and job2 has no
        // current run.
        assertThrows(IllegalStateException::class.java) { r(22, job2, JobRun({ error("x") })) }
        assertEquals(listOf(1, 2, run, null), log + job.currentRun + job2.currentRun)
    }

    @Test fun jobTracked() {
        val out = ArrayList<Job>(); val t = JobTracker { out += it }
        val (a, j, f) = List(3) { Job {} }
        j.currentRun = JobRun({}, "j")
        f.currentRun = JobRun({}, "f").apply { handle = MutableStateFlow(JobState.SUCCEEDED) }
        t.activeJobs += a; t.pendingJobs += listOf(j, f); t.jobsByKey += mapOf("j" to j, "f" to f)
        // Tracking j delivers j and then a, moves j from pending to active, and leaves f pending.
        // Tracking f afterwards leaves only "f" in jobsByKey.
        r(23, t, j)
        assertEquals(listOf(listOf(j, a), setOf(a, j), setOf(f)), listOf(out, t.activeJobs, t.pendingJobs))
        r(23, t, f)
        assertEquals(setOf("f"), t.jobsByKey.keys)
    }

    @Test fun playbackInfoApplied() {
        val t1 = Timeline(mapOf("a" to 0L)); val t2 = Timeline(mapOf("b" to 5000L)); val h = List(2) { SourceHolder(t1) }
        val p = PlayerImpl(PlaybackInfo(t1, MediaPeriodId("a"), 0, 0), h)
        fun u(tl: Timeline, acks: Int, d: Boolean = false) =
            PlaybackInfoUpdate(PlaybackInfo(tl, MediaPeriodId("b"), 0, 2000), acks, d, 3)
        p.pendingOperationAcks = 2
        // With two acks pending, an update that acknowledges one only marks the discontinuity and
        // publishes nothing.
        r(24, p, u(PlaylistTimeline(t1, t2), 1, true))
        assertTrue(p.hasPendingDiscontinuity && p.updates.isEmpty())
        r(24, p, u(PlaylistTimeline(t1, t2), 1))
        // The second ack brings the count to zero. The second holder gets t2, the discontinuity
        // flag clears and one update is published. 7000 is the 5000 that t2 holds for "b" plus the
        // update's 2000.
        assertEquals(listOf(t2, false, listOf(1, true, 3, 7000L, -1, false)),
            listOf(h[1].timeline, p.hasPendingDiscontinuity, p.updates[0]))
        r(24, p, u(Timeline(), 0))
        // An empty timeline gives masking window index -1.
        assertEquals(listOf(-1, false), listOf(p.maskingWindowIndex, p.updates[1][1]))
        // A playlist timeline with one child, while two holders exist, throws.
        assertThrows(IllegalStateException::class.java) { r(24, p, u(PlaylistTimeline(t1), 0)) }
    }

    @Test fun brazeFunctionRun() {
        var got: Any? = null; val b = BrazePlugin()
        r(25, { it: BrazePlugin -> got = it }, b)
        assertSame(b, got)
    }

    @Test fun purchaseHistoryQueried() {
        val prefs = app.getSharedPreferences("buys", 0); prefs.edit().putString("s1", "{\"id\":\"s1\"}").commit()
        var got: Any? = null
        // Only "s1" is stored in "buys", so "s2" is left out of the result.
        r(26, PurchaseHistoryLoader(prefs, listOf("s1", "s2")), PurchaseHistoryQuery { got = it.map { j -> j["id"] } })
        assertEquals(listOf("s1"), got)
    }

    @Test fun appDeleted() {
        App.initialize("a"); val c = CompletionSource<Any?>(); val bad = CompletionSource<Any?>()
        // The first delete of "a" completes without failure. A second delete of the same name
        // fails with IllegalStateException.
        r(27, "a", c); r(27, "a", bad)
        assertTrue(c.task.h() == null && bad.task.h() is IllegalStateException)
    }

    @Test fun sinkConfigPosted() {
        val p = player(); val cfg = SinkConfig(2, 48000, 2); val l = Looper.getMainLooper()
        r(99, SinkListener(MediaRenderer(disp(p))), cfg)
        r(99, SinkListener(MediaRenderer(disp(p, Handler(l)))), cfg)
        // Neither renderer has sent anything yet. The one without a handler never sends, and the
        // one with a main-looper handler delivers its config only after the looper idles.
        assertTrue(p.analytics.events.isEmpty())
        Shadows.shadowOf(l).idle()
        assertSame(cfg, p.analytics.events.single().third)
    }
}
