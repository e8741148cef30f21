// Stands in for an SDK module that loads its rules when turned on.
package ec

object b_2 {
    @JvmField val a = this
    @JvmField var b = false
    @JvmField var c: Set<String>? = null

    fun a() {
        c = nc.b0_2.l("ec.b")
    }
}
