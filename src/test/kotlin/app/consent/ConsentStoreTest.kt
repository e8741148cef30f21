/*
 * Robolectric tests for ConsentStore, which keeps its context, plugin and listeners in shared
 * static fields, so setUp resets all three before each test. readJsonConfig is checked for inline,
 * file, raw-resource and absent sources, and getPreferences for parsing the stored JSON.
 * saveConsent is checked for the IAB keys it writes to the default shared preferences from TCF v1
 * and v2 data. Every save goes through save, which also checks the side effects that all branches
 * share.
 */
package app.consent

import android.content.Context
import android.preference.PreferenceManager
import com.iubenda.iab.IubendaCMPConfig
import ed.j_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import un.FlutterApi
import zm.BinaryMessenger
import java.io.File
import java.nio.ByteBuffer
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class ConsentStoreTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Records each message sent as a channel and payload pair in sent, which save compares.
     */
    private val messenger = BinaryMessenger(ByteBuffer.wrap("[]".toByteArray()))
    private val listener = un.a_2(FlutterApi(messenger))

    @Before
    fun setUp() {
        ConsentStore.context = app
        ConsentStore.plugin = j_2(app)
        ConsentStore.listeners.clear()
        // With exactly one listener registered, each save should post exactly one consentChanged
        // message.
        ConsentStore.listeners[listener] = null
    }

    private fun read(c: IubendaCMPConfig) = ConsentStore.readJsonConfig(c)

    private fun s(key: String) = prefs.getString(key, null)

    private fun bin(n: Int, width: Int) = Integer.toBinaryString(n).padStart(width, '0')

    /** TCF v1: version 1, 126 header bits, purposes, max vendor id, then [rest]. */
    private fun v1(purposes: String, maxVendor: Int, rest: String): String {
        // A six-bit version, the header, 24 purpose bits and a 16-bit max vendor id come before
        // rest; v1(purposes, 5, "010110") comes to 178 bits.
        val bits = "000001" + "0".repeat(126) + purposes + bin(maxVendor, 16) + rest
        // The 178 bits are padded with zeros to 184, so the string splits into 23 whole bytes.
        val padded = bits.padEnd((bits.length + 7) / 8 * 8, '0')
        val bytes = padded.chunked(8).map { it.toInt(2).toByte() }.toByteArray()
        return Base64.getUrlEncoder().encodeToString(bytes)
    }

    /** Saves [json]; checks what every branch does. */
    private fun save(json: String) {
        // Both flags are set first, so the check below proves that saveConsent clears them.
        ConsentStore.plugin!!.f("ACCEPT", true)
        ConsentStore.plugin!!.f("REJECT", true)
        // Drops earlier messages so that only this save's notification is compared.
        messenger.sent.clear()
        ConsentStore.saveConsent(42L, json)
        assertEquals(json, s("IubendaCMP_Preferences"))
        assertFalse(ConsentStore.isTaskPending("ACCEPT") || ConsentStore.isTaskPending("REJECT"))
        assertEquals(listOf("dev.flutter.pigeon.IubendaCmpFlutterApi.consentChanged" to null), messenger.sent)
        assertEquals(42L, prefs.getLong("IubendaCMP_Consent_Timestamp", 0))
    }

    @Test
    fun readJsonConfig_inlineFileResourceOrNone() {
        // Each CR and LF in inline content becomes a space, which leaves two trailing spaces here.
        assertEquals("{\"a\": 1}  ", read(IubendaCMPConfig(jsonContent = "{\"a\": 1}\r\n")))
        val file = File.createTempFile("cfg", ".json").apply { writeText("{\"b\":\n2}") }
        assertEquals("{\"b\": 2}", read(IubendaCMPConfig(jsonFile = file.path)))
        // A missing file yields an empty string, while no source at all yields null.
        assertEquals("", read(IubendaCMPConfig(jsonFile = file.path + ".missing")))
        val raw = app.resources.getIdentifier("consent_config", "raw", app.packageName)
        assertEquals("{\"a\": 1,\n\"b\": 2}\n", read(IubendaCMPConfig(jsonResource = raw)))
        assertNull(read(IubendaCMPConfig()))
    }

    @Test
    fun isTaskPending_readsPluginFlag() {
        assertFalse(ConsentStore.isTaskPending("ACCEPT"))
        ConsentStore.plugin!!.f("ACCEPT", true)
        assertTrue(ConsentStore.isTaskPending("ACCEPT"))
        // With no plugin, the flag reads false instead of failing.
        ConsentStore.plugin = null
        assertFalse(ConsentStore.isTaskPending("ACCEPT"))
    }

    @Test
    fun getPreferences_parsesStoredJsonElseNull() {
        assertNull(ConsentStore.getPreferences())
        prefs.edit().putString("IubendaCMP_Preferences", "{\"tcf\":\"X\",\"googleAdsPersonalized\":true}").commit()
        val p = ConsentStore.getPreferences()!!
        assertEquals("X", p.tcf)
        assertTrue(p.googleAdsPersonalized)
        // Empty and malformed stored JSON both give null.
        for (bad in listOf("", "{oops")) {
            prefs.edit().putString("IubendaCMP_Preferences", bad).commit()
            assertNull(ConsentStore.getPreferences())
        }
    }

    @Test
    fun saveConsent_v1DecodesBitFieldAndRanges() {
        val purposes = "11" + "0".repeat(22)
        // The leading 0 selects bit-field encoding, and 10110 then covers vendors 1 to 5.
        val bitField = v1(purposes, 5, "0" + "10110")
        save("{\"tcf\":\"$bitField\",\"gdprApplies\":true,\"googleAdsPersonalized\":true}")
        assertEquals(purposes, s("IABConsent_ParsedPurposeConsents"))
        assertEquals("10110", s("IABConsent_ParsedVendorConsents"))
        assertEquals(bitField, s("IABConsent_ConsentString"))
        assertEquals("1", s("IABConsent_SubjectToGDPR"))
        assertTrue(prefs.getBoolean("IubendaCMP_GoogleADsPersonalized", false))
        // Default consent 0; entries: id 2, range 4..5.
        val ranges = v1(purposes, 6, "1" + "0" + bin(2, 12) + "0" + bin(2, 16) + "1" + bin(4, 16) + bin(5, 16))
        save("{\"tcf\":\"$ranges\"}")
        // With max vendor 6, ids 2, 4 and 5 are set and every other id keeps the default 0.
        assertEquals("010110", s("IABConsent_ParsedVendorConsents"))
        // Without gdprApplies, the stored flag is 0.
        assertEquals("0", s("IABConsent_SubjectToGDPR"))
        // A string that is not valid base64 leaves both parsed fields empty instead of throwing.
        save("{\"tcf\":\"!!!!\"}")
        assertEquals("", s("IABConsent_ParsedVendorConsents"))
        assertEquals("", s("IABConsent_ParsedPurposeConsents"))
    }

    @Test
    fun saveConsent_v2WritesTcfKeys() {
        // Seeds a stale restriction key, which the final check expects to be removed because the
        // new data has only restriction 1.
        prefs.edit().putString("IABTCF_PublisherRestrictions9", "1").commit()
        // An absent gdprApplies is stored as -1, true as 1 and false as 0.
        for ((applies, stored) in listOf("" to -1, ",\"gdprApplies\":true" to 1, ",\"gdprApplies\":false" to 0)) {
            val data = "{\"tcString\":\"CP1\",\"tcfPolicyVersion\":2,\"cmpId\":7,\"cmpVersion\":3,\"publisherCC\":\"IT\"," +
                "\"purposeOneTreatment\":true,\"specialFeatureOptins\":\"01\"," +
                "\"purpose\":{\"consents\":\"101\",\"legitimateInterests\":\"1001\"}," +
                "\"vendor\":{\"consents\":\"11\",\"legitimateInterests\":\"01\"}," +
                "\"publisher\":{\"consents\":\"1\",\"legitimateInterests\":\"110\"," +
                "\"customPurpose\":{\"consents\":\"0\",\"legitimateInterests\":\"0011\"}," +
                "\"restrictions\":{\"1\":\"012\"}}$applies}"
            save("{\"tcfv2\":\"CP1\",\"tcfv2InAppTCData\":$data}")
            assertEquals(stored, prefs.getInt("IABTCF_gdprApplies", 9))
        }
        assertEquals("CP1", s("IABTCF_TCString"))
        // The default of 9 would expose a missing key; purposeOneTreatment true maps to 1, and the
        // absent non-standard stacks flag maps to 0.
        assertEquals(listOf(2, 7, 3, 1, 0), listOf("PolicyVersion", "CmpSdkID", "CmpSdkVersion",
            "PurposeOneTreatment", "UseNonStandardStacks").map { prefs.getInt("IABTCF_$it", 9) })
        // Bit strings and the country code are copied as given, and restriction key 1 is stored as
        // PublisherRestrictions1.
        assertEquals(listOf("IT", "01", "101", "1001", "11", "01", "1", "110", "0", "0011", "012", null),
            listOf("PublisherCC", "SpecialFeaturesOptIns", "PurposeConsents", "PurposeLegitimateInterests",
                "VendorConsents", "VendorLegitimateInterests", "PublisherConsent", "PublisherLegitimateInterests",
                "PublisherCustomPurposesConsents", "PublisherCustomPurposesLegitimateInterests",
                "PublisherRestrictions1", "PublisherRestrictions9").map { s("IABTCF_$it") })
    }

    @Test
    fun saveConsent_withoutConsentStringClearsStores() {
        prefs.edit().putString("IABConsent_ConsentString", "x").putString("IABTCF_TCString", "y").commit()
        save("{\"tcf\":\"\"}")
        // An empty tcf removes both the v1 and the v2 consent strings.
        assertFalse(prefs.contains("IABConsent_ConsentString") || prefs.contains("IABTCF_TCString"))
    }
}
