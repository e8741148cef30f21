// Stands in for the media engine's track format.
package media

class Format(@JvmField val sampleMimeType: String?)
