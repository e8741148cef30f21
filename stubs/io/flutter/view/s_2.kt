// Stands in for the Flutter accessibility bridge: events go out through the host view, actions to the engine.
package io.flutter.view

import android.view.View
import android.view.accessibility.AccessibilityEvent

class s_2(@JvmField val a: View) {
    /** The (node id, action) pairs handed to the engine, in order. */
    @JvmField
    val actions = ArrayList<Pair<Int, Int>>()

    /** An event of eventType whose source is the host view's virtual node virtualId. */
    fun e(virtualId: Int, eventType: Int): AccessibilityEvent {
        val event = AccessibilityEvent(eventType)
        event.packageName = a.context.packageName
        event.setSource(a, virtualId)
        return event
    }

    /** Sends event through the host view's parent. */
    fun i(event: AccessibilityEvent) {
        a.parent?.requestSendAccessibilityEvent(a, event)
    }

    /** Asks the engine to perform action on node nodeId. */
    fun h(nodeId: Int, action: Int) {
        actions.add(nodeId to action)
    }
}
