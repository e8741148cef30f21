// Stands in for the media engine's audio renderer.
package renderer

import dispatch.EventDispatcher

class MediaRenderer(@JvmField val eventDispatcher: EventDispatcher)
