// Stands in for the media engine's decoder counters.
package player

class DecoderCounters {
    @JvmField var renderedOutputBufferCount = 0
}
