/*
 * Packs many small callbacks into one class, with kind choosing the behavior in each of the three
 * overridden methods. h creates an empty concurrent map, and a hands the container to one of three
 * TransportRegistrar factories. b does nothing when enabled is false; when it is true, it runs the
 * action for kind. Most actions first ask sc.a_2.b about a class, skip the work if it answers
 * true, and pass any Throwable to sc.a_2.a with that class. Kinds not listed in b, including 0 to
 * 2, 8 to 10 and any above 20, fall into the final branch.
 */
package app.features

import com.google.firebase.datatransport.TransportRegistrar

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

import nc.b0_2
import nc.o0_2

import org.json.JSONException

import yb.a0_2
import yb.e0_2
import yb.f0_2
import yb.j0_2

class FeatureSwitch(val kind: Int) : o_2, nc.p_2, hh.d_2 {

    /**
     * Returns a new empty map on each call: kind 0 gives key-sorted ordering, and any other kind
     * gives hash ordering.
     */
    override fun h(): Any {
        return when (kind) {
            0 -> ConcurrentSkipListMap<Any?, Any?>()
            else -> ConcurrentHashMap<Any?, Any?>()
        }
    }

    /**
     * Kinds 8 and 9 pick TransportRegistrar.c and .b; every other kind goes to .a.
     */
    override fun a(container: hh.r_2): Any? {
        return when (kind) {
            8 -> TransportRegistrar.c(container)
            9 -> TransportRegistrar.b(container)
            else -> TransportRegistrar.a(container)
        }
    }

    override fun b(enabled: Boolean) {
        when (kind) {
            // Registers the three handlers only when j0_2.c() is also true. This branch has no
            // try, so a throw from nc.v_2.a reaches the caller.
            3 -> if (enabled && j0_2.c()) {
                nc.v_2.a(jn.q_2(7), nc.s_2.CrashReport)
                nc.v_2.a(jn.q_2(8), nc.s_2.ErrorReport)
                nc.v_2.a(jn.q_2(9), nc.s_2.AnrReport)
            }
            4 -> if (enabled && !sc.a_2.b(zb.l_2::class.java)) {
                // The item is added to b0_2.e before b0_2.d() is called.
                try { b0_2.e.add(zb.k())
                      b0_2.d() } catch (e: Throwable) { sc.a_2.a(zb.l_2::class.java, e) }
            }
            11 -> if (enabled && !sc.a_2.b(ac.b_2::class.java)) {
                try {
                    // The inner catch silently drops an Exception from obtaining the executor or
                    // submitting to it; only other Throwables reach the outer handler. Kind 15
                    // below follows the same pattern.
                    try { yb.t_2.d().execute(ac.a_2(0)) } catch (e: Exception) { }
                } catch (e: Throwable) { sc.a_2.a(ac.b_2::class.java, e) }
            }
            15 -> if (enabled && !sc.a_2.b(ic.g_2::class.java)) {
                try {
                    val task = ac.a_2(8)
                    try { yb.t_2.d().execute(task) } catch (e: Exception) { }
                } catch (e: Throwable) { sc.a_2.a(ic.g_2::class.java, e) }
            }
            12 -> if (enabled && !sc.a_2.b(gc.g_2::class.java)) {
                try {
                    gc.g_2.a.a()
                    // b becomes true when c or d is non-null and non-empty; e.g. an empty c and a
                    // null d give false.
                    gc.g_2.b = gc.g_2.c?.isEmpty() == false || gc.g_2.d?.isEmpty() == false
                } catch (e: Throwable) { sc.a_2.a(gc.g_2::class.java, e) }
            }
            // Kinds 5, 6 and 7 only ever set their flag to true; nothing here resets it.
            6 -> if (enabled) yb.t_2.m = true
            7 -> if (enabled) yb.t_2.n = true
            5 -> if (enabled) yb.t_2.l = true

            13 -> if (enabled) {
                try {
                    // Builds a GET request for /cloudbridge_settings followed by yb.t_2.b() and
                    // logs it before req.d() is called. Only a JSONException is caught, and it is
                    // logged in turn.
                    val req = a0_2(null, "/cloudbridge_settings${yb.t_2.b()}", null, e0_2.GET, bc.e_2(0))
                    h2.g_2.t(f0_2.APP_EVENTS, "bc.f", " \n\nCreating Graph Request: \n=============\n%s\n\n ", req)
                    req.d()
                } catch (ex: JSONException) {
                    h2.g_2.t(f0_2.APP_EVENTS, "bc.f", " \n\nGraph Request Exception: \n=============\n%s\n\n ", xn.d_2.b(ex))
                }
            }
            19 -> if (enabled && !sc.a_2.b(gc.c_2::class.java)) {
                try {
                    val instance = gc.c_2.a
                    if (!sc.a_2.b(instance)) {
                        try {
                            // c keeps its earlier value when settings are null or the lookup
                            // throws, so b can still become true from a previous result. b is only
                            // ever set to true here, never back to false.
                            val settings = b0_2.h(yb.t_2.b(), false)
                            if (settings != null) {
                                gc.c_2.c = settings.n
                            }
                        } catch (e: Throwable) {
                            sc.a_2.a(instance, e)
                        }
                    }
                    if (gc.c_2.c != null) {
                        gc.c_2.b = true
                    }
                } catch (e: Throwable) {
                    sc.a_2.a(gc.c_2::class.java, e)
                }
            }
            20 -> if (enabled) {
                if (!sc.a_2.b(gc.a_2::class.java)) {
                    try {
                        val instance = gc.a_2.a
                        if (!sc.a_2.b(instance)) {
                            try {
                                val settings = b0_2.h(yb.t_2.b(), false)
                                if (settings != null) {
                                    // A null result from o0_2.f leaves the earlier set in place,
                                    // and b is set only for a non-empty set.
                                    val set = o0_2.f(settings.o)
                                    if (set != null) {
                                        gc.a_2.c = set
                                    }
                                }
                            } catch (e: Throwable) {
                                sc.a_2.a(instance, e)
                            }
                        }
                        val c = gc.a_2.c
                        if (c != null && !c.isEmpty()) {
                            gc.a_2.b = true
                        }
                    } catch (e: Throwable) {
                        sc.a_2.a(gc.a_2::class.java, e)
                    }
                }
            }
            14 -> if (enabled && !sc.a_2.b(kc.b_2::class.java)) {
                try {
                    // The flag is set before kc.b_2.a.b() runs, so it stays true even if that call
                    // throws. Kinds 18 and 16 use the same order.
                    kc.b_2.b = true
                    kc.b_2.a.b()
                } catch (e: Throwable) { sc.a_2.a(kc.b_2::class.java, e) }
            }
            18 -> if (enabled) {
                if (!sc.a_2.b(gc.e_2::class.java)) {
                    try {
                        gc.e_2.b = true
                        gc.e_2.a.a()
                    } catch (e: Throwable) {
                        sc.a_2.a(gc.e_2::class.java, e)
                    }
                }
            }
            16 -> if (enabled && !sc.a_2.b(ec.b_2::class.java)) {
                try {
                    ec.b_2.b = true
                    ec.b_2.a.a()
                } catch (e: Throwable) { sc.a_2.a(ec.b_2::class.java, e) }
            }
            17 -> if (enabled && !sc.a_2.b(fc.j_2::class.java)) {
                try {
                    // The flag is set before fc.j_2.a() runs, so it is already true while that
                    // call executes.
                    fc.j_2.b.set(true)
                    fc.j_2.a()
                } catch (e: Throwable) { sc.a_2.a(fc.j_2::class.java, e) }
            }
            else -> if (enabled && !sc.a_2.b(gc.f_2::class.java)) {
                try {
                    gc.f_2.a.a()
                    // b turns true only when c is non-empty after a(); an empty c leaves b as it
                    // was rather than setting it to false.
                    if (!gc.f_2.c.isEmpty()) {
                        gc.f_2.b = true
                    }
                } catch (e: Throwable) { sc.a_2.a(gc.f_2::class.java, e) }
            }
        }
    }
}
