/*
 * Checks PluginDispatcher roles that wrap crash reporting, a wallet service, a bottom sheet,
 * X25519 key agreement, bitmap decoding, Skein MAC, barcode encoding and token results. Where a
 * library has its own version of the operation, as BouncyCastle and ZXing do, the dispatcher's
 * output is compared against that library's result for the same input. Other tests feed in a fake
 * host or binder and read back the recorded request, the completed task or the log. The error
 * tests check exact exception messages through the local assertThrows.
 */
package app.dispatch

import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import com.google.android.gms.wallet.WalletServiceHost
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import com.paypal.android.platform.authsdk.authcommon.ChallengeResult
import crashreport.BreadcrumbHandler
import crashreport.ReportCore
import imaging.DecodeOptions
import keys.PrivateKey25519
import keys.PublicKey25519
import keys.RawKeyParam
import keys.SkeinSettings
import lookup.IndexedEntry
import org.bouncycastle.crypto.macs.SkeinMac
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.math.ec.rfc7748.X25519
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payments.PaymentRequest
import wallet.WalletClient
import wallet.WalletService
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class PluginDispatcherCryptoTest {
    /**
     * Checks only the message, whatever the exception class.
     */
    private fun assertThrows(message: String, block: () -> Unit) =
        assertEquals(message, assertThrows(Exception::class.java) { block() }.message)

    @Test
    fun analyticsEventsBecomeBreadcrumbsOnceAHandlerIsRegistered() {
        val receiver = PluginDispatcher(0, null)
        val event = Bundle().apply { putInt("value", 5) }
        // Sent before any breadcrumb handler is registered, so it must not reach the log.
        receiver.onEvent(event, "dropped")
        val core = ReportCore(System.currentTimeMillis() - 1000)
        receiver.registerBreadcrumbHandler(BreadcrumbHandler(core))
        receiver.onEvent(event, "buy")
        // Shutting down the disk-write executor and waiting lets the queued write finish before
        // the log is read.
        core.workers.diskWrite.apply { shutdown(); awaitTermination(5, TimeUnit.SECONDS) }
        assertEquals(1, core.log.size)
        assertEquals("\$A\$:{\"name\":\"buy\",\"parameters\":{\"value\":5}}", core.log[0].second)
        // The first field is time since the core's start, which was set 1000 ms in the past, so it
        // falls between 1000 and 60000.
        assertTrue(core.log[0].first in 1000..60000)
    }

    @Test
    fun paymentRequestReachesTheWalletServiceAndItsAnswerCompletesTheTask() {
        val host = WalletServiceHost("{\"token\":\"t\"}")
        val holder = TaskCompletionHolder()
        PluginDispatcher(0, PaymentRequest("{\"total\":3}")).accept(WalletClient(WalletService(host), 3), holder)
        assertEquals("{\"total\":3}", host.request!!.json)
        assertTrue(host.options!!.getBoolean("com.google.android.gms.wallet.EXTRA_USING_AUTO_RESOLVABLE_RESULT"))
        assertEquals(3, host.options!!.getInt("com.google.android.gms.wallet.EXTRA_ENVIRONMENT"))
        assertEquals("{\"token\":\"t\"}", holder.task.i())

        // Every transaction throws RemoteException, so the failure has to reach the task as an
        // error rather than be thrown.
        val down = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean = throw RemoteException()
        }
        val failed = TaskCompletionHolder()
        PluginDispatcher(0, PaymentRequest("{}")).accept(WalletClient(WalletService(down), 3), failed)
        assertTrue(failed.task.h()!!.message!!.endsWith("status 8"))
    }

    @Test
    fun bottomSheetStateIsAppliedOnlyWhenAsked() {
        val dispatcher = PluginDispatcher(23)
        val sheet = dispatcher.target as com.google.android.material.bottomsheet.a_2
        dispatcher.setSheetState(3, false)
        // Without the flag the sheet stays in STATE_COLLAPSED (4); with it, STATE_EXPANDED (3) is
        // applied.
        assertEquals(4, sheet.state)
        dispatcher.setSheetState(3, true)
        assertEquals(3, sheet.state)
    }

    @Test
    fun x25519KeyPairsAgreeAsBouncyCastleDoes() {
        val a = PluginDispatcher(0, SecureRandom()).c()
        val b = PluginDispatcher(0, SecureRandom()).c()
        val aPrivate = (a.private as PrivateKey25519).bytes
        // The generated public key must equal X25519 base-point multiplication of the private
        // scalar.
        val expectedPublic = ByteArray(32).also { X25519.scalarMultBase(aPrivate, 0, it, 0) }
        assertArrayEquals(expectedPublic, (a.public as PublicKey25519).bytes)

        val agreement = PluginDispatcher(0, null)
        assertEquals(32, agreement.p())
        val ours = ByteArray(32)
        agreement.i(a.private)
        agreement.f(b.public, ours)
        val theirs = ByteArray(32)
        agreement.i(b.private)
        agreement.f(a.public, theirs)
        val expected = ByteArray(32)
        X25519.scalarMult(aPrivate, 0, (b.public as PublicKey25519).bytes, 0, expected, 0)
        // Both sides must derive the same 32-byte secret, and it must match BouncyCastle's
        // scalarMult.
        assertArrayEquals(expected, ours)
        assertArrayEquals(ours, theirs)
        assertThrows("X25519 agreement failed") { agreement.f(PublicKey25519(ByteArray(32)), ours) }
    }

    @Test
    fun decodesPngBytesToABitmapOfTheImageSize() {
        // A 3 by 2 RGB image is written as PNG through ImageIO to get real PNG bytes.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", it) }
        val bitmap = PluginDispatcher(0, null).decodeBitmap(ByteBuffer.wrap(png.toByteArray()), DecodeOptions())!!
        assertEquals(3, bitmap.width)
        assertEquals(2, bitmap.height)
    }

    @Test
    fun skeinMacMatchesBouncyCastle() {
        val key = ByteArray(40) { it.toByte() }
        val message = ByteArray(150) { (it * 3).toByte() }
        val mac = SkeinMac(512, 256).apply { init(KeyParameter(key)); update(message, 0, message.size) }
        val expected = ByteArray(32).also { mac.doFinal(it, 0) }

        // A 64-byte state with 32-byte output gives Skein-MAC-512-256, i.e. 512 and 256 bits.
        val skein = PluginDispatcher(64, 32)
        assertEquals("Skein-MAC-512-256", skein.getAlgorithmName())
        assertEquals(32, skein.getMacSize())
        assertThrows("Skein engine is not initialised.") { skein.update(1) }
        skein.init(RawKeyParam(key))
        skein.update(99)
        // Resetting drops the byte 99, and feeding one byte then the rest must match a single
        // update of the whole message.
        skein.reset()
        skein.update(message[0])
        skein.update(message, 1, message.size - 1)
        val out = ByteArray(37)
        // Writing at offset 5 fills the 37-byte buffer exactly, 5 + 32 = 37.
        assertEquals(32, skein.doFinal(out, 5))
        assertArrayEquals(expected, out.copyOfRange(5, 37))

        // A settings object with the key at index 0 is accepted as well as a raw key.
        skein.init(SkeinSettings().apply { values[0] = key })
        skein.update(message, 0, message.size)
        skein.doFinal(out, 0)
        assertArrayEquals(expected, out.copyOf(32))

        assertThrows("Skein MAC requires a key parameter.") { skein.init(SkeinSettings()) }
        assertThrows("Parameter value must not be null.") { skein.init(RawKeyParam(null)) }
        // A plain BouncyCastle KeyParameter is rejected with a message prefix.
        assertTrue(assertThrows(IllegalArgumentException::class.java) { skein.init(KeyParameter(key)) }
            .message!!.startsWith("Invalid parameter passed to Skein MAC init - "))
    }

    @Test
    fun upcAIsEncodedAsEan13WithALeadingZero() {
        val grid = PluginDispatcher(12).encode("03600029145", BarcodeFormat.UPC_A, null)
        // The 11-digit UPC-A value plus a leading zero is the 12-digit EAN-13 input, and
        // EAN13Writer adds the check digit itself.
        assertEquals(EAN13Writer().encode("003600029145", BarcodeFormat.EAN_13, 0, 0), grid)
        // The same value passed as EAN-13 is rejected.
        assertThrows(IllegalArgumentException::class.java) { PluginDispatcher(12).encode("03600029145", BarcodeFormat.EAN_13, null) }
    }

    @Test
    fun givesTheHeldEntryAndTokens() {
        val entry = IndexedEntry("x")
        assertSame(entry, PluginDispatcher(0, entry).get(4))
        val tokens = PluginDispatcher(0, ChallengeResult.Completed(ChallengeResult.Tokens("access", "id")))
        assertEquals("access", tokens.getAccessToken())
        assertEquals("id", tokens.getIdToken())
        // The completed result exposes both tokens, while its headers and metadata are empty.
        assertTrue(tokens.getAuthHeaders().isEmpty() && tokens.getResultServiceMetadata().isEmpty())
    }
}
