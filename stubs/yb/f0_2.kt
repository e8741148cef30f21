// Stands in for the SDK's logging behaviours.
package yb

enum class f0_2 { APP_EVENTS }
