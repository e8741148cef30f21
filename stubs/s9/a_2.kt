// Stands in for the consent plug-in's consentChanged callback (kind 25): logs a failed delivery.
package s9

import android.util.Log

class a_2(@JvmField val kind: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.exceptionOrNull()?.let { Log.w("IubendaIAB", "consentChanged failed", it) }
    }
}
