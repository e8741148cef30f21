package upstream

import android.net.Uri
import java.io.InputStream

/** Opens the data at a URI. */
fun interface DataReader {
    fun open(uri: Uri): InputStream
}
