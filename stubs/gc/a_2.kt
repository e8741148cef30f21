// Stands in for an app events module whose rules are the app settings' "gc.a".
package gc

object a_2 {
    @JvmField val a = this
    @JvmField var b = false
    @JvmField var c: Set<String>? = null
}
