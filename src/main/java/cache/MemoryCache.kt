package cache

import android.util.LruCache
import cachesupport.CacheDefaults

/** An in-memory cache that drops its least recently used entries past the defaults' size. */
class MemoryCache(defaults: CacheDefaults) : LruCache<Any, Any>(defaults.maxEntries)
