// Stands in for the Flutter engine's accessibility message handler, which passes messages to its bridge.
package io.flutter.view

class b_2(@JvmField val a: s_2)
