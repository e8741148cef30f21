package requests

import android.os.Bundle
import sdk.AccessCredentials
import sdk.Sdk

/** Builds the SDK's requests. */
object RequestFactory {
    /** The request that uploads the indexed view [tree] of the app [appId]. */
    @JvmStatic
    fun buildTreeRequest(tree: String, credentials: AccessCredentials?, appId: String): Request {
        val params = Bundle()
        params.putString("tree", tree)
        params.putString("platform", "android")
        credentials?.let { params.putString("access_token", it.token) }
        return Request("${Sdk.apiVersion()}/$appId/app_indexing", params)
    }
}
