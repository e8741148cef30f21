// Stands in for the shrunk name of Kotlin's class reference (a KClass over a Java class).
package kotlin.jvm.internal

typealias i_2 = ClassReference
