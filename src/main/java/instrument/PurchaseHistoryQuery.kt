package instrument

import org.json.JSONObject

/** Receives the purchase records found for a query. */
fun interface PurchaseHistoryQuery {
    fun onHistory(purchases: List<JSONObject>)
}
