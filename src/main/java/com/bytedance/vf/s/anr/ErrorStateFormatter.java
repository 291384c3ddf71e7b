/*
 * Builds one text description of an ActivityManager.ProcessErrorStateInfo. Each field is wrapped
 * between a fixed prefix and suffix: condition, process name, pid, uid, tag, short message and
 * long message. The pieces are joined in that order. A null string field is appended by
 * StringBuilder as the text null, so the method never fails on those, though a null info throws.
 */
package com.bytedance.vf.s.anr;

import android.app.ActivityManager;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class ErrorStateFormatter {
    public static String format(ActivityManager.ProcessErrorStateInfo info) {
        // The condition part gets an extra leading string before its own prefix.
        String conditionPart = DecryptStringKt.decodeString(new byte[]{}, 130) + new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 79)).append(info.condition).append(NativeStringDecoder.decodeString(new byte[]{}, 14)).toString();
        String processPart = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 146)).append(info.processName).append(NativeStringDecoder.decodeString(new byte[]{}, 202)).toString();
        String pidPart = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 248)).append(info.pid).append(DecryptStringKt.decodeString(new byte[]{}, 95)).toString();
        String uidPart = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 202)).append(info.uid).append(NativeStringDecoder.decodeString(new byte[]{}, 51)).toString();
        String tagPart = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 12)).append(info.tag).append(DecryptStringKt.decodeString(new byte[]{}, 99)).toString();
        String shortMsgPart = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 1)).append(info.shortMsg).append(DecryptStringKt.decodeString(new byte[]{}, 69)).toString();
        String longMsgPart = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 130)).append(info.longMsg).append(NativeStringDecoder.decodeString(new byte[]{}, 202)).toString();
        // A closing string is appended after the long-message part.
        return conditionPart + processPart + pidPart + uidPart + tagPart + shortMsgPart + longMsgPart + NativeStringDecoder.decodeString(new byte[]{}, 224);
    }
}
