// Stands in for the component framework's container: hands out the components it was given.
package hh

class r_2(private vararg val provided: Any) {
    fun <T> a(type: Class<T>): T = type.cast(provided.first { type.isInstance(it) })
}
