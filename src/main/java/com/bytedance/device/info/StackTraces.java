/*
 * Turns throwables and thread stacks into text and JSON. getStackTraceString uses the platform
 * printStackTrace, except when a StackOverflowError appears in the cause chain. In that case
 * printThrowable writes a capped trace and recurses through suppressed and cause throwables via
 * appendCauseChain, sharing an identity set so that each throwable is expanded once.
 * getAllThreadStacks snapshots every live thread into JSON, skipping names matched by AllowedKeys
 * or by the caller's thread name. LinePrinter wraps the PrintWriter and exposes it as the lock
 * held while printing.
 */
package com.bytedance.device.info;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StackTraces
{
    /**
     * Walks getCause from depth 0 and returns false once depth passes 20, so at most 22 throwables
     * are checked. This bound also ends cyclic cause chains such as A to B to A.
     */
    private static boolean causedByStackOverflow(Throwable t)
    {
        int depth = 0;
        while(t != null)
        {
            if(t instanceof StackOverflowError)
            {
                return true;
            }
            if(depth > 20)
            {
                return false;
            }
            depth++;
            t = t.getCause();
        }
        return false;
    }

    /**
     * A name matches when it equals a key or starts with one; prefix tests are skipped for an
     * empty name.
     */
    private static boolean isIgnoredThread(String threadName)
    {
        Set<String> threadIgnores = AllowedKeys.getKeys();
        if(threadIgnores.contains(threadName))
        {
            return true;
        }
        for(String threads:threadIgnores)
        {
            if(!TextUtils.isEmpty(threadName)&&threadName.startsWith(threads))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Frames are joined only by the separators appendStackElement writes; an empty array yields
     * "".
     */
    public static String formatStackTrace(StackTraceElement[] stackTrace)
    {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stackTrace)
        {
            appendStackElement(element,sb);
        }
        return sb.toString();
    }

    /**
     * Uses the same 22-throwable bound as causedByStackOverflow, and the catch turns a getCause
     * override that throws into false.
     */
    public static boolean causedByOutOfMemory(Throwable t)
    {
        if (t == null)
        {
            return false;
        }
        int depth = 0;
        try
        {
            while (t != null)
            {
                if (t instanceof OutOfMemoryError)
                {
                    return true;
                }
                if (depth > 20)
                {
                    return false;
                }
                depth++;
                t = t.getCause();
            }
        }
        catch (Throwable ignored)
        {

        }
        return false;
    }

    /**
     * Returns the same builder so calls can chain; a null file name is appended as the text
     * "null".
     */
    public static StringBuilder appendStackElement(StackTraceElement stackTraceElement,StringBuilder sb)
    {
        String className = stackTraceElement.getClassName();
        sb.append(NativeStringDecoder.decodeString(new byte[]{}, 179));
        sb.append(className);
        sb.append(DecryptStringKt.decodeString(new byte[]{}, 159));
        sb.append(stackTraceElement.getMethodName());
        sb.append(NativeStringDecoder.decodeString(new byte[]{}, 173));
        sb.append(stackTraceElement.getFileName());
        sb.append(NativeStringDecoder.decodeString(new byte[]{}, 160));
        sb.append(stackTraceElement.getLineNumber());
        sb.append(DecryptStringKt.decodeString(new byte[]{}, 82));
        return sb;
    }

    @NonNull
    public static String getStackTraceString(@NonNull Throwable tr) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            // Platform printStackTrace writes every frame, and a stack overflow trace can be very
            // long, so this path caps the output instead.
            if (causedByStackOverflow(tr)) {
                printThrowable(tr, pw);
            } else {
                tr.printStackTrace(pw);
            }
            return sw.toString();
        } catch (Exception ignored) {

        }finally {
            pw.close();
        }
        // Reached only when printing threw an Exception; the writer is still closed by the finally
        // block.
        return "";
    }

    @Nullable
    public static JSONObject getAllThreadStacks(String currentThreadName) {
        try {
            Map<Thread, StackTraceElement[]> threadStackTraceMap = Thread.getAllStackTraces();
            JSONObject threadStacksJsonObj = new JSONObject();
            if (threadStackTraceMap == null) {
                return null;
            } else {
                // The count is the size of the whole snapshot, taken before filtering, so it can
                // exceed the array's length.
                threadStacksJsonObj.put(NativeStringDecoder.decodeString(new byte[]{-10, -98, -18, -122, -17, -75, -8, 50, 126, 126, 19, -23, -50, -15, -3, 30}, 193), threadStackTraceMap.size());
                JSONArray threadStackJsonArr = new JSONArray();
                for (Map.Entry<Thread, StackTraceElement[]> threadStackElementEntry : threadStackTraceMap.entrySet()) {
                    // 创建每个线程的实例对象
                    JSONObject threadJsonObj = new JSONObject();

                    Thread thread = threadStackElementEntry.getKey();
                    String threadName = thread.getName();
                    if (isIgnoredThread(threadName)) {
                        continue;
                    }
                    // Skips threads related to the caller's name: with "main", both "main-1" and
                    // "x-main" are skipped as well as "main".
                    if (currentThreadName != null && (currentThreadName.equals(threadName) || threadName.startsWith(currentThreadName) || threadName.endsWith(currentThreadName))) {
                        continue;
                    }

                    threadJsonObj.put(NativeStringDecoder.decodeString(new byte[]{}, 131), thread.getName() + NativeStringDecoder.decodeString(new byte[]{}, 24) + (thread.getId()) + NativeStringDecoder.decodeString(new byte[]{}, 252));

                    StackTraceElement[] stackElements = threadStackElementEntry.getValue();
                    boolean isAddThread = true;
                    if (stackElements != null) {
                        JSONArray stackJsonArr = new JSONArray();
                        for (StackTraceElement stack : stackElements) {
                            stackJsonArr.put(stack.getClassName() + NativeStringDecoder.decodeString(new byte[]{}, 250) + stack.getMethodName() + NativeStringDecoder.decodeString(new byte[]{}, 43) + stack.getLineNumber() + NativeStringDecoder.decodeString(new byte[]{}, 48));
                        }
                        threadJsonObj.put(DecryptStringKt.decodeString(new byte[]{}, 23), stackJsonArr);
                        // A thread whose stack array is empty is left out; a thread with a null
                        // stack array is kept, just without the stack key.
                        isAddThread = stackJsonArr.length() > 0;
                    }
                    if (isAddThread) {
                        threadStackJsonArr.put(threadJsonObj);
                    }
                }
                threadStacksJsonObj.put(NativeStringDecoder.decodeString(new byte[]{}, 168), threadStackJsonArr);
                return threadStacksJsonObj;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * 将异常信息输出到pw
     *
     * @param throwable 异常错误信息
     * @param pw 存放输出结果
     */
    private static void printThrowable(Throwable throwable,PrintWriter pw) {
        if (throwable == null || pw == null) {
            return;
        }
        LinePrinter nested = new LinePrinter(pw);
        // Identity rather than equals, so distinct throwables that compare equal are both printed,
        // while a throwable already seen ends its branch.
        Set<Throwable> dejaVu =
                Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        dejaVu.add(throwable);
        // Holding the writer's monitor keeps the lines of one trace together for other code that
        // also locks on that writer.
        synchronized (nested.getLock()) {
            // Print our stack trace
            nested.println(throwable);
            StackTraceElement[] trace = throwable.getStackTrace();
            int length = 0;
            for (StackTraceElement traceElement : trace) {
                // Prints frames while length is at most 256, so 257 frames at most. With 300
                // frames, 257 lines are written and then one line reporting 300 - 257 = 43
                // remaining.
                if(length>256){
                    nested.println(new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 2)).append((trace.length - length)).append(DecryptStringKt.decodeString(new byte[]{}, 203)).toString());
                    break;
                }
                nested.println(new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 121)).append(traceElement).toString());
                length++;
            }

            // Print suppressed exceptions, if any
            if (Build.VERSION.SDK_INT >= 19) {
                for (Throwable se : throwable.getSuppressed()) {
                    appendCauseChain(se,nested,trace, DecryptStringKt.decodeString(new byte[]{}, 150),NativeStringDecoder.decodeString(new byte[]{},54),dejaVu);
                }
            }

            // Print cause, if any
            Throwable ourCause = throwable.getCause();
            if (ourCause != null) {
                appendCauseChain(ourCause,nested,trace,NativeStringDecoder.decodeString(new byte[]{}, 88), "",dejaVu);
            }
        }
    }

    /**
     * A throwable already in dejaVu gets a single line instead of being expanded again. Otherwise
     * the method counts trailing frames shared with the parent stack, considering at most the
     * first 256 frames of each, prints the frames that are not shared and a line with the shared
     * count, then recurses.
     */
    private static void appendCauseChain(Throwable cause,LinePrinter nested ,
                                         StackTraceElement[] parentStack, String caption,String prefix,Set<Throwable> dejaVu){
        if (dejaVu.contains(cause)) {
            nested.println(new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 125)).append(cause).append(NativeStringDecoder.decodeString(new byte[]{}, 87)).toString());
        } else {
            dejaVu.add(cause);
            // Compute number of frames in common between this and parent
            StackTraceElement[] causeStack = cause.getStackTrace();
            int m = Math.min(causeStack.length, 256);
            int n = Math.min(parentStack.length, 256);
            int framesInCommon = m - 1;
            int framesInCommon2 = n-1;
            // Example: a cause with 5 frames and a parent with 7, where the last 3 match.
            // framesInCommon moves from 4 down to 1, so frames 0 and 1 are printed and
            // framesInCommon3 = 4 - 1 = 3.
            while (framesInCommon >= 0 && framesInCommon2 >= 0 && causeStack[framesInCommon].equals(parentStack[framesInCommon2])) {
                framesInCommon--;
                framesInCommon2--;
            }
            int framesInCommon3 = m-1 - framesInCommon;
            // Print our stack trace
            nested.println(prefix + caption + cause);
            for (int i = 0; i <= framesInCommon; i++)
                nested.println(prefix + NativeStringDecoder.decodeString(new byte[]{}, 111) + causeStack[i]);
            // Reports how many frames past the first 256 of the cause were left out.
            if (causeStack.length>m)
            {
                nested.println(new StringBuilder(NativeStringDecoder.decodeString(new byte[]{},116)).append((causeStack.length-m)).append(DecryptStringKt.decodeString(new byte[]{}, 105)).toString());
            }
            if (framesInCommon3 != 0)
                nested.println(prefix + NativeStringDecoder.decodeString(new byte[]{}, 66) + framesInCommon3 + NativeStringDecoder.decodeString(new byte[]{}, 213));

            // Print suppressed exceptions, if any
            if (Build.VERSION.SDK_INT >= 19) {
                // Suppressed entries get a longer prefix, and each level compares against
                // causeStack, not the original parent.
                for (Throwable se : cause.getSuppressed()) {
                    appendCauseChain(se,nested,
                            causeStack, DecryptStringKt.decodeString(new byte[]{}, 243),
                            prefix + DecryptStringKt.decodeString(new byte[]{}, 40),dejaVu);
                }
            }
            // Print cause of ourCause, if any
            Throwable ourCause = cause.getCause();
            // A cause keeps the current prefix, so a cause chain stays at the same indentation.
            if (ourCause != null) {
                appendCauseChain(ourCause,nested,
                        causeStack, NativeStringDecoder.decodeString(new byte[]{}, 203),
                        prefix,dejaVu);
            }
        }
    }

    public static class LinePrinter {
        private final PrintWriter writer;

        public LinePrinter(PrintWriter writer) {
            this.writer = writer;
        }

        /**
         * The writer itself is the lock, so anyone else synchronizing on that writer is serialized
         * with printThrowable.
         */
        public Object getLock() {
            return writer;
        }

        public void println(Object value) {
            writer.println(value);
        }
    }

}
