// Stands in for the SDK's user settings: whether the user allows automatic reports.
package yb

object j0_2 {
    @JvmStatic
    fun c(): Boolean = sdk.Sdk.applicationContext()
        .getSharedPreferences("user_settings", 0).getBoolean("auto_reports", true)
}
