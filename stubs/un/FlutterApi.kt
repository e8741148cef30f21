// Stands in for the consent plug-in's Flutter API object: the messenger it sends through.
package un

import zm.BinaryMessenger

class FlutterApi(@JvmField val a: BinaryMessenger)
