package adapter

/** A handle of one kind over [target]: 14 a subscription, 16 a view's insets controller. */
class KindAdapter(@JvmField val kind: Int, @JvmField val target: Any?)
