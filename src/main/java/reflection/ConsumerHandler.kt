package reflection

import consumer.LayoutInfoConsumer
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** Answers a reflected Consumer proxy: accept hands the value, cast to [clazz], to [consumer]. */
class ConsumerHandler(private val clazz: kotlin.jvm.internal.ClassReference, private val consumer: LayoutInfoConsumer) :
    InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
        "accept" -> consumer.accept(clazz.jClass.cast(args!![0]))
        "equals" -> proxy === args!![0]
        "hashCode" -> consumer.hashCode()
        else -> consumer.toString()
    }
}
