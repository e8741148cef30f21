// Stands in for the media engine's video size.
package media

class VideoSize(@JvmField val width: Int, @JvmField val height: Int)
