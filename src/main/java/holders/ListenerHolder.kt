package holders

import remote.ListenerKey

/** Holds a registered listener's key; the key is null once the listener is cleared. */
class ListenerHolder(@Volatile @JvmField var key: ListenerKey?)
