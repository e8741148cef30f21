package app.tasks

import android.os.Build

/** Facts about the device the code runs on. */
object Platform {
    /** The Android API level. */
    @JvmField
    val sdkLevel: Int = Build.VERSION.SDK_INT
}
