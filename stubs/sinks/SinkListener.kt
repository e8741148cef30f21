// Stands in for the media engine's audio sink listener of a renderer.
package sinks

import renderer.MediaRenderer

class SinkListener(@JvmField val renderer: MediaRenderer)
