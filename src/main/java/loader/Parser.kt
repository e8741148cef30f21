package loader

import android.net.Uri
import java.io.InputStream

/** Turns loaded data into a result. */
fun interface Parser {
    fun parse(uri: Uri, input: InputStream): Any?
}
