// Stands in for the conversions gateway's settings callbacks: keeps each answer by kind.
package bc

import results.ResultListener

class e_2(private val kind: Int) : ResultListener {
    override fun onResult(response: Any?) {
        answers[kind] = response
    }

    companion object {
        @JvmField val answers = HashMap<Int, Any?>()
    }
}
