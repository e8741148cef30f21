// Stands in for the SDK's feature names.
package nc

enum class s_2 { CrashReport, ErrorReport, AnrReport }
