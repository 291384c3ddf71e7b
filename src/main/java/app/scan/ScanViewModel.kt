/*
 * View model that runs a fixed list of launch checks in sequence and publishes their progress, in
 * percent, through LiveData.
 */
package app.scan

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.databinding.permission.timed.FragmentPermissionChecker2
import app.databinding.permission.timed.LaunchGate
import app.databinding.permission.timed.TimedPermissionChecker
import app.ui.base2.FlowViewModel
import permission.gate.AccessGate

class ScanViewModel : FlowViewModel() {

    /**
     * Captured when the view model is created and handed to LaunchGate as its start time.
     */
    private val startTime = System.currentTimeMillis()

    /** Share of the launch checks done, in percent. */
    val progress = MutableLiveData<Int>()

    /**
     * Runs the launch checks one after the other (permissions, then the launch gate),
     * reporting the progress after each; succeeds with true when every check passed,
     * fails with the first check that failed.
     */
    suspend fun <T> runChecks(gate: T): Result<Boolean> where T : Fragment, T : AccessGate {
        val checks: List<TimedPermissionChecker> = listOf(
            FragmentPermissionChecker2(gate),
            LaunchGate(false, startTime, gate.hostActivity()),
        )
        // LiveData.setValue must run on the main thread, so this function must be called there.
        progress.value = 0
        var passed = true
        checks.forEachIndexed { index, check ->
            val result = check.checkPermission()
            if (result.isFailure) return result
            // A check that succeeds with false does not stop the loop, but it makes the final
            // result false.
            passed = result.getOrThrow() && passed
            // With two checks, progress reads 0, then 50 after the first and 100 after the second;
            // a failing check returns before its step is counted.
            progress.value = (index + 1) * 100 / checks.size
        }
        return Result.success(passed)
    }
}
