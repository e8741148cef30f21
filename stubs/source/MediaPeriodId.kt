// Stands in for the media engine's media period id.
package source

data class MediaPeriodId(val periodUid: Any?, val adGroupIndex: Int = -1) {
    fun isAd() = adGroupIndex != -1
}
