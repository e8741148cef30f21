// Stands in for the consent Flutter plug-in object: its app context and pending-task flags.
package ed

import android.content.Context
import android.preference.PreferenceManager

class j_2(@JvmField val a: Context) {
    /** Stores the pending flag of task [name] (read back by ConsentStore.isTaskPending). */
    fun f(name: String, value: Boolean) = PreferenceManager.getDefaultSharedPreferences(a).edit()
        .putBoolean("IubendaCMP_PendingTask_$name", value).apply()
}
