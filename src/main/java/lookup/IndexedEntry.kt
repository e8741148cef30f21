package lookup

/** An entry kept in an indexed source, holding its value. */
class IndexedEntry(@JvmField val value: Any?)
