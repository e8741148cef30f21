package listeners

import remote.ListenerKey

/** Told which listener a finished registration belongs to, with the call's method code. */
fun interface ListenerNotifier {
    fun dispatch(key: ListenerKey, code: Int)
}
