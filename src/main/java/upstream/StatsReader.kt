package upstream

import android.net.Uri
import java.io.InputStream

/** Reads through [reader], remembering the last URI opened. */
class StatsReader(private val reader: DataReader) : DataReader {
    @JvmField
    var lastUri: Uri = Uri.EMPTY

    override fun open(uri: Uri): InputStream {
        lastUri = uri
        return reader.open(uri)
    }
}
