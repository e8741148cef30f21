package billing

import android.content.SharedPreferences
import instrument.PurchaseHistoryQuery
import org.json.JSONObject

/** Looks up the stored purchase records (JSON by SKU id in [prefs]) of the app's SKUs. */
class PurchaseHistoryLoader(private val prefs: SharedPreferences, skuIds: List<String>) {
    @JvmField
    val skuIds: MutableList<String> = ArrayList(skuIds)

    /** Hands [query] the records of those [skuIds] that have been purchased. */
    fun queryHistory(skuIds: List<String>, query: PurchaseHistoryQuery) =
        query.onHistory(skuIds.mapNotNull { id -> prefs.getString(id, null)?.let(::JSONObject) })
}
