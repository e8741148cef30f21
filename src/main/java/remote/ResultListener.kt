package remote

/** The same listener interface under the name the remote calls use. */
typealias ResultListener = results.ResultListener
