// Stands in for the consent SDK's IAB TCF v2 in-app TC data (consents as bit strings).
package com.iubenda.iab.internal.data

import org.json.JSONObject

class InAppTCData(private val o: JSONObject) {
    @JvmField val tcString = o.str("tcString")
    @JvmField val tcfPolicyVersion = o.optInt("tcfPolicyVersion")
    @JvmField val cmpId = o.optInt("cmpId")
    @JvmField val cmpVersion = o.optInt("cmpVersion")
    @JvmField val publisherCC = o.str("publisherCC")
    @JvmField val purposeOneTreatment = o.optBoolean("purposeOneTreatment")
    @JvmField val useNonStandardStacks = o.optBoolean("useNonStandardStacks")
    @JvmField val specialFeatureOptins = o.str("specialFeatureOptins")
    /** Null when the data does not say whether GDPR applies. */
    @JvmField val gdprApplies: Boolean? = if (o.isNull("gdprApplies")) null else o.optBoolean("gdprApplies")

    private fun at(vararg path: String): JSONObject? =
        path.fold(o as JSONObject?) { obj, key -> obj?.optJSONObject(key) }

    private fun bits(group: String, key: String, sub: String? = null) =
        (if (sub == null) at(group) else at(group, sub))?.str(key)

    fun vendorConsents() = bits("vendor", "consents")
    fun vendorLegitimateInterests() = bits("vendor", "legitimateInterests")
    fun purposeConsents() = bits("purpose", "consents")
    fun purposeLegitimateInterests() = bits("purpose", "legitimateInterests")
    fun publisherConsents() = bits("publisher", "consents")
    fun publisherLegitimateInterests() = bits("publisher", "legitimateInterests")
    fun publisherCustomPurposes() = bits("publisher", "consents", "customPurpose")
    fun publisherCustomPurposesLegitimateInterests() = bits("publisher", "legitimateInterests", "customPurpose")

    /** Purpose id to restriction string, or null without restrictions. */
    fun publisherRestrictions(): Map<String, String>? =
        at("publisher", "restrictions")?.let { r -> r.keys().asSequence().associateWith { r.getString(it) } }
}
