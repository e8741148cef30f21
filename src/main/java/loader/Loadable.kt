package loader

/** A load that a loader runs. */
interface Loadable {
    fun load()
}
