// Stands in for Firebase Messaging's background work that yields a value.
package com.google.firebase.messaging

fun interface u_2 {
    fun a(): Any?
}
