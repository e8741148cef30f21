/*
 * One object stands in for many callback interfaces, and which of them work depends on what the
 * constructor stored in `target`. Each interface method casts `target` to the type it needs, so an
 * instance built for one role throws ClassCastException if it is used through another. The roles
 * are: forwarding analytics events as breadcrumbs, sending a payment-data request over a binder,
 * X25519 key agreement, a Skein MAC, UPC-A barcode encoding, a scope stack check, accessibility
 * channel messages, and platform method calls. Only registerBreadcrumbHandler and i() replace
 * `target` after construction, and onMethodCall is the only method that branches on `kind`.
 */
package app.dispatch

import android.app.Activity
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityEvent

import androidx.appcompat.widget.w_2

import accessibility.AccessibilityMessages
import analytics.AnalyticsEventReceiver

import barcode.BarcodeWriter

import breadcrumbs.BreadcrumbSource

import cache.MemoryCache
import cachesupport.CacheDefaults

import channels.ChannelEndpoint
import channels.ChannelResult
import channels.ClipboardFormat
import channels.HapticType
import channels.Orientation
import channels.SoundType
import channels.UiMode

import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.f2_2
import com.google.android.gms.internal.measurement.l6_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.paypal.android.platform.authsdk.authcommon.ChallengeResult
import com.paypal.android.platform.authsdk.authinterface.AuthenticationTokensProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix

import compat.TaskDescriptions

import crashreport.BreadcrumbHandler
import crashreport.BreadcrumbWriteTask

import curve.Field25519

import decoding.HeaderListener

import dialogs.GamingAction
import dialogs.ServerConfig
import dialogs.UriBuilder

import embedding.HostDelegate
import embedding.HostFragment

import holders.ListenerHolder

import imaging.DecodeOptions

import io.flutter.plugin.platform.g_2
import io.flutter.plugin.platform.i_2
import io.flutter.plugin.platform.t_2
import io.flutter.view.s_2

import java.io.IOException
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.Hashtable
import java.util.UUID
import java.util.concurrent.CountDownLatch

import keys.GeneratedKey
import keys.KeyPairSource
import keys.PrivateKey25519
import keys.PublicKey25519
import keys.RawAgreement
import keys.RawKeyParam
import keys.SkeinSettings

import linear.Ean13Encoder

import listeners.ListenerNotifier
import listeners.ListenerOwner

import localization.StringResources

import lookup.IndexedEntry
import lookup.IndexedSource

import messaging.CallHandler
import messaging.CallResult
import messaging.IncomingCall
import messaging.MessageListener

import org.bouncycastle.crypto.AsymmetricCipherKeyPair
import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.Mac
import org.bouncycastle.crypto.params.AsymmetricKeyParameter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import payments.PaymentRequest

import remote.ListenerKey
import remote.RemoteCall
import remote.ResultListener

import sdk.SdkContext

import skein.SkeinCore

import state.EqualityPolicies
import state.StateFactory

import text.MessageText

import ui.UiCallback

import wallet.ParcelWriter
import wallet.PaymentCallback
import wallet.WalletClient
import wallet.WalletService

class PluginDispatcher : AnalyticsEventReceiver, BreadcrumbSource, RemoteCall, KeyPairSource, AuthenticationTokensProvider, UiCallback, BarcodeWriter, RawAgreement, OnCompleteListener<Any?>, ResultListener, Mac, IndexedSource, MessageListener, CallHandler {

    /**
     * Picks the object the first constructor builds. It also picks the branch in onMethodCall: 27,
     * 28, or anything else. The other constructors fix it themselves, at 22, 5 or 21.
     */
    val kind: Int

    /**
     * The only mutable state. Its runtime type decides which interface methods can run. It stays
     * null after the (kind, isRetry) constructor until registerBreadcrumbHandler or i() assigns
     * it.
     */
    var target: Any? = null

    /**
     * Kinds 11, 12, 14, 15, 23 and 25 each build their own object. Every other kind value,
     * including the onMethodCall kinds 27 and 28, gets a new DispatchState.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> target = StateFactory.create(false, EqualityPolicies.structural)
            12 -> target = Ean13Encoder(0)
            // This is the scope stack read by peekScope, checkScope and checkStackEmpty. Those
            // methods cast the top element to Long, so only Long values may be pushed. The 16 is
            // just the starting capacity.
            14 -> target = ArrayDeque<Any?>(16)
            15 -> target = MemoryCache(CacheDefaults.instance)
            // setSheetState later forwards to this sheet object.
            23 -> target = com.google.android.material.bottomsheet.a_2()
            25 -> {
                // These preferences are opened from the application context in private mode, so
                // they are not tied to any activity's lifetime.
                target = SdkContext.applicationContext()
                    .getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", Context.MODE_PRIVATE)
            }
            else -> target = DispatchState()
        }
    }

    /**
     * Builds a SkeinCore sized by stateSize and macSize. doFinal, init, reset, update,
     * getAlgorithmName and getMacSize all cast `target` to SkeinCore, so they need an instance
     * built this way.
     */
    constructor(stateSize: Int, macSize: Int) {
        this.kind = 22
        this.target = SkeinCore(stateSize, macSize)
    }

    /**
     * Stores any object as `target`. This is how a ChannelEndpoint, CountDownLatch,
     * PaymentRequest, ListenerOwner, SecureRandom or ChallengeResult.Completed reaches the methods
     * that cast to it.
     */
    constructor(kind: Int, self: Any?) {
        this.kind = kind
        this.target = self
    }

    constructor(kind: Int, isRetry: Boolean) {
        this.kind = kind
    }

    /**
     * Builds a dialog URI and stores it as `target` under kind 5.
     */
    constructor(parameters: Bundle?, action: String) {
        this.kind = 5
        // A null bundle is replaced by an empty one, so UriBuilder always receives parameters.
        val params = parameters ?: Bundle()
        val values = GamingAction.values().map { it.rawValue }
        // If the action matches a GamingAction raw value, the URI uses a fixed authority with path
        // "<action>/dialog/". Any other action goes to ServerConfig's authority with the API
        // version in front. For example, action "feed" with version V gives path "V/dialog/feed".
        val uri: Uri = if (values.contains(action)) {
            UriBuilder.build("fb.gg", "$action/dialog/", params)
        } else {
            val apiVersion = SdkContext.apiVersion()
            UriBuilder.build(
                ServerConfig.dialogAuthority(),
                "$apiVersion/dialog/$action",
                params
            )
        }
        this.target = uri
    }

    /**
     * Only the id is kept as `target`, under kind 21.
     */
    constructor(id: UUID, version: Int, data: ByteArray) {
        this.kind = 21
        this.target = id
    }

    /**
     * If no handler has been registered the event is dropped. Otherwise the event becomes a JSON
     * breadcrumb and is queued on the handler's disk-write worker, so the caller does not wait for
     * I/O. A JSONException is logged as a warning and the event is skipped. A null bundle fails
     * inside toEventJson with a NullPointerException, which this catch does not handle.
     */
    override fun onEvent(bundle: Bundle?, name: String?) {
        val handler = target as BreadcrumbHandler?
        if (handler != null) {
            try {
                // The "$A$:" marker is placed before the JSON to tag the breadcrumb's origin.
                val breadcrumbString = "\$A\$:" + toEventJson(bundle, name)
                val core = handler.core
                // The timestamp is milliseconds since the handler core started. For example,
                // startTime 1000 and now 4500 give 3500.
                val time: Long = System.currentTimeMillis() - core.startTime
                core.workers.diskWrite.submit(BreadcrumbWriteTask(core, time, breadcrumbString))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
                return
            }
        }
    }

    /**
     * Replaces whatever `target` held before. The debug line is written only when that log level
     * is enabled for the tag.
     */
    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler?) {
        target = handler
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                    "FirebaseCrashlytics",
                    "Registered Firebase Analytics event receiver for breadcrumbs",
                    null
            )
        }
    }

    /**
     * Sends the PaymentRequest held in `target` to the connected wallet service as a one-way
     * binder transaction. The answer comes back through the PaymentCallback binder, which wraps
     * the completion holder. The casts of client and completion happen before the try, so a wrong
     * type throws instead of being logged.
     */
    override fun accept(client: Any?, completion: Any?) {
        val walletClient = client as WalletClient
        val holder = completion as TaskCompletionHolder?
        val request = target as PaymentRequest?
        val options = walletClient.createOptions()
        // This flag is set on the options bundle before it is written, so the service receives it
        // with the request.
        options.putBoolean("com.google.android.gms.wallet.EXTRA_USING_AUTO_RESOLVABLE_RESULT", true)
        val callback = PaymentCallback(1, holder)
        try {
            val service: l6_2 = walletClient.connectedService() as WalletService
            val parcel = Parcel.obtain()
            // The write order must match what the service reads: interface token, request,
            // options, then the callback binder.
            parcel.writeInterfaceToken(service.h)
            ParcelWriter.write(parcel, request)
            ParcelWriter.write(parcel, options)
            // The callback is passed as a binder so the remote side can call back into this
            // process with the result.
            parcel.writeStrongBinder(callback)
            try {
                // FLAG_ONEWAY returns without waiting for the remote side, which is why no reply
                // parcel is supplied. The parcel is recycled in finally even if transact throws.
                service.g.transact(WalletService.LOAD_PAYMENT_DATA, parcel, null, IBinder.FLAG_ONEWAY)
            } finally {
                parcel.recycle()
            }
        } catch (remoteException: RemoteException) {
            Log.e("WalletClientImpl", "RemoteException getting payment data", remoteException)
            // On failure the same callback receives Status.g and no data, so the holder is
            // answered through the same path as a success.
            callback.onResult(Status.g, null)
        }
    }

    /**
     * When apply is false the call does nothing and the state argument is ignored.
     */
    fun setSheetState(state: Int, apply: Boolean) {
        val sheet = target as com.google.android.material.bottomsheet.a_2
        if (apply) {
            sheet.b(state)
        }
    }

    /**
     * The private key is drawn from the SecureRandom held in `target`, and the public key is
     * derived from it. Both are returned as one pair.
     */
    override fun c(): AsymmetricCipherKeyPair {
        val privateKey = GeneratedKey(target as SecureRandom?)
        val publicKey = privateKey.publicKey()
        return AsymmetricCipherKeyPair(publicKey, privateKey)
    }

    /**
     * Decodes the whole buffer with ImageDecoder and passes this object to HeaderListener for the
     * header callback. An IOException is logged and turned into a null result instead of being
     * thrown.
     */
    fun decodeBitmap(buffer: ByteBuffer, options: DecodeOptions?): Bitmap? {
        val source = ImageDecoder.createSource(buffer)
        try {
            return ImageDecoder.decodeBitmap(source, HeaderListener(this))
        } catch (e: IOException) {
            Log.e("FlutterImageDecoderImplDefault", "Failed to decode image", e)
            return null
        }
    }

    /**
     * The result is the number of bytes SkeinCore.finish wrote into out, starting at outOff.
     */
    override fun doFinal(out: ByteArray?, outOff: Int): Int {
        return (target as SkeinCore).finish(out, outOff)
    }

    /**
     * UPC-A is encoded as EAN-13 with a leading zero, so both produce the same bars. For example,
     * "036000291452" is encoded as "0036000291452". Any format other than UPC_A throws
     * IllegalArgumentException.
     */
    override fun encode(contents: String?, format: BarcodeFormat?, hints: EnumMap<*, *>?): BitMatrix {
        if (format != BarcodeFormat.UPC_A) {
            throw IllegalArgumentException("Can only encode UPC-A, but got $format")
        }
        val target = (target as Ean13Encoder)
        return target.encode("0$contents", BarcodeFormat.EAN_13, hints)
    }

    /**
     * Computes the X25519 shared value from the private key stored by i() and the peer's 32-byte
     * public key, writing 32 bytes to out. It uses a Montgomery ladder on limb arrays from
     * Field25519 and rejects an all-zero result.
     */
    override fun f(publicKey: AsymmetricKeyParameter?, out: ByteArray) {
        val privateKey = target as PrivateKey25519
        val peer = publicKey as PublicKey25519
        val point = ByteArray(32)
        // Only the first 32 bytes of the peer key are read, into a separate copy.
        System.arraycopy(peer.bytes, 0, point, 0, 32)
        val keyBytes = privateKey.bytes
        val scalar = IntArray(8)
        for (i in 0 until 8) {
            val offset = i * 4
            val low = (keyBytes[offset].toInt() and 0xff) or ((keyBytes[offset + 1].toInt() and 0xff) shl 8)
            // The scalar is read little-endian, four bytes per word. Bytes 01 02 03 04 give
            // 0x04030201. The top byte is not masked because shifting it left by 24 already
            // discards its sign-extended bits.
            scalar[i] = ((keyBytes[offset + 2].toInt() and 0xff) shl 16) or low or (keyBytes[offset + 3].toInt() shl 24)
        }
        // Clamp the scalar as required for X25519.
        scalar[0] = scalar[0] and 7.inv()
        // Word 7 holds bits 224 to 255. The mask clears bit 255 and the OR sets bit 254, so every
        // clamped scalar has 254 as its highest set bit.
        scalar[7] = (scalar[7] and 0x7fffffff) or 0x40000000
        val u = IntArray(10)
        // The 32 input bytes are split into 10 limbs: the first 16 bytes fill limbs 0 to 4 and the
        // last 16 fill limbs 5 to 9.
        Field25519.decode(0, 0, point, u)
        Field25519.decode(16, 5, point, u)
        // Keeping only 24 bits of the top limb discards the highest bit of the 32-byte input.
        u[9] = u[9] and 0xffffff
        val x2 = IntArray(10)
        Field25519.copy(0, 0, u, x2)
        val z2 = IntArray(10)
        z2[0] = 1
        val x3 = IntArray(10)
        x3[0] = 1
        val z3 = IntArray(10)
        val t1 = IntArray(10)
        val t2 = IntArray(10)
        // Bit 254 is always set after clamping, and the starting values already account for it. So
        // each pass first takes a ladder step, then moves to the next lower bit. `swap` holds the
        // previous bit, so the pairs are exchanged only when two consecutive bits differ.
        var bit = 254
        var swap = 1
        // Montgomery ladder over the scalar bits.
        while (true) {
            // Each pass is one combined doubling and differential addition on (x2,z2) and (x3,z3).
            // t1 and t2 are scratch. The last multiply by u uses the base coordinate as the known
            // difference.
            Field25519.addSub(x3, z3, t1, x3)
            Field25519.addSub(x2, z2, z3, x2)
            Field25519.mul(t1, x2, t1)
            Field25519.mul(x3, z3, x3)
            Field25519.sqr(z3, z3)
            Field25519.sqr(x2, x2)
            Field25519.sub(z3, x2, t2)
            Field25519.mulConstant(t2, z2)
            Field25519.add(z2, x2, z2)
            Field25519.mul(z2, t2, z2)
            Field25519.mul(x2, z3, x2)
            Field25519.addSub(t1, x3, x3, z3)
            Field25519.sqr(x3, x3)
            Field25519.sqr(z3, z3)
            Field25519.mul(z3, u, z3)
            bit--
            val current = (scalar[bit ushr 5] ushr (bit and 31)) and 1
            val doSwap = swap xor current
            // The swap is applied to both coordinates with the same 0 or 1 flag, which keeps the
            // two pairs consistent.
            Field25519.condSwap(doSwap, x2, x3)
            Field25519.condSwap(doSwap, z2, z3)
            // Clamping cleared the low three bits, so once bit drops below 3 the ladder stops. The
            // remaining bits are handled as three plain doublings of (x2,z2).
            if (bit < 3) {
                for (i in 0 until 3) {
                    val sum = IntArray(10)
                    val diff = IntArray(10)
                    Field25519.addSub(x2, z2, sum, diff)
                    Field25519.sqr(sum, sum)
                    Field25519.sqr(diff, diff)
                    Field25519.mul(sum, diff, x2)
                    Field25519.sub(sum, diff, sum)
                    Field25519.mulConstant(sum, z2)
                    Field25519.add(z2, diff, z2)
                    Field25519.mul(z2, sum, z2)
                }
                // Dividing x2 by z2 gives the affine coordinate. Normalizing before encoding gives
                // the canonical byte form.
                Field25519.invert(z2, z2)
                Field25519.mul(x2, z2, x2)
                Field25519.normalize(x2)
                // Encoding mirrors the decode split: limbs 0 to 4 go to bytes 0 to 15, and limbs 5
                // to 9 go to bytes 16 to 31.
                Field25519.encode(0, 0, out, x2)
                Field25519.encode(5, 16, out, x2)
                // All 32 output bytes are ORed together. A zero result means the shared value is
                // zero, and the agreement is refused with IllegalStateException.
                var accumulated = 0
                for (i in 0 until 32) {
                    accumulated = accumulated or out[i].toInt()
                }
                if (accumulated == 0) {
                    throw IllegalStateException("X25519 agreement failed")
                }
                return
            }
            swap = current
        }
    }

    /**
     * The index is ignored: every call returns the same `target` entry, or null.
     */
    override fun get(index: Int): IndexedEntry? {
        return target as IndexedEntry?
    }

    /**
     * Both token getters require `target` to be a ChallengeResult.Completed. Anything else throws
     * ClassCastException.
     */
    override fun getAccessToken(): String {
        val target = (target as ChallengeResult.Completed)
        return target.data.userAccessToken
    }

    /**
     * The name is built from the block and output sizes in bits. A 64-byte block and a 32-byte
     * output give "Skein-MAC-512-256".
     */
    override fun getAlgorithmName(): String {
        val target = (target as SkeinCore)
        val blockBytes = target.threefish.blockBytes
        val outputBytes = target.outputBytes
        val hashSize: Int = blockBytes * 8
        return "Skein-MAC-${hashSize}-${outputBytes * 8}"
    }

    /**
     * A new empty map is returned each time, so no headers are added.
     */
    override fun getAuthHeaders(): Map<String, Any?> {
        return mapOf()
    }

    override fun getIdToken(): String {
        val target = (target as ChallengeResult.Completed)
        return target.data.idToken
    }

    /**
     * The MAC size is given in bytes, not bits.
     */
    override fun getMacSize(): Int {
        val target = (target as SkeinCore)
        return target.outputBytes
    }

    /**
     * Like getAuthHeaders, this returns an empty map on every call.
     */
    override fun getResultServiceMetadata(): Map<String, Any?> {
        return mapOf()
    }

    /**
     * Throws if any scope is still on the stack, reporting the stack size and the top scope. An
     * empty stack passes.
     */
    @Throws(IOException::class)
    fun checkStackEmpty() {
        val target = (target as ArrayDeque<*>)
        if (!target.isEmpty()) {
            val size = target.size
            val scope = peekScope()
            val message = "data item not completed, stackSize: $size scope: $scope"
            throw IOException(message)
        }
    }

    /**
     * Stores the private key that f() reads later. It replaces whatever `target` held before.
     */
    override fun i(key: AsymmetricKeyParameter?) {
        target = key as PrivateKey25519?
    }

    /**
     * Accepts either a SkeinSettings as is, or a RawKeyParam whose key is placed under index 0 of
     * a new Hashtable. In both cases a byte array must be present at index 0 before the core is
     * configured. A null RawKeyParam key and any other parameter type both throw
     * IllegalArgumentException.
     */
    override fun init(params: CipherParameters?) {
        val keyIndex: Int = 0
        val keyParam: SkeinSettings
        if (params is SkeinSettings) {
            keyParam = params
        } else {
            if (params !is RawKeyParam) {
                throw IllegalArgumentException(MessageText.join("Invalid parameter passed to Skein MAC init - ", params))
            }
            val map = Hashtable<Any?, Any?>()
            val key = params.key
            if (key == null) {
                throw IllegalArgumentException("Parameter value must not be null.")
            }
            map.put(keyIndex, key)
            keyParam = SkeinSettings()
            keyParam.values = map
        }
        // This check also covers a SkeinSettings passed in directly, so settings without a key at
        // index 0 are rejected.
        if (keyParam.values.get(keyIndex) as ByteArray? == null) {
            throw IllegalArgumentException("Skein MAC requires a key parameter.")
        }
        (target as SkeinCore).configure(keyParam)
    }

    /**
     * The pending flag is cleared and the listener key is read under the registration lock. The
     * notifier is called after the lock is released. A null key means nothing is dispatched.
     */
    override fun onResult(result: Any?) {
        val registration = (target as ListenerOwner).registration
        val key = synchronized(registration) {
            registration.pending = false
            (registration.holder as ListenerHolder).key as ListenerKey?
        }
        if (key != null) {
            (registration.notifier as ListenerNotifier).dispatch(key, 2441)
        }
    }

    /**
     * Handles accessibility messages that carry a "type" and an optional "data" map. If no handler
     * is attached, the reply is null right away. Otherwise every message type, including unknown
     * ones, gets a null reply after it is handled.
     */
    override fun onMessage(message: Any?, callback: ChannelEndpoint) {
        val target = (target as AccessibilityMessages)
        if (target.handler as io.flutter.view.b_2? == null) {
            callback.reply(null)
            return
        }

        val map = message as HashMap<*, *>
        val type = map.get("type") as String
        // The data map may be absent. The tooltip and announce branches then fail on data!!, while
        // tap, focus and longPress read "nodeId" from the top-level map instead.
        val data = map.get("data") as HashMap<*, *>?
        when (type) {
            "tooltip" -> {
                val text = data!!.get("message") as String?
                if (text != null) {
                    val bridge = (target.handler as io.flutter.view.b_2).a as s_2
                    // The tooltip is sent as a window-state event only below API 28. From API 28
                    // on, this branch sends nothing.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        val event: AccessibilityEvent = bridge.e(0, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
                        event.getText().add(text)
                        bridge.i(event)
                    }
                }
            }

            "announce" -> {
                val text = data!!.get("message") as String?
                if (text != null) {
                    val handler = target.handler as io.flutter.view.b_2
                    // From SDK 36 on, a warning is logged, but the announcement is still made.
                    if (Build.VERSION.SDK_INT >= 36) {
                        Log.w("AccessibilityBridge", "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\nFlutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\nAndroid documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)")
                    }
                    (handler.a as s_2).a.announceForAccessibility(text)
                }
            }

            "tap" -> {
                // tap, focus and longPress each pass the node id with a different code: 1, 8 and
                // 2. A missing nodeId skips the action.
                val nodeId = map.get("nodeId") as Int?
                if (nodeId != null) {
                    val handler = target.handler as io.flutter.view.b_2
                    (handler.a as s_2).h(nodeId, 1)
                }
            }

            "focus" -> {
                val nodeId = map.get("nodeId") as Int?
                if (nodeId != null) {
                    val handler = target.handler as io.flutter.view.b_2
                    (handler.a as s_2).h(nodeId, 8)
                }
            }

            "longPress" -> {
                val nodeId = map.get("nodeId") as Int?
                if (nodeId != null) {
                    val handler = target.handler as io.flutter.view.b_2
                    (handler.a as s_2).h(nodeId, 2)
                }
            }
        }
        callback.reply(null)
    }

    /**
     * Returns quietly when the top scope equals the expected scope, and also when the top is any
     * value other than -1 or -2. Only a top of -1 or -2 throws an IOException naming both values.
     * For example, expecting 5 with -1 on top throws, while 7 on top returns. An empty stack reads
     * as 0.
     */
    @Throws(IOException::class)
    fun checkScope(scope: Long) {
        var peeked = peekScope()
        if (peeked != scope) {
            if (peeked != -1L) {
                if (peeked != -2L) {
                    return
                }
                peeked = -2L
            }
            val message = f2_2.p(scope, "expected non-string scope or scope ", " but found ").append(peeked).toString()
            throw IOException(message)
        }
    }

    /**
     * An empty stack reads as 0 instead of throwing, so callers cannot tell it apart from a pushed
     * 0.
     */
    fun peekScope(): Long {
        val target = (target as ArrayDeque<*>)
        if (target.isEmpty()) {
            return 0L
        }
        return target.peek() as Long
    }

    /**
     * The latch counts down whether the task succeeded or failed, so a thread waiting on it always
     * wakes.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Kind 27 serves one localization method, kind 28 serves the platform channel methods, and
     * every other kind serves a get/put byte store.
     */
    override fun onMethodCall(call: IncomingCall, result: CallResult) {
        when (this.kind) {
            27 -> {
                val channel = (target as ChannelEndpoint)
                if (channel.handler as StringResources? != null) {
                    val method = call.method
                    if (method != "Localization.getStringResource") {
                        (result as ChannelResult).notImplemented()
                    } else {
                        val arguments = call.arguments as JSONObject
                        try {
                            val key = arguments.getString("key")
                            // The locale is optional and is passed as null when absent.
                            val locale = if (arguments.has("locale")) arguments.getString("locale") else null
                            val text = (channel.handler as StringResources).getString(key, locale)
                            (result as ChannelResult).success(text)
                        } catch (e: JSONException) {
                            (result as ChannelResult).error("error", e.message, null)
                        }
                    }
                }
            }

            28 -> {
                val channel = (target as ChannelEndpoint)
                if (channel.handler as t_2? != null) {
                    val method = call.method
                    val arguments = call.arguments
                    val plugin = channel.handler as t_2
                    try {
                        // Any JSONException not caught inside a branch reaches the outer catch and
                        // is reported with the "JSON error: " prefix.
                        when (method) {
                            "SystemSound.play" -> {
                                try {
                                    val soundType = SoundType.fromValue(arguments as String?)
                                    val delegate = plugin.b as i_2
                                    // Only CLICK plays a sound effect. Any other valid sound type
                                    // still replies with success.
                                    if (soundType == SoundType.CLICK) {
                                        (delegate.c as Activity).getWindow().getDecorView().playSoundEffect(0)
                                    }
                                    (result as ChannelResult).success(null)
                                } catch (ensf: NoSuchFieldException) {
                                    (result as ChannelResult).error("error", ensf.message, null)
                                }
                            }

                            "HapticFeedback.vibrate" -> {
                                try {
                                    val hapticType = HapticType.fromValue(arguments as String?)
                                    plugin.n(hapticType)
                                    (result as ChannelResult).success(null)
                                } catch (ensf: NoSuchFieldException) {
                                    (result as ChannelResult).error("error", ensf.message, null)
                                }
                            }

                            "SystemChrome.setPreferredOrientations" -> {
                                try {
                                    val orientations = arguments as JSONArray
                                    // Each orientation ordinal sets one bit: 0→1, 1→4, 2→2, 3→8.
                                    // `first` remembers the mask after the first entry that set a
                                    // bit. For example, ordinals [1, 0] give first 4 and mask 5,
                                    // which maps to USER_PORTRAIT.
                                    var mask = 0
                                    var first = 0
                                    for (index in 0 until orientations.length()) {
                                        when (Orientation.fromValue(orientations.getString(index)).ordinal) {
                                            0 -> mask = mask or 1
                                            1 -> mask = mask or 4
                                            2 -> mask = mask or 2
                                            3 -> mask = mask or 8
                                        }
                                        if (first == 0) {
                                            first = mask
                                        }
                                    }
                                    // An empty list leaves mask 0, which becomes
                                    // SCREEN_ORIENTATION_UNSPECIFIED.
                                    val orientation = if (mask == 0) {
                                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                                    } else {
                                        when (mask) {
                                            2 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                            // For these mixed masks the first requested
                                            // orientation decides. Mask 3 with first 2 gives
                                            // LANDSCAPE, and with first 1 gives PORTRAIT.
                                            3, 6, 7, 9, 12, 13, 14 -> when (first) {
                                                2 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                                4 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                                                8 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                                else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                            }
                                            4 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                                            5 -> ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                                            8 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                            10 -> ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                                            11 -> ActivityInfo.SCREEN_ORIENTATION_USER
                                            15 -> ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                                            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                        }
                                    }
                                    ((plugin.b as i_2).c as Activity).setRequestedOrientation(orientation)
                                    (result as ChannelResult).success(null)
                                } catch (je: JSONException) {
                                    (result as ChannelResult).error("error", je.message, null)
                                } catch (ensf: NoSuchFieldException) {
                                    (result as ChannelResult).error("error", ensf.message, null)
                                }
                            }

                            "SystemChrome.setApplicationSwitcherDescription" -> {
                                try {
                                    val description = arguments as JSONObject
                                    var color = description.getInt("primaryColor")
                                    if (color != 0) {
                                        // A non-zero color has its alpha byte forced to 0xff, so
                                        // 0x336699 becomes 0xff336699. A zero color stays 0.
                                        color = color or 0xff000000.toInt()
                                    }
                                    val label = description.getString("label")
                                    val activity = (plugin.b as i_2).c as Activity
                                    // Below API 28 the task description is built with a label, no
                                    // icon and the color. On 28 and later TaskDescriptions.create
                                    // is used.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                        activity.setTaskDescription(ActivityManager.TaskDescription(label, null, color))
                                    } else {
                                        activity.setTaskDescription(TaskDescriptions.create(color, label))
                                    }
                                    (result as ChannelResult).success(null)
                                } catch (je: JSONException) {
                                    (result as ChannelResult).error("error", je.message, null)
                                }
                            }

                            "SystemChrome.setEnabledSystemUIOverlays" -> {
                                try {
                                    val overlays = ChannelEndpoint.parseOverlays(channel, arguments as JSONArray)
                                    plugin.i(overlays)
                                    (result as ChannelResult).success(null)
                                } catch (je: JSONException) {
                                    (result as ChannelResult).error("error", je.message, null)
                                } catch (ensf: NoSuchFieldException) {
                                    (result as ChannelResult).error("error", ensf.message, null)
                                }
                            }

                            "SystemChrome.setEnabledSystemUIMode" -> {
                                try {
                                    // The mode is looked up from the string, then remapped by
                                    // ordinal. Any ordinal above 2 becomes EDGE_TO_EDGE.
                                    val modeOrdinal = UiMode.fromValue(arguments as String?).ordinal
                                    val mode = when (modeOrdinal) {
                                        0 -> UiMode.LEAN_BACK
                                        1 -> UiMode.IMMERSIVE
                                        2 -> UiMode.IMMERSIVE_STICKY
                                        else -> UiMode.EDGE_TO_EDGE
                                    }
                                    plugin.j(mode)
                                    (result as ChannelResult).success(null)
                                } catch (je: JSONException) {
                                    (result as ChannelResult).error("error", je.message, null)
                                } catch (ensf: NoSuchFieldException) {
                                    (result as ChannelResult).error("error", ensf.message, null)
                                }
                            }

                            "SystemChrome.setSystemUIChangeListener" -> {
                                val delegate = plugin.b as i_2
                                val root: View = (delegate.c as Activity).getWindow().getDecorView()
                                root.setOnSystemUiVisibilityChangeListener(g_2(delegate, root))
                                (result as ChannelResult).success(null)
                            }

                            "SystemChrome.restoreSystemUIOverlays" -> {
                                (plugin.b as i_2).c()
                                (result as ChannelResult).success(null)
                            }

                            "SystemChrome.setSystemUIOverlayStyle" -> {
                                try {
                                    val systemUiOverlayStyle = ChannelEndpoint.parseOverlayStyle(channel, arguments as JSONObject)
                                    (plugin.b as i_2).b(systemUiOverlayStyle)
                                    (result as ChannelResult).success(null)
                                } catch (je: JSONException) {
                                    (result as ChannelResult).error("error", je.message, null)
                                } catch (ensf: NoSuchFieldException) {
                                    (result as ChannelResult).error("error", ensf.message, null)
                                }
                            }

                            "SystemNavigator.setFrameworkHandlesBack" -> {
                                // The back callback changes only when a host exists and its
                                // arguments enable automatic back handling. The arguments bundle
                                // must not be null. The reply is success either way.
                                val value = arguments as Boolean
                                val host = (plugin.b as i_2).e as HostDelegate?
                                if (host != null) {
                                    val fragment = host as HostFragment
                                    if (fragment.getArguments()!!
                                                    .getBoolean("should_automatically_handle_on_back_pressed", false)
                                    ) {
                                        fragment.backCallback.setEnabled(value)
                                    }
                                }
                                (result as ChannelResult).success(null)
                            }

                            "SystemNavigator.pop" -> {
                                plugin.e()
                                (result as ChannelResult).success(null)
                            }

                            "Clipboard.getData" -> {
                                // A null argument means no format is requested. An unknown format
                                // replies with an error and returns early, so success is never
                                // sent for it.
                                val value: String? = arguments as String?
                                val format: ClipboardFormat? = if (value != null) {
                                    try {
                                        ClipboardFormat.fromValue(value)
                                    } catch (ensf: NoSuchFieldException) {
                                        (result as ChannelResult).error("error", "No such clipboard content format: $value", null)
                                        return
                                    }
                                } else {
                                    null
                                }
                                val text: CharSequence? = plugin.d(format)
                                // Text is wrapped as {"text": ...}. No clipboard text replies with
                                // a plain null.
                                if (text != null) {
                                    val response = JSONObject()
                                    response.put("text", text)
                                    (result as ChannelResult).success(response)
                                } else {
                                    (result as ChannelResult).success(null)
                                }
                            }

                            "Clipboard.setData" -> {
                                val text = (arguments as JSONObject).getString("text")
                                val activity = (plugin.b as i_2).c as Activity
                                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                // The clip is always set as plain text, with a fixed label.
                                clipboard.setPrimaryClip(ClipData.newPlainText("text label?", text))
                                (result as ChannelResult).success(null)
                            }

                            "Clipboard.hasStrings" -> {
                                val activity = (plugin.b as i_2).c as Activity
                                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                var has = false
                                if (clipboard.hasPrimaryClip()) {
                                    val primaryClipDescription: ClipDescription? = clipboard.getPrimaryClipDescription()
                                    if (primaryClipDescription != null) {
                                        has = primaryClipDescription.hasMimeType("text/*")
                                    }
                                }
                                val response = JSONObject()
                                response.put("value", has)
                                (result as ChannelResult).success(response)
                            }

                            "Share.invoke" -> {
                                // The text is sent through a system chooser with no title. A null
                                // text is passed through as the extra.
                                val text = arguments as String?
                                val delegate = plugin.b as i_2
                                val intent = Intent()
                                intent.setAction(Intent.ACTION_SEND)
                                intent.setType("text/plain")
                                intent.putExtra(Intent.EXTRA_TEXT, text)
                                (delegate.c as Activity).startActivity(Intent.createChooser(intent, null))
                                (result as ChannelResult).success(null)
                            }

                            else -> {
                                (result as ChannelResult).notImplemented()
                            }
                        }
                    } catch (je: JSONException) {
                        (result as ChannelResult).error("error", "JSON error: " + je.message, null)
                    }
                }
            }

            else -> {
                // "put" stores the argument bytes in store.g. "get" sets store.f. Then, if store.e
                // is false and store.d is true, the result is parked in store.c to be answered
                // later. Otherwise it is answered now with w_2.g applied to store.g.
                val store = target as w_2
                val method = call.method
                val arguments = call.arguments
                if (method != "get") {
                    if (method != "put") {
                        (result as ChannelResult).notImplemented()
                    } else {
                        store.g = arguments as ByteArray?
                        (result as ChannelResult).success(null)
                    }
                } else {
                    store.f = true
                    if (!store.e && store.d) {
                        store.c = result as ChannelResult
                    } else {
                        val ret = w_2.g(store.g)
                        (result as ChannelResult).success(ret)
                    }
                }
            }
        }
    }

    /**
     * 32 is the byte length f() writes for one agreement.
     */
    override fun p(): Int {
        return 32
    }

    /**
     * Copies the saved initial chain back into the working chain and starts a new block. This lets
     * a keyed MAC be reused without calling init again.
     */
    override fun reset() {
        val target = (target as SkeinCore)
        val originalInitialValues = target.initialChain
        val chain = target.chain
        System.arraycopy(originalInitialValues, 0, chain, 0, chain.size)
        target.startBlock(48)
    }

    /**
     * The single byte goes through a one-byte buffer kept on the core, to avoid allocating on each
     * call. If the core has no ubi yet, the call throws IllegalArgumentException.
     */
    override fun update(input: Byte) {
        val target = (target as SkeinCore)
        val bufferInput = target.singleByte
        bufferInput[0] = input
        val ubi = target.ubi
                ?: throw IllegalArgumentException("Skein engine is not initialised.")
        ubi.process(bufferInput, 0, 1, target.chain)
    }

    /**
     * Processes len bytes from inOff into the chain. Like the single-byte update, it throws
     * IllegalArgumentException if there is no ubi.
     */
    override fun update(input: ByteArray?, inOff: Int, len: Int) {
        val target = (target as SkeinCore)
        val ubi = target.ubi ?: throw IllegalArgumentException("Skein engine is not initialised.")
        ubi.process(input, inOff, len, target.chain)
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun toEventJson(properties: Bundle?, name: String?): String {
            val properties_json = JSONObject()
            for (key in properties!!.keySet()) {
                properties_json.put(key, properties.get(key))
            }
            val analytics_event = JSONObject()
            analytics_event.put("name", name)
            analytics_event.put("parameters", properties_json)
            return analytics_event.toString()
        }
    }
}
