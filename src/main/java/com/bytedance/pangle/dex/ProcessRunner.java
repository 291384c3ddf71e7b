/*
 * Runs an external command and reports success only for a zero exit code. While execute blocks in
 * waitFor, the command's error and output streams are read line by line on TaskExecutor threads
 * and logged. An I/O failure or an interrupt is handed to the SDK exception handler and turned
 * into false.
 */
package com.bytedance.pangle.dex;

import com.O.O.OOO.Oooo;
import com.bytedance.pangle.helper.TaskExecutor;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.IoUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public class ProcessRunner {

  /**
   * Runs the command and returns whether it exited with code 0.
   */
  public static boolean execute(String[] command) {
    // An empty command array returns false without starting a process.
    if (command.length <= 0) {
      return false;
    }

    try {
      Process process = Runtime.getRuntime().exec(command);
      // Both pipes are drained on background tasks before waitFor, so the child cannot stall on a
      // full output buffer while this thread waits for it to exit.
      drainStream(process.getErrorStream());
      drainStream(process.getInputStream());
      // A non-zero exit code is reported together with the whole command array and gives false.
      if (process.waitFor() != 0) {
        ZeusLogger.errReport(Oooo.ii1ILL1ILI(new byte[]{}, 171),
                Oooo.ii1ILL1ILI(new byte[]{}, 8) + Arrays.toString(command));
        return false;
      }
      return true;
    } catch (IOException e) {
      // Both exception paths fall through to the final return false.
      com.bytedance.sdk.openadsdk.api.ExceptionHandler.handle(e);
    } catch (InterruptedException e) {
      com.bytedance.sdk.openadsdk.api.ExceptionHandler.handle(e);
    }
    return false;
  }
  /**
   * Reads the stream on a background thread and logs each line.
   */
  private static void drainStream(final InputStream stream) {

    TaskExecutor.post(new Runnable() {
      @Override
      public void run() {
        // The stream is read with the platform default charset, and the reader is closed once the
        // stream ends or fails.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        try {
          String line = null;
          while ((line = reader.readLine()) != null) {
            ZeusLogger.d(Oooo.ii1ILL1ILI(new byte[]{}, 135), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 161) + line);
          }
        } catch (IOException e) {
          ZeusLogger.errReport(Oooo.ii1ILL1ILI(new byte[]{}, 10), Oooo.ii1ILL1ILI(new byte[]{}, 66) + e);
        } finally {
          IoUtils.closeStream(reader);
        }
      }
    });
  }
}
