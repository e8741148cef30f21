// Stands in for the media engine's analytics event that names its listener call by index.
package analytics

data class IndexedEvent(@JvmField val index: Int)
