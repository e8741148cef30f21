// Stands in for the consent plug-in's listener entry: the Flutter API it notifies.
package un

class a_2(@JvmField var a: FlutterApi?)
