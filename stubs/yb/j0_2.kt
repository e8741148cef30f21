// Stands in for the SDK's user settings: whether the user allows automatic reports.
package yb

import android.content.Context

object j0_2 {
    @JvmStatic
    fun c(): Boolean = sdk.Sdk.applicationContext()
        .getSharedPreferences("user_settings", Context.MODE_PRIVATE).getBoolean("auto_reports", true)
}
