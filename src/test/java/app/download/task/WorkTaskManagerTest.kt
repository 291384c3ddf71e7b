package app.download.task

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.assets.crypt.PrefsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

        val taskId = manager.submitTask(WorkTaskManager.TaskInfo(source.toURI().toString()).setName("copy.txt"))
        manager.addListener(taskId) { events.add(it) }

        val deadline = System.currentTimeMillis() + 20000
        // The work manager starts its workers from the main thread: run it while waiting.
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        assertEquals(1, events.size)
        assertTrue(events[0].isSuccess)
        assertEquals("payload", File(events[0].path).readText())
    }
}
