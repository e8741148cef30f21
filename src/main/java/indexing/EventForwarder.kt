package indexing

import android.os.Bundle
import app.tasks.TaskRunnable
import java.util.concurrent.Executor

/** Forwards app events to the event logger on [executor]. */
class EventForwarder(private val executor: Executor) {
    fun forward(name: String, params: Bundle) = executor.execute(TaskRunnable(7, name, params))
}
