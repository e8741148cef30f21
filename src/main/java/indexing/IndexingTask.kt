package indexing

import app.tasks.TaskRunnable
import java.util.TimerTask

/** The timer's check: reads the view tree as JSON text from [tree] and lets [indexer] send it. */
class IndexingTask(private val indexer: ViewIndexer, private val tree: () -> String) : TimerTask() {
    override fun run() = TaskRunnable(9, tree(), indexer).run()
}
