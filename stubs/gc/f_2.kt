// Stands in for an app events module with one rule list from the app settings.
package gc

object f_2 {
    @JvmField val a = this
    @JvmField var b = false
    @JvmField var c: Set<String> = emptySet()

    fun a() {
        c = nc.b0_2.l("gc.f") ?: emptySet()
    }
}
