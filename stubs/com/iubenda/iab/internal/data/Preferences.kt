// Stands in for the consent SDK's stored consent preferences, parsed from their JSON.
package com.iubenda.iab.internal.data

import org.json.JSONObject

class Preferences(o: JSONObject) {
    @JvmField val tcf: String? = o.str("tcf")
    @JvmField val googleAdsPersonalized = o.optBoolean("googleAdsPersonalized")
    @JvmField val gdprApplies = o.optBoolean("gdprApplies")
    @JvmField val tcfv2: String? = o.str("tcfv2")
    @JvmField val tcfv2InAppTCData = o.optJSONObject("tcfv2InAppTCData")?.let(::InAppTCData)

    companion object {
        @JvmStatic
        fun fromJson(json: String) = Preferences(JSONObject(json))
    }
}

/** A string value, null when absent or JSON null. */
internal fun JSONObject.str(key: String): String? = if (isNull(key)) null else optString(key)
