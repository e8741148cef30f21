package dash

import android.net.Uri
import java.io.InputStream
import loader.Parser
import util.Utils

/** A time server's xs:dateTime answer, in epoch ms. */
class XsDateTimeParser : Parser {
    override fun parse(uri: Uri, input: InputStream) = Utils.parseDateTime(input.bufferedReader().readLine().orEmpty())
}
