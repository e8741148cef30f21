/*
 * Builds the object tying a subscriber to its source, returned untyped as Any.
 */
package reactive

fun interface SubscriptionSource {
    fun createSubscription(subscriber: Subscriber): Any
}
