/*
 * Holds shared consent state for the iubenda CMP integration: a plugin whose `a` context backs the
 * stored preferences, an app context, and weakly held listeners. readJsonConfig picks the CMP's
 * JSON config from inline text, a file or a raw resource, in that order. saveConsent parses the
 * incoming preferences JSON and writes TCF v1 keys, TCF v2 keys or neither, depending on which
 * strings are present. It then stores the raw JSON for getPreferences to read back and notifies
 * listeners. plugin and context must both be set before saveConsent runs, since it dereferences
 * them with !!; the read methods return false or null while plugin is unset.
 */
package app.consent

import android.content.Context
import android.preference.PreferenceManager
import android.util.Base64
import android.util.Log

import com.google.firebase.messaging.c0_2
import com.iubenda.iab.IubendaCMPConfig
import com.iubenda.iab.internal.data.Preferences

import ed.j_2

import ek.b_2

import java.io.FileInputStream
import java.util.WeakHashMap

import qn.k0

import un.d_2

import zm.n_2

/** Reads the consent JSON config and the stored iubenda preferences and pending flags,
 *  saves new consent and notifies the registered listeners. */
object ConsentStore {
    /**
     * Supplies, through its `a` property, the context whose default shared preferences hold the
     * stored preferences JSON and the pending-task flags; while null, isTaskPending returns false
     * and getPreferences returns null.
     */
    @JvmField
    var plugin: j_2? = null
    /**
     * Used to open raw resources in readJsonConfig, and through its application context as the
     * target of the TCF writes in saveConsent.
     */
    @JvmField
    var context: Context? = null
    /**
     * saveConsent reads only the keys. Because keys are held weakly, a listener that nothing else
     * references drops out without being removed explicitly.
     */
    @JvmField
    val listeners: WeakHashMap<un.a_2, Any?> = WeakHashMap()

    /**
     * The first configured source wins even if reading it fails, and null means none is set.
     * Inline and file text has CR and LF replaced by spaces, so "{\n\"a\":1}" becomes "{
     * \"a\":1}".
     */
    @JvmStatic
    fun readJsonConfig(config: IubendaCMPConfig): String? {
        val ctx = context
        return when {
            !config.jsonContent.isNullOrEmpty() ->
                config.jsonContent.replace("[\r\n]".toRegex(), " ")
            config.jsonFile != null -> {
                var json = ""
                try {
                    // A read failure is logged and yields "", since null means no source is
                    // configured.
                    json = dk.a_2.b(FileInputStream(config.jsonFile))
                } catch (e: Exception) {
                    Log.e("IubendaIAB", "Unable to read the JSON config file", e)
                }
                json.replace("[\r\n]".toRegex(), " ")
            }
            config.jsonResource != 0 -> {
                var json = ""
                try {
                    // A null context throws a NullPointerException here, which the catch logs
                    // and turns into "". Resource content keeps its line breaks, unlike the other
                    // two sources.
                    json = dk.a_2.b(ctx!!.resources.openRawResource(config.jsonResource))
                } catch (e: Exception) {
                    Log.e("IubendaIAB", "Unable to read the JSON config resource", e)
                }
                json
            }
            else -> null
        }
    }

    /**
     * Reads the flag stored under IubendaCMP_PendingTask_ followed by the name, e.g.
     * IubendaCMP_PendingTask_ACCEPT for "ACCEPT"; false when plugin is unset or the flag was never
     * written.
     */
    @JvmStatic
    fun isTaskPending(name: String): Boolean {
        val p = plugin ?: return false
        return PreferenceManager.getDefaultSharedPreferences(p.a)
            .getBoolean("IubendaCMP_PendingTask_$name", false)
    }

    /**
     * Parses the JSON that saveConsent stores under IubendaCMP_Preferences. Returns null when
     * plugin is unset, nothing is stored, the stored string is empty, or parsing throws, since
     * that exception is swallowed.
     */
    @JvmStatic
    fun getPreferences(): Preferences? {
        val p = plugin ?: return null
        try {
            val json = PreferenceManager.getDefaultSharedPreferences(p.a)
                .getString("IubendaCMP_Preferences", "")
            if (!json.isNullOrEmpty()) return Preferences.fromJson(json)
        } catch (e: Exception) {
        }
        return null
    }

    /** Persists the consent preferences and sends `consentChanged` to every listener. */
    @JvmStatic
    fun saveConsent(timestamp: Long, preferencesJson: String) {
        Log.d("IubendaIAB", "saveContent")
        // The v1 branch runs whenever tcf is non-empty, even if tcfv2 is also set; the v2 branch
        // also needs tcfv2InAppTCData, and otherwise the last branch runs. Nothing here catches an
        // exception from fromJson, so in that case nothing is written and no listener is notified.
        val preferences = Preferences.fromJson(preferencesJson)
        if (!preferences.tcf.isNullOrEmpty()) {
            Log.d("IubendaIAB", "Saving consent v1")
            // Both stay empty when decoding fails, the version is not 1 or the bit string is too
            // short, and the empty values are still written below, replacing any earlier parsed
            // consents.
            var parsedVendor = ""
            var parsedPurpose = ""
            // Decode the TCF v1 consent string into its bits and read the purpose and vendor consents.
            val raw = try {
                // Maps the URL-safe alphabet back to the standard one before decoding; invalid
                // input makes decode throw IllegalArgumentException, which becomes null.
                Base64.decode(
                    preferences.tcf.replace("_", "/").replace("-", "+"), Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                null
            }
            if (raw != null) {
                val bits = StringBuilder()
                // Expands each byte most significant bit first, e.g. 0x05 becomes 00000101. toInt
                // sign-extends negative bytes, but only bit 0x80 is tested after each shift, so
                // the result is still the byte's own eight bits.
                for (b in raw) {
                    var byte = b.toInt()
                    repeat(8) {
                        bits.append(if ((byte and 0x80) == 0) 0 else 1)
                        byte = byte shl 1
                    }
                }
                // Requires index 172 to exist and the first six bits, read as binary, to equal 1.
                // Purposes are the 24 bits from 132 to 155, the maximum vendor id is the 16 bits
                // from 156 to 171, and bit 172 chooses how vendors are encoded.
                if (bits.length > 172 && bits.substring(0, 6).toInt(2) == 1) {
                    val maxVendorId = bits.substring(156, 172).toInt(2)
                    val encodingType = bits[172]
                    parsedPurpose = bits.substring(132, 156)
                    // As a bit field, vendor ids 1 to maxVendorId map to the bits starting at 173,
                    // one character per vendor.
                    if (encodingType == '0') {
                        // Vendor consents as a bit field
                        parsedVendor = bits.substring(173, maxVendorId + 173)
                    } else if (bits.length >= 186) {
                        // Vendor consents as single ids and id ranges that differ from the default
                        val defaultConsent = bits[173]
                        // The 12 bits from 174 to 185 give the entry count, so there are at most
                        // 4095 entries; the first entry starts at bit 186.
                        val numEntries = bits.substring(174, 186).toInt(2)
                        var index = 186
                        var entries: ArrayList<com.iubenda.iab.internal.data.a_2>? = null
                        for (n in 0 until numEntries) {
                            val entry = com.iubenda.iab.internal.data.a_2()
                            if (entries == null) {
                                entries = ArrayList()
                            }
                            entries.add(entry)
                            // Each entry starts with a type bit. '0' means a single 16-bit id, 17
                            // bits in all; any other value means a 16-bit start and a 16-bit end,
                            // 33 bits in all. index moves past the whole entry either way, so the
                            // next entry is read right after it.
                            val type = bits[index]
                            entry.a = type
                            val start = index + 1
                            if (type == '0') {
                                index += 17
                                entry.b = bits.substring(start, index)
                            } else {
                                val middle = index + 17
                                entry.c = bits.substring(start, middle)
                                index += 33
                                entry.d = bits.substring(middle, index)
                            }
                        }
                        // Collects every id named by an entry, expanding ranges inclusively, so a
                        // range from 4 to 6 adds 4, 5 and 6.
                        val ids = ArrayList<Int>()
                        for (entry in entries ?: ArrayList()) {
                            if (entry.a == '0') {
                                ids.add(entry.b.toInt(2))
                                continue
                            }
                            val first = entry.c.toInt(2)
                            val last = entry.d.toInt(2)
                            for (id in first..last) {
                                ids.add(id)
                            }
                        }
                        // Listed ids get the opposite of defaultConsent and the rest get
                        // defaultConsent. Example: maxVendorId 5, defaultConsent '0', and entries
                        // for id 2 and range 4 to 5 give ids [2, 4, 5] and "01011"; with
                        // defaultConsent '1' the same entries give "10100".
                        for (id in 1..maxVendorId) {
                            parsedVendor += if (id in ids) (if (defaultConsent == '0') '1' else '0')
                            else (if (defaultConsent == '0') '0' else '1')
                        }
                    }
                }
            }
            // These writes go to the default preferences of context's application context, not
            // plugin's context, and context must be non-null here.
            val ctx = context!!.applicationContext
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putBoolean("IubendaCMP_GoogleADsPersonalized", preferences.googleAdsPersonalized).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("IABConsent_ParsedVendorConsents", parsedVendor).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("IABConsent_ParsedPurposeConsents", parsedPurpose).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("IABConsent_ConsentString", preferences.tcf).apply()
            // Stores the string value of the GDPREnabled or GDPRDisabled constant chosen from
            // gdprApplies.
            val subject = if (preferences.gdprApplies) b_2.GDPREnabled else b_2.GDPRDisabled
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("IABConsent_SubjectToGDPR", subject.value).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putLong("IubendaCMP_Consent_Timestamp", timestamp).apply()
            Log.d("IubendaIAB", "Consent saved with v1 string: ${preferences.tcf}, googleADsPersonalized: ${preferences.googleAdsPersonalized}")
        } else if (!preferences.tcfv2.isNullOrEmpty() && preferences.tcfv2InAppTCData != null) {
            Log.d("IubendaIAB", "Saving consent v2")
            val tcf = preferences.tcfv2InAppTCData
            val ctx = context!!.applicationContext
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putInt("IABTCF_PolicyVersion", tcf!!.tcfPolicyVersion).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putInt("IABTCF_CmpSdkID", tcf.cmpId).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putInt("IABTCF_CmpSdkVersion", tcf.cmpVersion).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("IABTCF_PublisherCC", tcf.publisherCC).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putInt("IABTCF_PurposeOneTreatment", if (tcf.purposeOneTreatment) 1 else 0).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putInt("IABTCF_UseNonStandardStacks", if (tcf.useNonStandardStacks) 1 else 0).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("IABTCF_VendorConsents", tcf.vendorConsents()).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("IABTCF_VendorLegitimateInterests", tcf.vendorLegitimateInterests()).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("IABTCF_PurposeConsents", tcf.purposeConsents()).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("IABTCF_PurposeLegitimateInterests", tcf.purposeLegitimateInterests()).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("IABTCF_SpecialFeaturesOptIns", tcf.specialFeatureOptins).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("IABTCF_PublisherConsent", tcf.publisherConsents()).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("IABTCF_PublisherLegitimateInterests", tcf.publisherLegitimateInterests()).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("IABTCF_PublisherCustomPurposesConsents", tcf.publisherCustomPurposes()).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("IABTCF_PublisherCustomPurposesLegitimateInterests", tcf.publisherCustomPurposesLegitimateInterests()).apply()
            var publisherRestrictions = tcf.publisherRestrictions()
            val preferenceManager = PreferenceManager.getDefaultSharedPreferences(ctx)
            val edit = preferenceManager.edit()
            // Every existing key with the IABTCF_PublisherRestrictions prefix is removed before
            // the new ones are added, so restrictions missing from this consent do not stay
            // behind. Removals and additions go through one editor and land in a single apply.
            for (s in preferenceManager.all.keys) {
                if (s.startsWith("IABTCF_PublisherRestrictions")) {
                    edit.remove(s)
                }
            }
            if (publisherRestrictions != null) {
                // Each map entry becomes a key made of the prefix plus its key, e.g. key "1" gives
                // IABTCF_PublisherRestrictions1.
                for ((key, value) in publisherRestrictions) {
                    edit.putString("IABTCF_PublisherRestrictions$key", value)
                }
            }
            edit.apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("IABTCF_TCString", tcf.tcString).apply()
            // Three-state value: -1 when gdprApplies is null, 1 when true, 0 when false.
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putInt("IABTCF_gdprApplies", if (tcf.gdprApplies == null) -1 else if (tcf.gdprApplies!!) 1 else 0).apply()
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putLong("IubendaCMP_Consent_Timestamp", timestamp).apply()
            Log.d("IubendaIAB", "Consent saved with v2 string: ${tcf.tcString}")
        } else {
            // Runs when neither TCF string is usable; the timestamp is still recorded, in the
            // preferences of googleIAB's `a` cast to Context.
            val iabApp = fk.a_2(context, 0)
            iabApp.x()
            val googleIAB = fk.a_2(context, 1)
            googleIAB.x()
            PreferenceManager.getDefaultSharedPreferences(googleIAB.a as Context).edit()
                .putLong("IubendaCMP_Consent_Timestamp", timestamp).apply()
        }

        // In every branch, stores the raw JSON in plugin's context preferences for getPreferences
        // to read back; plugin must be non-null here.
        PreferenceManager.getDefaultSharedPreferences(plugin!!.a).edit()
            .putString("IubendaCMP_Preferences", preferencesJson).apply()
        plugin!!.f("ACCEPT", false)
        plugin!!.f("REJECT", false)

        // Listeners whose `a` is null are skipped. Each of the others gets a consentChanged
        // message on the named Flutter pigeon channel, built from api.a and d_2.b.value.
        for (entry in listeners.keys) {
            val api = entry.a
            if (api != null) {
                val callback = s9.a_2(25)
                c0_2(api.a, "dev.flutter.pigeon.IubendaCmpFlutterApi.consentChanged", d_2.b.value as n_2, null)
                    .M(null, k0(19, callback))
            }
        }
    }
}
