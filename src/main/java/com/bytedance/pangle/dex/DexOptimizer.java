/*
 * Runs a delayed background pass that checks pending plugin entries and marks the accepted ones as
 * optimized. optimizeDex records progress with the reporter and schedules the pass only when the
 * background option is not closed, one of three VersionChecker types matches, and the caller is in
 * the main process. The scheduled task sleeps for the configured delay and then calls
 * cleanupStaleEntries. That method reads every key/version pair from the plugin preferences and
 * asks the checker from createChecker about each one. An accepted entry is removed from the
 * preferences and marked optimized in PluginConfigStore; a rejected one stays for a later pass.
 */
package com.bytedance.pangle.dex;

import android.os.SystemClock;

import com.O.O.OOO.Oooo;
import com.bytedance.pangle.GlobalParam;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.loader.ProcessHelper;
import com.bytedance.pangle.helper.TaskExecutor;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.PluginConfigStore;
import com.bytedance.pangle.util.VersionChecker;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.util.Map;

public class DexOptimizer {

  /**
   * Schedules the background dex optimization of pending plugins.
   */
  public static void optimizeDex() {
    GlobalParam.getInstance().getReporter().saveRecord(
            Oooo.ii1ILL1ILI(new byte[]{}, 175), Oooo.ii1ILL1ILI(new byte[]{}, 220));

    // Each early return skips scheduling entirely, so no delayed task is posted.
    if (GlobalParam.getInstance().isCloseBgDex2oat()) {
      return;
    }

    if (!VersionChecker.isTypeUv() && !VersionChecker.isTypeV() && !VersionChecker.isTypeM()) {
      return;
    }

    if (!ProcessHelper.isMainProcess(Zeus.getAppApplication())) {
      return;
    }

    GlobalParam.getInstance().getReporter().saveRecord(
            ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 235), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 12));

    // The delay and the cleanup run on a TaskExecutor thread, so optimizeDex returns at once.
    TaskExecutor.post(new Runnable() {
      public void run() {
        GlobalParam.getInstance().getReporter().saveRecord(
                Oooo.ii1ILL1ILI(new byte[]{}, 219), Oooo.ii1ILL1ILI(new byte[]{}, 64));
        SystemClock.sleep(GlobalParam.getInstance().getDexOptDelayTime());
        cleanupStaleEntries();
      }
    });
  }

  /**
   * Runs the check for every pending plugin entry and marks the passing ones as optimized.
   */
  public static synchronized void cleanupStaleEntries() {
    // synchronized keeps two passes from checking and removing the same entries at once; each
    // value is cast to Integer as the plugin version.
    Map<String, ?> all = PluginFileUtils.getPluginPrefs(Zeus.getAppApplication()).getAll();

    if (all.size() > 0) {
      for (Map.Entry<String, ?> entry : all.entrySet()) {
        ZeusLogger.i(
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 74),
                Oooo.ii1ILL1ILI(new byte[]{}, 154) + entry.getKey());
        // A new checker is built for every entry, and the entry's stored Integer value is passed
        // as the version.
        boolean needDexOpt = createChecker().check(entry.getKey(), (Integer) entry.getValue());
        // A false result leaves the entry in the preferences, so a later pass checks it again.
        if (!needDexOpt) {
          ZeusLogger.i(
                  ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 229),
                  ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 32) + entry.getKey());
          continue;
        }
        // The entry is removed first, with an asynchronous apply, and only then marked optimized
        // under the same key and version.
        PluginFileUtils.getPluginPrefs(Zeus.getAppApplication()).edit().remove(entry.getKey()).apply();
        ZeusLogger.i(
                Oooo.ii1ILL1ILI(new byte[]{}, 147),
                Oooo.ii1ILL1ILI(new byte[]{}, 206) + entry.getKey());
        PluginConfigStore.getInstance().markOptimized(entry.getKey(), ((Integer) entry.getValue()).intValue(), true);
        ZeusLogger.i(
                Oooo.ii1ILL1ILI(new byte[]{}, 52),
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 29) + entry.getKey()
        );

      }
    }
  }

  /**
   * Picks the checker matching the current environment.
   */
  public static Checker createChecker() {
    // The tests run in a fixed order, so if several types matched, V would win over Uv and Uv over
    // M.
    if (VersionChecker.isTypeV()) {
      return new PackageManagerDexOpt();
    } else if (VersionChecker.isTypeUv()) {
      return new PluginInstaller();
    } else if (VersionChecker.isTypeM()) {
      return new DexLoader();
    } else {
      // With no matching type, the fallback accepts every entry.
      return new Checker() {
        @Override
        public boolean check(String apkUuid, int version) {
          return true;
        }
      };
    }
  }

  /**
   * An implementation returns true when the plugin with this uuid and version should be dropped
   * from the pending list and marked optimized.
   */
  public static interface Checker {
    public boolean check(String apkUuid, int version);
  }
}
