// Stands in for the text input plug-in's deferral callback: how long to wait before acting.
package io.flutter.plugin.editing

interface a_2 {
    fun getDelay(): Long
}
