package lookup

/** Gives the entry held at an index. */
interface IndexedSource {
    fun get(index: Int): IndexedEntry?
}
