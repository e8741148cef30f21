// Stands in for Google Play services' binder proxy base: the remote binder and its interface token.
package com.google.android.gms.internal.measurement

import android.os.IBinder

open class l6_2(@JvmField val g: IBinder, @JvmField val h: String)
