package cachesupport

/** The sizes a cache is built with. */
class CacheDefaults(@JvmField val maxEntries: Int) {
    companion object {
        @JvmField
        val instance = CacheDefaults(64)
    }
}
