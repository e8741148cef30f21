package loader

import android.net.Uri
import upstream.DataReader
import upstream.DataSpec
import upstream.StatsReader

/** Reads [uri] and parses it into [result]; [type] 4 is a manifest, 5 a server time. */
class ParsedLoadable(reader: DataReader, uri: Uri, @JvmField val type: Int, private val parser: Parser) : Loadable {
    @JvmField
    val spec = DataSpec(uri)
    @JvmField
    val stats = StatsReader(reader)
    @JvmField
    var result: Any? = null

    override fun load() {
        result = stats.open(spec.uri).use { parser.parse(stats.lastUri, it) }
    }
}
