package compat

import android.app.ActivityManager

/** Builds recent-task descriptions on Android P and later. */
object TaskDescriptions {
    /** A description with label and primary colour color, and the app's own icon. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun create(color: Int, label: String): ActivityManager.TaskDescription = ActivityManager.TaskDescription(label, 0, color)
}
