// Stands in for the notifications plug-in's permission request callback (fail = request refused, y = answer).
package com.dexterous.flutterlocalnotifications

interface g_2 {
    fun fail()
    fun y(granted: Boolean)
}
