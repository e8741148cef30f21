package upstream

import android.net.Uri

/** A request for the data at [uri]. */
class DataSpec(@JvmField val uri: Uri)
