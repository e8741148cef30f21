// Stands in for the graph API's HTTP methods.
package yb

enum class e0_2 { GET }
