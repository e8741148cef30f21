package sdk

import java.util.Date

/** A user's access token and when it expires. */
class AccessCredentials(@JvmField val token: String, @JvmField val expires: Date = defaultExpiry) {
    fun isExpired(): Boolean = Date().after(expires)

    companion object {
        /** The expiry of a token that does not expire. */
        @JvmField
        val defaultExpiry = Date(Long.MAX_VALUE)
    }
}
