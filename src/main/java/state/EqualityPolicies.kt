package state

/** Ways to tell whether a state's new value is a change from its old one (true: the same). */
object EqualityPolicies {
    /** Values equal by == are the same. */
    @JvmField
    val structural: (Any?, Any?) -> Boolean = { a, b -> a == b }
}
