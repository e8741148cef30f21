// Stands in for the Flutter engine's message codec interface.
package zm

import java.nio.ByteBuffer

interface n_2 {
    fun encode(message: Any?): ByteBuffer?
    fun decode(message: ByteBuffer?): Any?
}
