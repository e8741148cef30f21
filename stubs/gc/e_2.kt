// Stands in for an app events module that loads its rules when turned on.
package gc

object e_2 {
    @JvmField val a = this
    @JvmField var b = false
    @JvmField var c: Set<String>? = null

    fun a() {
        c = nc.b0_2.l("gc.e")
    }
}
