package sdk

/** The same SDK object under the name the dialog and token code use. */
typealias SdkContext = Sdk
