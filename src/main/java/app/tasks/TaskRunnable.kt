/*
 * Runs one of many small deferred actions, chosen by an integer type code, against a target and an
 * argument held in two untyped fields. Each branch of run() casts both fields to the types it
 * expects and then works with them. The work covers player and analytics updates, view indexing
 * with a checksum check, retry and job bookkeeping, completion sources, and checkout and animation
 * callbacks. Several branches wrap their work in CrashGuard. They skip the work when the guard
 * reports the owning class as crashing, and hand any Throwable back to the guard. Beyond its three
 * constructor values the object keeps no state of its own.
 */
package app.tasks

import analytics.IndexedEvent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.EditText
import apps.App
import billing.PurchaseHistoryLoader
import com.braze.brazeplugin.BrazePlugin
import com.paypal.pyplcheckout.common.exception.PYPLException
import com.paypal.pyplcheckout.data.api.callbacks.AddShippingAddressCallback
import com.paypal.pyplcheckout.data.api.callbacks.ApprovePaymentCallback
import com.paypal.pyplcheckout.data.api.callbacks.CryptoCurrencyQuoteCallback
import com.paypal.pyplcheckout.data.api.callbacks.UpdateOrderCallback
import com.paypal.pyplcheckout.data.api.callbacks.UserAndCheckoutCallback
import com.paypal.pyplcheckout.data.model.pojo.AddShippingAddressResponse
import com.paypal.pyplcheckout.data.model.pojo.ApprovePaymentResponse
import com.paypal.pyplcheckout.data.model.pojo.CryptoQuoteResponse
import com.paypal.pyplcheckout.data.model.pojo.UserCheckoutResponse
import com.paypal.pyplcheckout.ui.animation.base.AnimationUtils
import com.paypal.pyplcheckout.ui.animation.base.`AnimationUtils$expand$expandAnimation$1`
import com.paypal.pyplcheckout.ui.animation.sequences.CheckoutAnimationSequence
import com.paypal.pyplcheckout.ui.animation.sequences.`CheckoutAnimationSequence$cycleIV$animatedCallBack$1`
import completion.CompletionSource
import crashguard.CrashGuard
import dispatch.EventDispatcher
import eventqueue.EventRetryStore
import handlers.CountersEvent
import indexing.EventForwarder
import indexing.IndexingTask
import indexing.ViewIndexer
import instrument.PurchaseHistoryQuery
import instrument.ViewObserver
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Timer
import jobs.Job
import jobs.JobRun
import jobs.JobTracker
import logging.CredentialStore
import logging.EventLogger
import media.Format
import media.VideoSize
import player.DecoderCounters
import player.DecoderOptions
import player.PlaybackInfoUpdate
import player.PlayerImpl
import player.PlaylistTimeline
import player.SizeChangedEvent
import renderer.DispatchTask
import renderer.SinkConfig
import requests.RequestFactory
import results.ResultListener
import sdk.Sdk
import sinks.SinkListener
import source.MediaPeriodId

/**
 * Each instance fixes mType, mTarget and mArg at construction. run() selects a branch by mType and
 * only then casts the other two, so a target or argument of the wrong type for its code fails with
 * ClassCastException when run() is called, not when the task is built. Codes 0 to 28 have their
 * own branches, and every other code falls through to the sink branch at the end.
 */
class TaskRunnable(
    @JvmField val mType: Int,
    @JvmField val mTarget: Any?,
    @JvmField val mArg: Any?
) : Runnable {

    /**
     * Builds a code-2 task whose target and argument match case 2's casts to EventDispatcher and
     * Format. The DecoderOptions parameter is accepted but never stored.
     */
    constructor(c0: EventDispatcher, listener: Format, unused: DecoderOptions) : this(2, c0, listener)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (mType) {
            0 -> {
                val provider = mTarget as ResultProvider
                val listener = mArg as ResultListener
                listener.onResult(provider.result())
            }
            1 -> {
                val dispatcher = mTarget as EventDispatcher
                val size = mArg as VideoSize
                val listener = dispatcher.listener
                val player = listener.player
                // The size is stored on the player before event 25 is sent, so a listener that
                // reads player.videoSize while handling the event sees the same value that
                // SizeChangedEvent carries.
                player.videoSize = size
                player.listeners.sendEvent(25, SizeChangedEvent(size))
            }
            2 -> {
                val dispatcher = mTarget as EventDispatcher
                val format = mArg as Format
                val listener = dispatcher.listener
                val player = listener.player
                player.videoFormat = format
                val analytics = player.analytics
                // The event time is read from readingEventTime() at the moment of sending, after
                // videoFormat has already been replaced.
                analytics.sendEvent(analytics.readingEventTime(), 1017, IndexedEvent(15))
            }
            3 -> {
                val dispatcher = mTarget as EventDispatcher
                val counters = mArg as DecoderCounters

                // Waits until pending counter updates are visible.
                synchronized(counters) {
                }
                val listener = dispatcher.listener
                val player = listener.player
                val analytics = player.analytics
                // The event time is built for the period the tracker reports as playing. The cast
                // requires that this value is a MediaPeriodId.
                val eventTime = analytics.eventTimeFor(analytics.periodTracker.playingPeriodId as MediaPeriodId)
                analytics.sendEvent(eventTime, 1020, CountersEvent(eventTime, counters))
                // The format stored by case 2 is cleared here, after the counters event has gone
                // out.
                player.videoFormat = null
            }
            4 -> {
                val view = mTarget as View
                val observer = mArg as ViewObserver
                // If the guard reports ViewObserver as crashing, the branch does nothing.
                // Otherwise any Throwable from processing goes to CrashGuard instead of escaping
                // run().
                if (!CrashGuard.isCrashing(ViewObserver::class.java)) {
                    try {
                        // Only EditText views are processed. Any other view leaves the observer
                        // untouched.
                        if (view is EditText) {
                            observer.process(view)
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(ViewObserver::class.java, t)
                    }
                }
            }
            5 -> {
                val dispatchQueue = mTarget as androidx.lifecycle.m_2
                val runnable = mArg as Runnable
                val queue = dispatchQueue.d
                // A rejected offer throws rather than silently dropping the runnable.
                // dispatchQueue.a() runs only after a successful enqueue.
                if (!queue.offer(runnable)) {
                    throw java.lang.IllegalStateException("cannot enqueue any more runnables")
                }
                dispatchQueue.a()
            }
            6 -> {
                val segmentId = mTarget as Int?
                val samples = mArg as List<Any?>

                // Ignored ids are checked first, so an id in both sets is dropped without touching
                // the retry state. An id in neither set is also a no-op.
                if (EventRetryStore.ignoredIds.contains(segmentId)) return
                if (EventRetryStore.retryIds.contains(segmentId)) {
                    val retryCount = EventRetryStore.retryCount

                    // With retryCount at 5 the pending events are cleared and the count resets to
                    // 0. With retryCount at 2 the samples are requeued and the count becomes 3, so
                    // a segment is requeued at most five times in a row before everything pending
                    // is dropped.
                    if (retryCount >= 5) {
                        EventRetryStore.pendingEvents().clear()
                        EventRetryStore.retryCount = 0
                    } else {
                        // Inserting at index 0 puts the returned samples ahead of any events
                        // already pending, in their original order.
                        EventRetryStore.pendingEvents().addAll(0, samples)
                        EventRetryStore.retryCount += 1
                    }
                }
            }
            7 -> {
                val eventName = mTarget as String
                val parameters = mArg as Bundle
                if (!CrashGuard.isCrashing(EventForwarder::class.java)) {
                    try {
                        val context: Context = Sdk.applicationContext()
                        // A new EventLogger is created on every run from the application context,
                        // and the bundle is passed before the event name.
                        val appEvents = EventLogger(context, null)
                        appEvents.logEvent(parameters, eventName)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(EventForwarder::class.java, e)
                    }
                }
            }
            8 -> {
                val indexer = mTarget as ViewIndexer
                val job = mArg as IndexingTask
                if (!CrashGuard.isCrashing(ViewIndexer::class.java)) {
                    try {
                        // The inner catch logs any Exception from scheduling and keeps it away
                        // from CrashGuard. Only Throwables that are not Exceptions reach the outer
                        // handler.
                        try {
                            // The timer from an earlier run is cancelled before a new one replaces
                            // it in indexer.timer, so rerunning this branch does not leave the old
                            // schedule running alongside the new one.
                            if (indexer.timer != null) {
                                indexer.timer!!.cancel()
                            }
                            // Clearing lastChecksum makes the first tree hashed by case 9 after
                            // rescheduling differ from it, so that tree is sent.
                            indexer.lastChecksum = null
                            val timer = Timer()
                            // A delay of 0 runs the job at once, then every 1000 ms. Under
                            // java.util.Timer's fixed-rate scheduling, each run is timed from the
                            // scheduled start times, not from when the previous run finished.
                            timer.scheduleAtFixedRate(job, 0L, 1000L)
                            indexer.timer = timer
                        } catch (e: Exception) {
                            Log.e(ViewIndexer.TAG, "Error scheduling indexing job", e)
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(ViewIndexer::class.java, t)
                    }
                }
            }
            9 -> {
                val tree = mTarget as String
                val indexer = mArg as ViewIndexer

                if (!CrashGuard.isCrashing(ViewIndexer::class.java)) {
                    try {
                        // Encoding as UTF-8 keeps the digest independent of the platform's default
                        // charset, so identical trees give identical checksums.
                        val data = tree.toByteArray(Charsets.UTF_8)

                        var checksum: String? = null
                        try {
                            val md = MessageDigest.getInstance("MD5")
                            md.update(data)
                            val bytes = md.digest()

                            val sb = StringBuilder()
                            for (b in bytes) {
                                // Each byte becomes two lowercase hex digits, high nibble first.
                                // For the byte 0xAB, b.toInt() is -85, masking with 0xF0 gives
                                // 0xA0, and dividing by 0x10 gives 10, which prints "a". The low
                                // nibble 0x0B prints "b". A 16-byte MD5 digest therefore yields a
                                // 32-character string.
                                sb.append(Integer.toHexString((b.toInt() and 0xF0) / 0x10))
                                sb.append(Integer.toHexString(b.toInt() and 0x0F))
                            }
                            checksum = sb.toString()
                        } catch (ignored: NoSuchAlgorithmException) {
                            // Without a digest the tree is sent with no checksum.
                        }

                        val credentials = CredentialStore.current()
                        // A null checksum always sends the tree. Otherwise a tree is sent only
                        // when its checksum differs from indexer.lastChecksum.
                        if (checksum == null || checksum != indexer.lastChecksum) {
                            val request =
                                RequestFactory.buildTreeRequest(tree, credentials, Sdk.applicationId())
                            // The checksum goes along with the request and is null when no digest
                            // could be computed.
                            indexer.sendTree(request, checksum)
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(ViewIndexer::class.java, t)
                    }
                }
            }
            10 -> {
                (mTarget as com.google.firebase.messaging.k).a(mArg as Intent)
            }
            11 -> {
                var task = mTarget as com.google.firebase.messaging.u_2
                var completion = mArg as CompletionSource<Any?>
                try {
                    // An Exception thrown by task.a() is delivered through setException. An Error
                    // is not caught and escapes run().
                    completion.setResult(task.a())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            12 -> {
                // Cases 12 to 21 each cast the target and argument and pass both to a static
                // method on the target's type. A mismatched argument fails with ClassCastException
                // before that method is reached.
                AddShippingAddressCallback.a(
                    mTarget as AddShippingAddressCallback,
                    (this.mArg as AddShippingAddressResponse))
            }
            13 -> {
                var callback = mTarget as ApprovePaymentCallback
                ApprovePaymentCallback.a(callback, (mArg as ApprovePaymentResponse))
            }
            14 -> {
                var callback = mTarget as CryptoCurrencyQuoteCallback
                // Cases 14 and 15 share the callback type, but 14 carries a CryptoQuoteResponse
                // and 15 an Exception, and they go to different static methods.
                CryptoCurrencyQuoteCallback.b(callback, mArg as CryptoQuoteResponse)
            }
            15 -> {
                var callback = mTarget as CryptoCurrencyQuoteCallback
                CryptoCurrencyQuoteCallback.a(callback, mArg as Exception)
            }
            16 -> {
                var callback = mTarget as UpdateOrderCallback
                // Cases 16 and 17 share UpdateOrderCallback, but 16 passes a PYPLException and 17
                // a String, each to its own static method.
                UpdateOrderCallback.b(callback, mArg as PYPLException)
            }
            17 -> {
                var callback = mTarget as UpdateOrderCallback
                UpdateOrderCallback.a(callback, mArg as String)
            }
            18 -> {
                var callback = mTarget as UserAndCheckoutCallback
                UserAndCheckoutCallback.a(callback, (mArg as UserCheckoutResponse))
            }
            19 -> {
                val parentView = mTarget as View
                val viewToAnimate = mArg as View

                AnimationUtils.c(parentView, viewToAnimate)
            }
            20 -> {
                val view = mTarget as View
                val expandAnimation = mArg as `AnimationUtils$expand$expandAnimation$1`

                AnimationUtils.b(view, expandAnimation)
            }
            21 -> {
                val drawable = mTarget as AnimatedVectorDrawable
                val animatedCallBack = mArg as `CheckoutAnimationSequence$cycleIV$animatedCallBack$1`

                CheckoutAnimationSequence.f(drawable, animatedCallBack)
            }
            22 -> {
                val job = mTarget as Job
                val run = mArg as JobRun
                // The task runs before currentRun is set and afterRun is called. If task.run()
                // throws, the job keeps its previous currentRun and afterRun is skipped.
                run.task.run()
                job.currentRun = run
                job.afterRun.run()
            }
            23 -> {
                val tracker = mTarget as JobTracker
                val job = mArg as Job
                synchronized(tracker) {
                    // This snapshot is taken before job is added. The loop below therefore
                    // re-dispatches only the jobs that were already active. job is dispatched
                    // first, and everything happens under the tracker lock.
                    val alreadyActive = HashSet(tracker.activeJobs)

                    // The job leaves the pending collection before joining the active one, all
                    // under the tracker lock.
                    tracker.pendingJobs.remove(job)
                    tracker.activeJobs.add(job)

                    val run = job.currentRun
                    val handle = run?.handle

                    // The key mapping is removed when there is no run, no handle, or an unfinished
                    // handle. A finished handle keeps its entry in jobsByKey. When currentRun is
                    // null, key() is never reached and nothing is removed.
                    if (run == null || handle == null || !handle.value.isFinished()) {
                        if (job.currentRun?.key() != null) {
                            (tracker.jobsByKey as HashMap<Any?, Any?>).remove(job.currentRun?.key())
                        }
                    }
                    tracker.dispatch(job)
                    for (other in alreadyActive) {
                        tracker.dispatch(other)
                    }
                }
            }
            24 -> {
                val exo = mTarget as PlayerImpl
                val update = mArg as PlaybackInfoUpdate
                // The acknowledgements in each update are subtracted from the pending count. For
                // example, 3 pending minus 2 acknowledged leaves 1, and the playback info is not
                // applied until a later update brings the count to 0.
                exo.pendingOperationAcks -= update.operationAcks
                val remaining = exo.pendingOperationAcks
                // A discontinuity is recorded even while acks remain, so a later update that
                // reaches zero still applies it. Each new reason overwrites the previous one.
                if (update.positionDiscontinuity) {
                    exo.pendingDiscontinuityReason = update.discontinuityReason
                    exo.hasPendingDiscontinuity = true
                }
                if (remaining == 0) {
                    val tl = update.playbackInfo.timeline
                    // The masking index and position are reset only on a transition from a
                    // non-empty timeline to an empty one.
                    if (!exo.playbackInfo.timeline.isEmpty() && tl.isEmpty()) {
                        exo.maskingWindowIndex = -1
                        exo.maskingPositionMs = 0L
                    }

                    if (!tl.isEmpty()) {
                        // A non-empty timeline must be a PlaylistTimeline, otherwise the cast
                        // throws. Its child timelines are then assigned to sourceHolders by index,
                        // so both lists must line up position by position.
                        val alignedList = Arrays.asList(*(tl as PlaylistTimeline).timelines)
                        Checks.checkState(alignedList.size == exo.sourceHolders.size)

                        for (i in alignedList.indices) {
                            exo.sourceHolders[i].timeline = alignedList[i]
                        }
                    }

                    // currentPosition starts at the same sentinel value that the no-discontinuity
                    // branch assigns. It stays there unless a content reset computes a real
                    // position.
                    var isContentReset = true
                    var currentPosition = -9223372036854775807L
                    if (exo.hasPendingDiscontinuity) {
                        val info = update.playbackInfo
                        // A discontinuity within the same period that starts exactly at the
                        // current position is not treated as a content reset, and the position
                        // stays at the sentinel.
                        if (info.periodId == exo.playbackInfo.periodId &&
                            info.discontinuityStartPosition == exo.playbackInfo.position
                        ) {
                            isContentReset = false
                        }
                        if (isContentReset) {
                            if (!tl.isEmpty() && !info.periodId.isAd()) {
                                val periodId = info.periodId
                                val startPosition = info.discontinuityStartPosition
                                val periodUid = periodId.periodUid
                                val period = exo.period
                                tl.getPeriodByUid(periodUid, period)
                                // Window position is the period start plus the period's offset in
                                // its window. For example, a start of 2000 ms with
                                // positionInWindow 500 gives 2500.
                                currentPosition = startPosition + period.positionInWindow
                            } else {
                                currentPosition = info.discontinuityStartPosition
                            }
                        }
                    } else {
                        currentPosition = -9223372036854775807L
                        isContentReset = false
                    }
                    // The flag is cleared before updatePlaybackInfo, so this discontinuity is not
                    // reapplied by the next update that reaches zero acks.
                    exo.hasPendingDiscontinuity = false

                    exo.updatePlaybackInfo(
                        update.playbackInfo,
                        1,
                        isContentReset,
                        exo.pendingDiscontinuityReason,
                        currentPosition,
                        -1,
                        false
                    )
                }
            }
            25 -> {
                BrazePlugin.d(
                    mTarget as Function1<*, *>,
                    mArg as BrazePlugin
                )
            }
            26 -> {
                val loader = mTarget as PurchaseHistoryLoader
                val query = mArg as PurchaseHistoryQuery
                if (!CrashGuard.isCrashing(PurchaseHistoryLoader::class.java)) {
                    try {
                        // The SKU ids are copied into a new list, so later changes to
                        // loader.skuIds do not alter the list handed to queryHistory.
                        loader.queryHistory(ArrayList(loader.skuIds), query)
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(PurchaseHistoryLoader::class.java, t)
                    }
                }
            }
            27 -> {
                val name = mTarget as String
                val completion = mArg as CompletionSource<Any?>
                try {
                    // Any Exception from getInstance, such as an unknown name, is delivered
                    // through setException.
                    val app = App.getInstance(name)
                    try {
                        // An IllegalStateException from delete is swallowed, so the completion
                        // still receives a null result in that case.
                        app.delete()
                    } catch (e: IllegalStateException) {
                    }
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            28 -> {
                val dispatcher = mTarget as EventDispatcher
                // Like case 3, this acquires and releases the counters' lock before the event is
                // sent, but no counters payload is attached here.
                synchronized(mArg as DecoderCounters) {
                }
                val listener = dispatcher.listener
                val analytics = listener.player.analytics
                // The event time is built for the tracker's playing period, with the same
                // MediaPeriodId cast as case 3.
                analytics.sendEvent(
                    analytics.eventTimeFor(analytics.periodTracker.playingPeriodId as MediaPeriodId),
                    1013,
                    IndexedEvent(13)
                )
            }
            else -> {
                // Every mType outside 0 to 28 reaches this branch, so any unknown code is treated
                // as a SinkListener and SinkConfig pair.
                val listener = mTarget as SinkListener
                val config = mArg as SinkConfig
                val dispatcher = listener.renderer.eventDispatcher
                val handler: Handler? = dispatcher.handler
                // When the dispatcher has no handler the config is dropped without error.
                // Otherwise a DispatchTask built with code 2 is posted to that handler.
                if (handler != null) {
                    handler.post(DispatchTask(dispatcher, config, 2))
                }
            }
        }

    }


}
