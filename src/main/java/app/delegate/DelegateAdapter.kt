/*
 * A single adapter class that takes on many unrelated roles, each chosen by the integer kind and
 * served by the object stored in target. The roles are analytics session start-up, DASH manifest
 * and chunk load callbacks, heatmap builder settings, text-editing shortcut mapping, big-endian
 * byte output, reflective window-layout listeners, localized string lookup, and passing a
 * completed task on to a coroutine continuation. Each constructor fills target with the object its
 * role needs, and each method casts target to the type it expects, so calling a method that
 * belongs to another role fails with ClassCastException. The session methods share state through
 * the analytics preferences, where startNewSession carries a pending restart from one call to the
 * next. The manifest callbacks update fields on the DashSource held in target, then either
 * schedule retries, start a clock-sync load, or hand the manifest on for processing.
 */
package app.delegate

import adapter.KindAdapter
import analytics.AnalyticsService
import analytics.Flags
import analytics.SessionController
import analytics.SettingState
import analytics.SettingStates
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsetsController

import androidx.appcompat.widget.r1_2

import auth.AuthSession
import channel.ResultSink
import checks.Checks
import collection.Registry
import com.dexterous.flutterlocalnotifications.g_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent
import com.squareup.picasso.m0_2
import com.squareup.picasso.o_2
import consumer.LayoutInfoConsumer
import core.Component
import dash.DashSource
import dash.IsoTimeParser
import dash.SegmentIndex
import dash.UtcTimingCallback
import dash.XsDateTimeParser
import errors.StaleManifestException
import gradient.ColorGradient
import heatmap.Gradients
import heatmap.HeatmapBuilder
import input.KeyEvents
import input.Keys
import insets.InsetsTarget

import io.flutter.plugins.googlemaps.s_2

import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.HashSet
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger

import keys.FallbackKeyMapping
import kotlinx.coroutines.CancellableContinuation
import layout.ListenerRegistration
import loader.Loadable
import loader.LoaderCallback
import loader.ParsedLoadable
import loader.TaskLoader
import loader.UnexpectedLoadException
import localization.StringResolver
import manifest.SegmentUri
import manifest.StreamManifest
import media.LoadEventInfo
import org.bouncycastle.util.Encodable
import parsing.ContentParseException
import reactive.Subscriber
import reactive.Subscription
import reactive.SubscriptionSource
import reflection.ConsumerHandler
import retry.RetryAction
import text.KeyCommand
import text.KeyMapping
import text.MappedKeys
import tracking.TrackingHandler
import upstream.RequestBlockedException
import upstream.SourceException
import util.Logs
import util.Utils
import view.InsetsControllerHolder
import view.OnApplyInsetsListener
import view.WindowInsetsState

/**
 * Implements many callback interfaces at once; only those matching the role set up by the
 * constructor are meaningful on a given instance, since every override reads target through a
 * cast.
 */
class DelegateAdapter : TrackingHandler, g_2, OnApplyInsetsListener, OnCompleteListener<Any?>, SubscriptionSource,
    KeyMapping, LoaderCallback, SegmentIndex, io.flutter.plugin.editing.a_2, s_2, r1_2 {
    // selects which of the roles below this instance plays
    @JvmField
    val kind: Int
    /**
     * Holds the role's backing object; it is mutable and nullable, and the two-argument
     * constructor stores whatever it is given without checks.
     */
    @JvmField
    var target: Any? = null

    companion object {
        /**
         * Marked volatile so a write from one thread is seen by readers on other threads without
         * extra locking.
         */
        @Volatile
        @JvmField
        var sharedInstance: DelegateAdapter? = null

        /**
         * Only strings of exactly one character are mapped through SettingStates.fromCode; null,
         * "" and longer input such as "ab" all give UNINITIALIZED. The result uses selector 20
         * with the state as its target.
         */
        @JvmStatic
        fun fromSingleChar(code: String?): DelegateAdapter {
            return DelegateAdapter(
                20,
                if (TextUtils.isEmpty(code) || code!!.length > 1) {
                    SettingState.UNINITIALIZED
                } else {
                    SettingStates.fromCode(code[0])
                }
            )
        }
    }

    /**
     * Primary constructor; every other constructor delegates here first with a null target and
     * then fills target itself.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int, flag: Boolean) : this(kind, null as Any?)

    /**
     * A null delegate is rejected by Checks.requireNonNull before it is stored under selector 3.
     */
    constructor(delegate: Component) : this(3, null as Any?) {
        Checks.requireNonNull(delegate)
        target = delegate
    }

    constructor(context: Context) : this(11, null as Any?) {
        m0_2.a
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The size is one seventh of the app's memory class in bytes, using the large-heap limit
        // when FLAG_LARGE_HEAP is set; e.g. a memory class of 256 gives 256 × 1048576 / 7 =
        // 38347922. The result is truncated to Int before being passed on.
        val size = (if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) activityManager.largeMemoryClass
        else activityManager.memoryClass) * 1048576L / 7L
        target = o_2(size.toInt())
    }

    /**
     * Selectors 4, 6, 7, 15 and 25 get their own backing object and any other value falls through
     * to an empty HashSet. This constructor is picked over the primary one only when no target
     * argument is passed.
     */
    constructor(kind: Int) : this(kind, null as Any?) {
        when (kind) {
            4 -> target = LinkedList<Any>()
            6 -> target = Registry()
            7 -> target = AtomicInteger(0)
            15 -> target = ByteArrayOutputStream()
            // These defaults sit inside the ranges that m and c enforce (radius 10 to 50, opacity
            // 0 to 1), so a builder created here starts valid; maxIntensity 0.0 is stored as
            // given.
            25 -> target = HeatmapBuilder().apply {
                this.radius = 20
                this.gradient = Gradients.DEFAULT
                this.opacity = 0.7
                this.maxIntensity = 0.0
            }
            else -> target = HashSet<Any>()
        }
    }

    constructor(loader: ClassLoader) : this(19, null as Any?) {
        target = loader
    }

    constructor(view: View) : this(18, null as Any?) {
        // On API 30 and later the view is wrapped in InsetsControllerHolder; older releases get a
        // KindAdapter with the same selector 16 instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controllerHolder = InsetsControllerHolder(16, view)
            target = controllerHolder
        } else {
            target = KindAdapter(16, view)
        }
    }

    /**
     * Takes an existing WindowInsetsController, so no view is stored in the holder; the controller
     * field is set after construction.
     */
    constructor(windowInsetsController: WindowInsetsController) : this(18, null as Any?) {
        val controllerHolder = InsetsControllerHolder(16, null)
        controllerHolder.controller = windowInsetsController
        target = controllerHolder
    }

    /**
     * When the stored session has expired it first marks startNewSession, then starts a session at
     * once only if this process is currently foreground. Otherwise the mark stays set and the next
     * onSessionTick starts the session. The elapsed-realtime argument is 0 unless the
     * sessionUsesElapsedRealtime flag is on.
     */
    fun checkForegroundSession() {
        val controller = target as SessionController
        controller.checkOnWorker()
        val service = controller.service
        val prefs = service.prefs
        AnalyticsService.requireInitialized(prefs)
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            AnalyticsService.requireInitialized(prefs)
            prefs.startNewSession.set(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val logger = service.logger
                AnalyticsService.requireLogger(logger)
                logger.info.log("Detected application was in foreground")
                val currentTimeMillis = System.currentTimeMillis()
                val elapsedRealtime = if (service.config.isFlagEnabled(null, Flags.sessionUsesElapsedRealtime)) {
                    SystemClock.elapsedRealtime()
                } else 0L
                startSession(currentTimeMillis, elapsedRealtime)
            }
        }
    }

    /**
     * An expired session sets the pending mark and also resets the session store. lastEventTime is
     * written after the expiry check whatever its outcome, and any pending mark, set here or
     * earlier by checkForegroundSession, is then acted on.
     */
    fun onSessionTick(timeMillis: Long, elapsedRealtime: Long) {
        val controller = target as SessionController
        controller.checkOnWorker()
        controller.checkInitialized()
        val service = controller.service
        val prefs = service.prefs
        AnalyticsService.requireInitialized(prefs)
        if (prefs.isSessionExpired(timeMillis)) {
            AnalyticsService.requireInitialized(prefs)
            prefs.startNewSession.set(true)
            service.sessionStore().reset()
        }
        AnalyticsService.requireInitialized(prefs)
        prefs.lastEventTime.set(timeMillis)
        if (prefs.startNewSession.get()) {
            startSession(timeMillis, elapsedRealtime)
        }
    }

    /**
     * Does nothing when the service is disabled, which also leaves startNewSession set so a later
     * tick tries again. Otherwise it records the event time, sets the _sid user property and
     * stored session id, clears the pending mark, and logs an _s event.
     */
    fun startSession(timeMillis: Long, elapsedRealtime: Long) {
        val controller = target as SessionController
        controller.checkOnWorker()
        val service = controller.service
        if (service.isEnabled()) {
            val prefs = service.prefs
            AnalyticsService.requireInitialized(prefs)
            prefs.lastEventTime.set(timeMillis)
            val startElapsedRealtime = SystemClock.elapsedRealtime()
            val logger = service.logger
            AnalyticsService.requireLogger(logger)
            logger.info.logValue(startElapsedRealtime, "Session started, time")
            // e.g. timeMillis 12345678 gives session id 12345; integer division drops the
            // remainder.
            val sessionId = timeMillis / 1000L // milliseconds to seconds
            val eventLogger = service.eventLogger
            AnalyticsService.requireComponent(eventLogger)
            eventLogger.setUserProperty(timeMillis, sessionId, "auto", "_sid")
            AnalyticsService.requireInitialized(prefs)
            prefs.sessionId.set(sessionId)
            prefs.startNewSession.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            AnalyticsService.requireComponent(eventLogger)
            eventLogger.logEvent(timeMillis, elapsedRealtime, bundle, "auto", "_s")
            val referrer: String? = prefs.referrer.get()
            // A null or empty referrer skips the _ssr event entirely.
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                AnalyticsService.requireComponent(eventLogger)
                eventLogger.logEvent(timeMillis, elapsedRealtime, referrerBundle, "auto", "_ssr")
            }
        }
    }

    /**
     * Loaded through the ClassLoader in target on every access, so target must be a ClassLoader
     * that can reach the class, or loadClass throws.
     */
    val consumerClass: Class<*>
        get() = (target as ClassLoader).loadClass("java.util.function.Consumer")

    /**
     * These SegmentIndex callbacks ignore their arguments and return fixed values: span start 1,
     * span end 1, offset 0, start 0 and default 0.
     */
    override fun getSpanStart(value: Long): Long {
        return 1
    }

    override fun getSpanEnd(value: Long, spanFlags: Long): Long {
        return 1
    }

    override fun getOffset(value: Long): Long {
        return 0
    }

    /**
     * b replaces the heatmap gradient with no validation.
     */
    override fun b(gradient: ColorGradient) {
        (target as HeatmapBuilder).gradient = gradient
    }

    /**
     * c accepts opacity in the closed range 0 to 1; 0.7 passes, while -0.1 or 1.5 throw
     * IllegalArgumentException.
     */
    override fun c(opacity: Double) {
        (target as HeatmapBuilder).opacity = opacity
        if (opacity < 0.0 || opacity > 1.0) {
            throw java.lang.IllegalArgumentException("Opacity must be in range [0, 1]")
        }
    }

    /**
     * Returns its second argument unchanged; the first is ignored.
     */
    override fun selectSecond(first: Long, second: Long): Long {
        return second
    }

    /**
     * The Ctrl+Shift branch is tested before Ctrl alone, so Ctrl+Shift+Left selects a word rather
     * than only moving. Only arrows react to Ctrl+Shift; arrows, delete keys and deselect react to
     * Ctrl; Home and End react to Shift. Any event left unmapped, including a modifier combination
     * whose key matches none of these, goes to the FallbackKeyMapping in target.
     */
    override fun mapKeyEvent(keyEvent: KeyEvent): KeyCommand? {
        var command: KeyCommand? = null
        if (keyEvent.isShiftPressed && keyEvent.isCtrlPressed) {
            val key = KeyEvents.keyOf(keyEvent)
            if (Keys.equal(key, MappedKeys.leftKey)) {
                command = KeyCommand.SELECT_LEFT_WORD
            } else if (Keys.equal(key, MappedKeys.rightKey)) {
                command = KeyCommand.SELECT_RIGHT_WORD
            } else if (Keys.equal(key, MappedKeys.upKey)) {
                command = KeyCommand.SELECT_PREV_PARAGRAPH
            } else if (Keys.equal(key, MappedKeys.downKey)) {
                command = KeyCommand.SELECT_NEXT_PARAGRAPH
            }
        } else if (keyEvent.isCtrlPressed) {
            val key = KeyEvents.keyOf(keyEvent)
            if (Keys.equal(key, MappedKeys.leftKey)) {
                command = KeyCommand.LEFT_WORD
            } else if (Keys.equal(key, MappedKeys.rightKey)) {
                command = KeyCommand.RIGHT_WORD
            } else if (Keys.equal(key, MappedKeys.upKey)) {
                command = KeyCommand.PREV_PARAGRAPH
            } else if (Keys.equal(key, MappedKeys.downKey)) {
                command = KeyCommand.NEXT_PARAGRAPH
            } else if (Keys.equal(key, MappedKeys.deletePrevCharKey)) {
                command = KeyCommand.DELETE_PREV_CHAR
            } else if (Keys.equal(key, MappedKeys.deleteNextWordKey)) {
                command = KeyCommand.DELETE_NEXT_WORD
            } else if (Keys.equal(key, MappedKeys.deletePrevWordKey)) {
                command = KeyCommand.DELETE_PREV_WORD
            } else if (Keys.equal(key, MappedKeys.deselectKey)) {
                command = KeyCommand.DESELECT
            }
        } else if (keyEvent.isShiftPressed) {
            val key = KeyEvents.keyOf(keyEvent)
            if (Keys.equal(key, MappedKeys.homeKey)) {
                command = KeyCommand.SELECT_HOME
            } else if (Keys.equal(key, MappedKeys.endKey)) {
                command = KeyCommand.SELECT_END
            }
        }
        return if (command == null) (target as FallbackKeyMapping).mapKeyEvent(keyEvent) else command
    }

    override fun onChunkLoaded(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        // The loadable and its load duration are forwarded to the source's cancel handling.
        val parsedLoadable = loadable as ParsedLoadable
        (target as DashSource).handleLoadCanceled(parsedLoadable, loadDurationMs)
    }

    /**
     * fail reports this error code to the ResultSink in target; a null target throws
     * NullPointerException through the non-null assertion.
     */
    override fun fail() {
        (target as ResultSink?)!!.error(
            "permissionRequestInProgress",
            "Another permission request is already in progress",
            null
        )
    }

    override fun getStart(first: Long, second: Long): Long {
        return 0
    }

    /**
     * Any failure while reaching the tracking delegate, including a target that is not an
     * AuthSession, yields an empty string instead of an exception.
     */
    override fun getTrackingId(): String {
        return try {
            (target as AuthSession).provider.getTrackingDelegate().getTrackingId()
        } catch (ignored: Exception) {
            ""
        }
    }

    /**
     * Parse errors, missing files, blocked requests and unexpected load failures are never
     * retried. Other errors retry with a delay that grows one second per earlier attempt, up to
     * five seconds. The error is reported to the event dispatcher as canceled exactly when no
     * retry is returned.
     */
    override fun onLoadError(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): RetryAction {
        val parsedLoadable = loadable as ParsedLoadable
        val source = target as DashSource
        val eventInfo = LoadEventInfo(loadDurationMs)
        val type = parsedLoadable.type
        // Starts at the sentinel value that later selects DONT_RETRY; only the retryable path
        // replaces it.
        var retryDelayMs = -9223372036854775807L
        if (error !is ContentParseException && error !is FileNotFoundException
            && error !is RequestBlockedException && error !is UnexpectedLoadException
        ) {
            // a cause with reason 2008 is never retried
            var cause: Throwable? = error
            // The loop stops early with a non-null cause only when a matching SourceException is
            // found, so a null cause afterwards means none was present in the chain.
            while (cause != null) {
                if (cause is SourceException && cause.reason == 2008) {
                    break
                }
                cause = cause.cause
            }
            if (cause == null) {
                // errorCount 1 gives 0 ms, 3 gives 2000 ms, and 7 or more is capped at 5000 ms.
                retryDelayMs = Math.min((errorCount - 1) * 1000, 5000).toLong()
            }
        }
        val action: RetryAction = if (retryDelayMs == -9223372036854775807L) {
            TaskLoader.DONT_RETRY
        } else {
            RetryAction(0, retryDelayMs, false)
        }
        val canceled = !action.isRetry()
        source.eventDispatcher.loadError(eventInfo, type, error, canceled)
        return action
    }

    override fun getUnsetTime(first: Long, second: Long): Long {
        return -9223372036854775807L
    }

    /**
     * Ignores index and always returns the SegmentUri stored as target.
     */
    override fun getManifest(index: Long): SegmentUri {
        return this.target as SegmentUri
    }

    /**
     * k returns target cast to Type and throws if target holds anything else.
     */
    override fun k(): Type {
        return this.target as Type
    }

    /**
     * Both branches return the incoming insets unchanged.
     */
    override fun onApplyWindowInsets(insets: WindowInsetsState, view: View): WindowInsetsState {
        val result: WindowInsetsState
        when (this.kind) {
            // For selector 10 the previously stored callback is removed before a new one built
            // from these insets is added and stored, so repeated inset passes never leave two
            // callbacks registered.
            10 -> {
                val state = target as com.google.android.material.bottomsheet.j_2
                val edgeToEdgeCallback = state.m
                if (edgeToEdgeCallback != null) {
                    state.f.removeBottomSheetCallback(edgeToEdgeCallback)
                }
                val newEdgeToEdgeCallback = com.google.android.material.bottomsheet.i_2(
                    insets,
                    state.i
                )
                state.m = newEdgeToEdgeCallback
                state.f.addBottomSheetCallback(newEdgeToEdgeCallback)
                result = insets
            }
            else -> {
                // Only the left, top and right insets are copied; the bottom value is not read
                // before applyInsets runs.
                val insetsTarget = target as InsetsTarget

                insetsTarget.leftInset = insets.left()
                insetsTarget.topInset = insets.top()
                insetsTarget.rightInset = insets.right()
                insetsTarget.applyInsets()
                result = insets
            }
        }
        return result
    }

    /**
     * m accepts a radius from 10 to 50 inclusive; the default 20 passes, while 5 or 60 throw
     * IllegalArgumentException.
     */
    override fun m(radius: Int) {
        (target as HeatmapBuilder).radius = radius
        if (radius < 10 || radius > 50) {
            throw java.lang.IllegalArgumentException("Radius not within bounds.")
        }
    }

    /**
     * n throws IllegalArgumentException for an empty list and stores any non-empty list as given.
     */
    override fun n(points: java.util.ArrayList<*>) {
        (target as HeatmapBuilder).points = points
        if (points.isEmpty()) {
            throw java.lang.IllegalArgumentException("No input points.")
        }
    }

    override fun getDefault(first: Long, second: Long): Long {
        return 0
    }

    override fun onComplete(task: Task<Any?>) {
        val continuation = target as CancellableContinuation<Any?>
        // A non-null h() resumes with failure even if k() is true. Otherwise a true k() cancels
        // the continuation, and a false k() resumes it with i() as success.
        val exception: Exception? = task.h()
        if (exception == null) {
            if (task.k()) {
                continuation.cancel(null)
                return
            }
            continuation.resumeWith(Result.success(task.i()))
            return
        }
        continuation.resumeWith(Result.failure(exception))
    }

    /**
     * p stores the maximum intensity without any range check.
     */
    override fun p(intensity: Double) {
        (target as HeatmapBuilder).maxIntensity = intensity
    }

    /**
     * Any exception from encoding or writing is rethrown as an unchecked RuntimeException with the
     * same message and the original as its cause.
     */
    fun writeEncoded(element: Encodable) {
        try {
            (target as ByteArrayOutputStream).write(element.encoded)
        } catch (e: Exception) {
            throw java.lang.RuntimeException(e.message, e)
        }
    }

    /**
     * Reports the completed load, then counts how many leading periods of the old manifest start
     * before the new manifest's first period; e.g. old starts 0, 10000 and 20000 with a new first
     * start of 10000 give removedPeriods 1. A dynamic manifest is rejected when it has fewer
     * periods than the old ones that remain, or when its publish time is not newer than
     * expiredPublishTime.
     */
    override fun onManifestLoaded(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val parsedLoadable = loadable as ParsedLoadable
        val source = target as DashSource
        val eventInfo = LoadEventInfo(loadDurationMs)
        source.eventDispatcher.loadCompleted(eventInfo, parsedLoadable.type)
        val newManifest = parsedLoadable.result as StreamManifest
        val oldManifest = source.manifest
        val oldPeriodCount = if (oldManifest == null) 0 else oldManifest.periods.size
        val newPeriodStartMs = newManifest.getPeriod(0).startMs
        var removedPeriods = 0
        // source.manifest is non-null whenever oldPeriodCount is above zero, so the non-null
        // assertion holds inside this loop.
        while (removedPeriods < oldPeriodCount
            && source.manifest!!.getPeriod(removedPeriods).startMs < newPeriodStartMs
        ) {
            removedPeriods++
        }
        if (newManifest.dynamic) {
            var isUsable = false
            if (oldPeriodCount - removedPeriods <= newManifest.periods.size) {
                val expiredPublishTime = source.expiredPublishTime
                // publishTimeMs is multiplied by 1000 before the comparison, so expiredPublishTime
                // is held in units a thousand times finer; the sentinel value accepts any publish
                // time.
                if (expiredPublishTime == -9223372036854775807L || newManifest.publishTimeMs * 1000L > expiredPublishTime) {
                    source.staleManifestRetryCount = 0
                    isUsable = true
                } else {
                    Logs.warn(
                        "DashMediaSource",
                        "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " + source.expiredPublishTime
                    )
                }
            } else {
                Logs.warn("DashMediaSource", "Loaded out of sync manifest")
            }
            if (!isUsable) {
                // The counter is compared before it is incremented, but the delay uses the
                // incremented value, so the first retry waits 0 ms and the second 1000 ms, capped
                // at 5000 ms. When retries run out the source gets a StaleManifestException and
                // the old manifest stays in place.
                if (source.staleManifestRetryCount++ < source.loadErrorPolicy.getRetryCount(parsedLoadable.type)) {
                    val delayMs = Math.min((source.staleManifestRetryCount - 1) * 1000, 5000).toLong()
                    source.handler.postDelayed(source.refreshManifestRunnable, delayMs)
                    return
                }
                source.manifestFatalError = StaleManifestException()
                return
            }
        }
        // Reached only by a static manifest or an accepted dynamic one; from here the new manifest
        // replaces the old one.
        source.manifest = newManifest
        val wasDynamic = source.staysDynamic
        // Once staysDynamic is false it stays false, even if a later manifest is dynamic.
        source.staysDynamic = newManifest.dynamic and wasDynamic
        // The start time is derived from the end time; e.g. an end of 50000 ms with a 1200 ms load
        // gives a start of 48800.
        source.manifestLoadStartTime = elapsedRealtimeMs - loadDurationMs
        source.manifestLoadEndTime = elapsedRealtimeMs
        source.removedPeriodCount += removedPeriods
        // The URI is replaced only if the request used the very same object now in manifestUri,
        // compared by identity, so a URI swapped in while the load ran is kept. The manifest's own
        // location wins, else the last URI the load actually read.
        synchronized(source.manifestUriLock) {
            if (parsedLoadable.spec.uri === source.manifestUri) {
                val location = source.manifest!!.location
                source.manifestUri = location ?: parsedLoadable.stats.lastUri
            }
        }
        val manifest = source.manifest!!
        // Clock sync runs only for dynamic manifests whose offset is still unset. Every branch
        // below returns; only a parsed direct timing value calls processManifest here.
        if (manifest.dynamic && source.elapsedRealtimeOffsetMs == -9223372036854775807L) {
            val utcTiming = manifest.utcTiming
            if (utcTiming != null) {
                val scheme = utcTiming.schemeId
                if (Utils.areEqual(scheme, "urn:mpeg:dash:utc:direct:2014")
                    || Utils.areEqual(scheme, "urn:mpeg:dash:utc:direct:2012")
                ) {
                    try {
                        // The offset is the parsed server time minus the local load end time; e.g.
                        // a parsed 1000500 with a load end of 500 gives 1000000. A parse failure
                        // goes to onUtcTimingError and processManifest is skipped.
                        source.elapsedRealtimeOffsetMs = Utils.parseDateTime(utcTiming.value) - source.manifestLoadEndTime
                        source.processManifest(true)
                    } catch (e: ContentParseException) {
                        source.onUtcTimingError(e)
                    }
                    return
                }
                if (Utils.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2014")
                    || Utils.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2012")
                ) {
                    // Both HTTP scheme families start a separate timing load whose result goes to
                    // UtcTimingCallback and dispatch loadStarted for it; only the parser differs,
                    // ISO here and xs:dateTime in the next branch.
                    val parser = IsoTimeParser()
                    val timingLoadable = ParsedLoadable(source.dataReader, Uri.parse(utcTiming.value), 5, parser)
                    source.loader.startLoading(timingLoadable, UtcTimingCallback(source), 1)
                    val dispatcher = source.eventDispatcher
                    val request = timingLoadable.spec
                    dispatcher.loadStarted(
                        LoadEventInfo(request), timingLoadable.type, -1, null, 0, null,
                        -9223372036854775807L, -9223372036854775807L
                    )
                    return
                }
                if (Utils.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2014")
                    || Utils.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")
                ) {
                    val parser = XsDateTimeParser()
                    val timingLoadable = ParsedLoadable(source.dataReader, Uri.parse(utcTiming.value), 5, parser)
                    source.loader.startLoading(timingLoadable, UtcTimingCallback(source), 1)
                    val dispatcher = source.eventDispatcher
                    val request = timingLoadable.spec
                    dispatcher.loadStarted(
                        LoadEventInfo(request), timingLoadable.type, -1, null, 0, null,
                        -9223372036854775807L, -9223372036854775807L
                    )
                    return
                }
                if (Utils.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2014")
                    || Utils.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2012")
                ) {
                    // NTP schemes are not loaded here; they take the same fallback path as a
                    // manifest without a timing element.
                    source.syncTimeFallback()
                    return
                }
                // Any other scheme reports an unsupported-scheme IOException, and processManifest
                // is not called here.
                source.onUtcTimingError(IOException("Unsupported UTC timing scheme"))
                return
            }
            source.syncTimeFallback()
            return
        }
        // Static manifests, and dynamic ones whose clock offset is already known, are processed
        // straight away.
        source.processManifest(true)
    }

    /**
     * Wraps failures the same way as writeEncoded, for a raw byte array.
     */
    fun writeBytes(bytes: ByteArray) {
        try {
            (target as ByteArrayOutputStream).write(bytes)
        } catch (e: Exception) {
            throw java.lang.RuntimeException(e.message, e)
        }
    }

    /**
     * The subscriber receives a KindAdapter with selector 14 around the subscription, while the
     * caller gets the bare Subscription object.
     */
    override fun createSubscription(subscriber: Subscriber): Any {
        val subscription = Subscription(subscriber)
        subscriber.onSubscribe(KindAdapter(14, subscription))
        return subscription
    }

    /**
     * The three listed event types get authSdkVersion set before forwarding, and any other type is
     * forwarded unchanged. Every exception, including one from the cast or the delegate, is
     * swallowed, so tracking never throws to the caller.
     */
    override fun trackEvent(trackingEvent: TrackingEvent) {
        try {
            if (trackingEvent is TrackingEvent.Click) {
                trackingEvent.authSdkVersion = "PayPalPartnerAuth-1.8.4"
            } else if (trackingEvent is TrackingEvent.Error) {
                trackingEvent.authSdkVersion = "PayPalPartnerAuth-1.8.4"
            } else if (trackingEvent is TrackingEvent.Impression) {
                trackingEvent.authSdkVersion = "PayPalPartnerAuth-1.8.4"
            }
            (target as AuthSession).provider.getTrackingDelegate().trackEvent(trackingEvent)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Builds a dynamic proxy that implements the Consumer interface loaded from target, whose
     * calls go to a ConsumerHandler built from clazz and consumer. It registers the proxy
     * reflectively through addWindowLayoutInfoListener(Activity, Consumer). The returned
     * registration keeps the remove method, the component and this same proxy, since removal needs
     * the exact instance that was added. Reflection failures such as a missing method propagate to
     * the caller.
     */
    fun addWindowLayoutListener(
        windowLayoutComponent: Any,
        clazz: kotlin.jvm.internal.ClassReference,
        activity: Activity,
        consumer: LayoutInfoConsumer
    ): ListenerRegistration {
        val args = arrayOfNulls<Any>(2)
        args[0] = activity
        val handler = ConsumerHandler(clazz, consumer)
        val proxy = Proxy.newProxyInstance(
            target as ClassLoader,
            arrayOf(consumerClass),
            handler
        )
        args[1] = proxy
        windowLayoutComponent.javaClass.getMethod(
            "addWindowLayoutInfoListener",
            Activity::class.java,
            consumerClass
        ).invoke(windowLayoutComponent, *args)
        val method = windowLayoutComponent.javaClass.getMethod(
            "removeWindowLayoutInfoListener",
            consumerClass
        )
        return ListenerRegistration(method, windowLayoutComponent, proxy)
    }

    /**
     * With a locale tag, the lookup runs in a context built from a copy of the current
     * configuration, so the original context's locale is left untouched. The identifier search
     * uses the base package name, and an identifier of 0 means no such string resource, so a key
     * with no entry returns null.
     */
    fun getLocalizedString(key: String, localeTag: String?): String? {
        val resolver = target as StringResolver
        var localizedContext = resolver.context
        if (localeTag != null) {
            val locale = StringResolver.localeFor(localeTag)
            val configuration = Configuration(resolver.context.resources.configuration)
            configuration.setLocale(locale)
            localizedContext = resolver.context.createConfigurationContext(configuration)
        }
        val packageName = resolver.context.packageName
        val identifier = localizedContext.resources.getIdentifier(
            key,
            "string",
            packageName
        )
        if (identifier != 0) {
            return localizedContext.resources.getString(identifier)
        }
        return null
    }

    /**
     * Writes the four bytes from high to low, big-endian; e.g. 0x01020304 produces 01 02 03 04.
     * Each write keeps only the low eight bits of its argument.
     */
    fun writeInt(value: Int) {
        (target as ByteArrayOutputStream?)!!.write(value.ushr(24).toByte().toInt())
        (target as ByteArrayOutputStream?)!!.write(value.ushr(16).toByte().toInt())
        (target as ByteArrayOutputStream?)!!.write(value.ushr(8).toByte().toInt())
        (target as ByteArrayOutputStream?)!!.write(value.toByte().toInt())
    }

    /**
     * isEnabled always returns true, and getDelay always returns 0.
     */
    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * y passes the grant result to the ResultSink in target as a success; as in fail, a null
     * target throws.
     */
    override fun y(granted: Boolean) {
        (target as ResultSink?)!!.success(granted)
    }

    override fun getDelay(): Long {
        return 0
    }
}
