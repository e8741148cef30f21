package reactive

/** A subscriber's tie to its source. */
class Subscription(@JvmField val subscriber: Subscriber)
