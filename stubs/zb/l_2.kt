// Stands in for an SDK module turned on once the app settings have loaded.
package zb

object l_2 {
    @JvmField var b = false
    @JvmField var c: Set<String>? = null
}
