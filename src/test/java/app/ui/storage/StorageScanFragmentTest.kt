/*
 * Tests the junk scan screen StorageScanFragment and its CleanViewModel against a Robolectric
 * shared storage volume. setUp points external storage at an emptied sdcard directory and grants
 * all-files access, and file writes zero-filled files of a given size under that root. The screen
 * tests click through the header, list and result views while polling scanState. They wait for 2
 * once the scan's rows are listed, 4 once the clean is done, and 5 after the scan is closed. The
 * model tests call scan, the toggles and deleteSelected directly, then check group titles, size
 * sums and which files survive.
 */
package app.ui.storage

import android.app.AppOpsManager
import android.app.Application
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.binding.base.holder.AppHolder
import app.clean.viewmodel.CleanViewModel
import app.model.ItemInfo
import app.model.ProgressItem
import com.dlsj.phonehelper.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ui.choice.ChoiceDialogFragment
import java.io.File

/** The junk scan: the scan sorts the shared storage's junk into groups, the clean deletes the selected files. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageScanFragmentTest {
    /**
     * Read through Environment on each use, so it follows the directory setUp installs.
     */
    private val root: File get() = Environment.getExternalStorageDirectory()

    /**
     * Creates missing parent directories first; the bytes are all zero, so only the length matters
     * to the size sums.
     */
    private fun file(path: String, size: Int) = File(root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        AppHolder.application = context
        // runCatching drops any exception init throws, so the tracker's setup cannot fail the
        // test.
        runCatching { app.databinding.mapper.activity.ActivityTracker.init(false, context) }
        // a shared storage volume, and the all-files access the screen asks for, as granted in the system settings
        ShadowEnvironment.setExternalStorageDirectory(ShadowEnvironment.addExternalDir("sdcard").toPath())
        // Removes what an earlier test left in the same directory, so each test starts from an
        // empty root.
        root.listFiles()?.forEach { it.deleteRecursively() }
        // Granted by default here; two tests override it with MODE_ERRORED to reach the question
        // path.
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
    }

    @Test
    fun scanListsTheJunkAndCleanDeletesIt() {
        // (a row of a size above zero formats it with a hidden pattern and stops there, see below)
        val empty = File(root, "empty").apply { mkdirs() }
        // notes.txt belongs to no junk group (see the grouping test below), so the clean must
        // leave it.
        val kept = file("notes.txt", 7)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = StorageScanFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Before any scan only the header bar is shown.
        assertEquals(View.VISIBLE, page.binding.headerBarBinding.root.visibility)

        page.binding.headerBarBinding.titleView.performClick()
        waitFor { page.viewModel.scanState.value == 2 }
        assertEquals(View.VISIBLE, page.binding.recyclerListBinding.root.visibility)
        // Only the empty-folders group is listed, since the text file forms no group, so exactly
        // one row is laid out.
        assertEquals(1, page.binding.recyclerListBinding.recyclerView.childCount)
        assertEquals("Empty folders", (page.viewModel.displayRows.value!!.single() as ProgressItem).title)

        // actionLabel starts the clean, which removes the empty folder but not notes.txt.
        page.binding.recyclerListBinding.actionLabel.performClick()
        waitFor { page.viewModel.scanState.value == 4 }
        assertEquals(View.VISIBLE, page.binding.constraintTextBinding.root.visibility)
        assertFalse(empty.exists())
        assertTrue(kept.exists())
    }

    @Test
    fun withoutAllFilesAccessTheScanAsksAndARefusalClosesIt() {
        // Without all-files access, the title click asks first instead of scanning.
        shadowOf(AppHolder.application.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), AppHolder.application.packageName, AppOpsManager.MODE_ERRORED
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = StorageScanFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.binding.headerBarBinding.titleView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also proves the question dialog is the page's only child fragment.
        val choice = page.childFragmentManager.fragments.single() as ChoiceDialogFragment
        choice.binding.negativeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Refusing closes the scan with state 5 and brings the header bar back.
        assertEquals(5, page.viewModel.scanState.value)
        assertEquals(View.VISIBLE, page.binding.headerBarBinding.root.visibility)
    }

    @Test
    fun returningFromTheSettingsWithoutAllFilesAccessClosesTheScan() {
        shadowOf(AppHolder.application.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), AppHolder.application.packageName, AppOpsManager.MODE_ERRORED
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = StorageScanFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.binding.headerBarBinding.titleView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (page.childFragmentManager.fragments.single() as ChoiceDialogFragment).binding.positiveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button opens the settings screen for a result. Answering it with
        // RESULT_CANCELED while access is still MODE_ERRORED must close the scan.
        val settings = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5, page.viewModel.scanState.value)
    }

    @Test
    fun scanSortsFilesIntoGroupsWithTheirSizeSums() {
        // Expected sums: Cache files 100 (a.dat alone, because b.log counts as a log even inside
        // app/cache) and Log files 10 + 20 = 30; notes.txt (7) falls into no group.
        file("app/cache/a.dat", 100)
        file("app/cache/b.log", 10)
        file("b.log", 20)
        file("notes.txt", 7)
        val model = CleanViewModel()
        model.scan()
        waitFor { model.scanState.value == 2 }
        val groups = model.displayRows.value!!.map { it as ProgressItem }
        // Groups come in this order, cache before logs.
        assertEquals(listOf("Cache files", "Log files"), groups.map { it.title })
        assertEquals(listOf(100L, 30L), groups.map { it.offset })
    }

    @Test
    fun cleanDeletesOnlyTheSelectedFilesAndKeepsTheRestsSum() {
        // x.tmp (30) and y.tmp (5) form the first group, with 30 + 5 = 35; z.apk (40) lands in
        // another group.
        file("x.tmp", 30)
        val keptTmp = file("y.tmp", 5)
        val apk = file("z.apk", 40)
        val model = CleanViewModel()
        model.scan()
        waitFor { model.scanState.value == 2 }
        val temp = model.displayRows.value!!.first() as ProgressItem
        assertEquals(35L, temp.offset)

        // After replaceGroup, displayRows holds ItemInfo rows, which the next lines look up by
        // file.
        model.replaceGroup(temp)
        val rows = model.displayRows.value!!
        val y = rows.filterIsInstance<ItemInfo>().first { it.file == keptTmp }
        // Toggling y.tmp changes its selection, and the temp group is then no longer marked
        // selected.
        model.toggleItem(y)
        assertFalse(temp.isSelected)
        // Toggling the group that holds z.apk keeps the apk through the clean, as the check after
        // it shows.
        model.toggleGroup(rows.filterIsInstance<ProgressItem>().first { it.items.any { i -> i.file == apk } })

        model.deleteSelected()
        waitFor { model.scanState.value == 4 }
        assertTrue(keptTmp.exists() && apk.exists())
        // Only x.tmp (30) was deleted, so the group's sum drops from 35 to 35 - 30 = 5, the size
        // of the kept y.tmp.
        assertEquals(5L, temp.offset)

        // nothing selected: the clean does not start and says so
        model.toggleItem(y)
        model.toggleItem(y)
        model.displayRows.value!!.filterIsInstance<ItemInfo>().forEach { if (it.isSelected) model.toggleItem(it) }
        // The clean left the state at 4; this puts the model back to the listed state before the
        // empty clean.
        model.updateScanState(2)
        model.deleteSelected()
        // With nothing selected the state stays 2 and only the toast text is set.
        assertEquals(2, model.scanState.value)
        assertEquals("Nothing selected", model.toastMessage.value)
    }
}
