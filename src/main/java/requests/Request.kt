package requests

import android.os.Bundle

/** A Graph API request: its path and parameters. */
class Request(@JvmField val path: String, @JvmField val params: Bundle)
