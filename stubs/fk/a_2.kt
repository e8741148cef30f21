// Stands in for the consent SDK's stored IAB consent: kind 0 the TCF v1 keys, kind 1 the TCF v2 keys.
package fk

import android.content.Context
import android.preference.PreferenceManager

class a_2(context: Context?, kind: Int) {
    @JvmField val a: Context? = context?.applicationContext
    private val prefixes =
        if (kind == 0) listOf("IABConsent_", "IubendaCMP_GoogleADsPersonalized") else listOf("IABTCF_")

    /** Removes every key this store holds from the default preferences. */
    fun x() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(a!!)
        val edit = prefs.edit()
        prefs.all.keys.filter { k -> prefixes.any { k.startsWith(it) } }.forEach { edit.remove(it) }
        edit.apply()
    }
}
