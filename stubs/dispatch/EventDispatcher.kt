// Stands in for the media engine's renderer event dispatcher: the handler and the player's listener.
package dispatch

import android.os.Handler
import player.PlayerImpl

class EventDispatcher(@JvmField val handler: Handler?, @JvmField val listener: PlayerImpl.ComponentListener)
