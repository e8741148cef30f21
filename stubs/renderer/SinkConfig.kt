// Stands in for the media engine's audio sink configuration.
package renderer

class SinkConfig(@JvmField val encoding: Int, @JvmField val sampleRate: Int, @JvmField val channelCount: Int)
