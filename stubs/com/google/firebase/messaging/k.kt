// Stands in for Firebase Messaging's message intent service: hands a message's data on.
package com.google.firebase.messaging

import android.content.Intent

abstract class k {
    /** Handles a message [intent]: its string extras, less the transport's own keys, are the data. */
    fun a(intent: Intent) {
        val extras = intent.extras
        val data = HashMap<String, String>()
        extras?.keySet()?.filterNot { it.startsWith("google.") || it.startsWith("gcm.") }
            ?.forEach { key -> extras.getString(key)?.let { data[key] = it } }
        onMessageReceived(data)
    }

    abstract fun onMessageReceived(data: Map<String, String>)
}
