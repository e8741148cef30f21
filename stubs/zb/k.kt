// Stands in for the settings-loaded callback that turns zb.l_2 on with its rules.
package zb

class k : Runnable {
    override fun run() {
        l_2.c = nc.b0_2.l("zb.l")
        l_2.b = true
    }
}
