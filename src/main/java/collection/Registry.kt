package collection

/** Named entries, kept in insertion order. */
class Registry : LinkedHashMap<String, Any?>()
