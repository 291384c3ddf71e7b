/*
 * Mutable holder that pairs a name with an argument array; the setters store the given references
 * as they are, and toString shows the array element by element.
 */
package com.bytedance.adsdk.s.s.args;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Arrays;

public class ArgumentHolder {
    private String name;
    private Object[] args;

    public String getName() {
        return name;
    }

    public Object[] getArgs() {
        return args;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    @Override
    public String toString() {
        // Builds the text from decoded literals around the name and the arguments; Arrays.toString
        // prints a null array as "null".
        return NativeStringDecoder.decode(new byte[]{}, 137) +
                name + '\'' +
                DecryptStringKt.decrypt(new byte[]{}, 46) + Arrays.toString(args) +
                '}';
    }
}
