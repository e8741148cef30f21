package layout

import java.lang.reflect.Method

/** A registered layout listener; [dispose] removes the same proxy through [remove]. */
class ListenerRegistration(private val remove: Method, private val owner: Any, private val proxy: Any) {
    fun dispose() {
        remove.invoke(owner, proxy)
    }
}
