// Stands in for the SDK's feature manager: features are on when the app settings' "features" say so.
package nc

object v_2 {
    @JvmStatic
    fun a(callback: p_2, feature: s_2) = callback.b(
        b0_2.h(yb.t_2.b(), false)?.j?.optJSONObject("features")?.optBoolean(feature.name) == true
    )
}
