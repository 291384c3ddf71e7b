/*
 * Submits a copy task to WorkTaskManager, backed by a freshly initialized WorkManager, then waits
 * for the listener registered under the returned task id. The source is a file URI, so the worker
 * copies "payload" into the file the task names. The single event then reports success and that
 * file's path.
 */
package app.download.task

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.assets.crypt.PrefsStore
import com.dlsj.phonehelper.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkTaskManagerTest {

    @Test
    fun submittedTaskIsDownloadedByTheWorkerAndReportedToItsListener() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PrefsStore.init(app)
        WorkManagerImpl.setDelegate(null) // an earlier test of this sandbox may have set one up
        WorkManager.initialize(app, Configuration.Builder().build())
        val source = File(app.filesDir, "source.txt").apply { writeText("payload") }
        val manager = WorkTaskManager.getInstance(app)
        val events = mutableListOf<TaskEvent>()

        // The listener is added after submit, using the returned id; the test still expects its
        // one event, so the event arrives later from the worker.
        val taskId = manager.submitTask(WorkTaskManager.TaskInfo(source.toURI().toString()).setName("copy.txt"))
        manager.addListener(taskId) { events.add(it) }

        // The work manager starts its workers from the main thread: run it while waiting.
        waitFor(20_000) { events.isNotEmpty() }

        assertEquals(1, events.size)
        assertTrue(events[0].isSuccess)
        // The event's path holds the source's text, so the file was copied and not only created.
        assertEquals("payload", File(events[0].path).readText())
    }
}
