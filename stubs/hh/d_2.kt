// Stands in for the component framework's factory: builds a component from a container.
package hh

fun interface d_2 {
    fun a(container: r_2): Any?
}
