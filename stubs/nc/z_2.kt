// Stands in for the SDK's fetched app settings (JSON), with the two rule lists read by name.
package nc

import org.json.JSONArray
import org.json.JSONObject

class z_2(@JvmField val j: JSONObject) {
    @JvmField val n: JSONArray? = j.optJSONArray("gc.c")
    @JvmField val o: JSONArray? = j.optJSONArray("gc.a")
}
