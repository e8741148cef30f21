package manifest

/** A scheme and its value, such as a UTC timing element. */
class Descriptor(@JvmField val schemeId: String, @JvmField val value: String)
