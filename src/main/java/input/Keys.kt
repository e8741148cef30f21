/*
 * Tests two key codes, as KeyEvents.keyOf produces them, for equality.
 */
package input

object Keys {
    @JvmStatic
    fun equal(a: Long, b: Long): Boolean = a == b
}
