// Stands in for the consent SDK's GDPR subject flag, stored as IABConsent_SubjectToGDPR.
package ek

enum class b_2(@JvmField val value: String) { GDPREnabled("1"), GDPRDisabled("0") }
