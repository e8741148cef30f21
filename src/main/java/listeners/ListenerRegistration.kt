package listeners

import holders.ListenerHolder

/**
 * One listener registration. pending stays true until the service answers; the registration
 * itself is the lock that guards pending and the holder's key.
 */
class ListenerRegistration(@JvmField val holder: ListenerHolder, @JvmField val notifier: ListenerNotifier) {
    @JvmField
    var pending = true
}
