// Stands in for the media engine's decoder reuse evaluation.
package player

class DecoderOptions(@JvmField val reuseResult: Int)
