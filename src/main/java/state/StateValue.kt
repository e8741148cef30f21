package state

/** A value with a version that grows on each write the policy counts as a change. */
class StateValue<T>(initial: T, private val policy: (Any?, Any?) -> Boolean) {
    var version = 0
        private set

    var value: T = initial
        set(new) {
            if (!policy(field, new)) {
                field = new
                version++
            }
        }
}
