/*
 * Maps a function name to a new ScriptFunction and can run it at once. getFunction first switches
 * on the name's hash code, then confirms the match with equals, and records an index. A second
 * switch turns that index into a fresh instance, so each call creates a new object. invoke joins
 * the two steps: it reads the name and arguments from an ArgumentHolder and evaluates the function
 * with no JSON context.
 */
package com.bytedance.adsdk.script;

import android.text.TextUtils;

import com.bytedance.adsdk.s.s.args.ArgumentHolder;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class FunctionFactory {
    public static ScriptFunction getFunction(String name) {
        ScriptFunction function;
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int index = -1;
        // The hash code only narrows the choice. The equals check in each case keeps a different
        // name that happens to have the same hash from selecting that function, and such a name
        // falls through with index -1.
        switch (name.hashCode()) {
            case -652088201:
                if (name.equals(DecryptStringKt.decodeString(new byte[]{}, 23))) {
                    index = 5;
                    break;
                }
                break;
            case 3143097:
                if (name.equals(DecryptStringKt.decodeString(new byte[]{}, 190))) {
                    index = 0;
                    break;
                }
                break;
            case 94642797:
                if (name.equals(DecryptStringKt.decodeString(new byte[]{}, 223))) {
                    index = 4;
                    break;
                }
                break;
            case 96955127:
                if (name.equals(NativeStringDecoder.decodeString(new byte[]{}, 242))) {
                    index = 1;
                    break;
                }
                break;
            case 515198113:
                if (name.equals(NativeStringDecoder.decodeString(new byte[]{}, 19))) {
                    index = 7;
                    break;
                }
                break;
            case 1052832078:
                if (name.equals(NativeStringDecoder.decodeString(new byte[]{}, 1))) {
                    index = 3;
                    break;
                }
                break;
            case 1508134777:
                if (name.equals(DecryptStringKt.decodeString(new byte[]{}, 159))) {
                    index = 6;
                    break;
                }
                break;
            case 2056988195:
                if (name.equals(NativeStringDecoder.decodeString(new byte[]{}, 113))) {
                    index = 2;
                    break;
                }
                break;
        }
        // An empty or unknown name leaves index at -1 and reaches the default branch, which
        // returns null.
        switch (index) {
            case 0:
                function = new ScriptFunction0();
                return function;
            case 1:
                function = new FirstNonEmpty();
                return function;
            case 2:
                function = new ScriptFunction2();
                return function;
            case 3:
                function = new JsonLookup();
                return function;
            case 4:
                function = new JsonChunkArray();
                return function;
            case 5:
                function = new ScriptFunction5();
                return function;
            case 6:
                function = new ScriptFunction6();
                return function;
            case 7:
                function = new ScriptFunction7();
                return function;
            default:
                function = null;
                return function;
        }
    }

    public static Object invoke(ArgumentHolder argumentHolder) {
        if (argumentHolder == null) {
            return null;
        }
        ScriptFunction function = getFunction(argumentHolder.getName());
        if (function == null) {
            return null;
        }
        // The context is always null here, so a function that reads the context, such as
        // JsonLookup, returns its fallback argument when called through invoke.
        return function.evaluate(null, argumentHolder.getArgs());
    }
}
