package logging

import sdk.AccessCredentials

/** Holds the signed-in user's credentials; expired ones count as none. */
object CredentialStore {
    @Volatile
    @JvmStatic
    var credentials: AccessCredentials? = null

    @JvmStatic
    fun current(): AccessCredentials? = credentials?.takeUnless { it.isExpired() }
}
