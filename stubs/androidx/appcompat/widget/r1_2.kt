// Stands in for a shrunk interface that reports a declared type.
package androidx.appcompat.widget

import java.lang.reflect.Type

interface r1_2 {
    fun k(): Type
}
