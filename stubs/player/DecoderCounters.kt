// Stands in for the media engine's decoder counters.
package player

class DecoderCounters
