/*
 * Reads Android system properties through a non-public method on Build found by reflection, and
 * picks a ROM identifier property from device checks. getSystemProperty resolves and caches the
 * Method once, then invokes it with no receiver; getRomIdentifier chooses a key through the
 * DeviceIds checks, reads it through getSystemProperty, and blanks out a sentinel result.
 * Reflection failures are printed and give an empty string instead of an exception.
 */
package app.core.base.system;

import android.os.Build;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.device.security.strings.StringDecryptor;
import app.core.base.system.DeviceIds;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BuildProps {

    public final static String ROM_KEY_PRIMARY = StringDecryptor.decodeString(new byte[]{}, 157);
    public final static String ROM_KEY_SECONDARY = NativeStringDecoder.decodeString(new byte[]{}, 84);
    public final static String ROM_KEY_TERTIARY = NativeStringDecoder.decodeString(new byte[]{}, 127);
    public final static String ROM_KEY_QUATERNARY = NativeStringDecoder.decodeString(new byte[]{}, 43);

    /**
     * Null until resolveGetter succeeds; if the lookup fails it stays null, so the next call tries
     * again.
     */
    private Method systemPropertyGetter;

    public String getSystemProperty(final String key) {
        resolveGetter();
        String value = "";
        // Copied to a local so the null check and the invoke use the same reference.
        Method method = systemPropertyGetter;
        if (method != null) {
            String ret = null;
            try {
                // Invoked with a null receiver, which works only for a static method; a null
                // result leaves value as the empty string.
                ret = (String) method.invoke(null, key);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            if(ret != null) {
                value = ret;
            }
        }
        return value;
    }

    // The last matching check decides which key is read.
    public String getRomIdentifier(){
        String key = "";
        if(DeviceIds.hasPrimaryKey()) {
            key = NativeStringDecoder.decodeString(new byte[]{}, 216);
        }
        if(DeviceIds.hasSecondaryKey()) {
            key = NativeStringDecoder.decodeString(new byte[]{}, 247);
        }
        if(DeviceIds.hasTertiaryKey()) {
            key = StringDecryptor.decodeString(new byte[]{}, 165);
        }
        if(DeviceIds.hasQuaternaryKey()) {
            key = NativeStringDecoder.decodeString(new byte[]{}, 187);
        }
        // If no check matched, key is still empty here and is passed on unchanged.
        String value = getSystemProperty(key);
        // A property that is empty or equal to the decoded sentinel is reported as the empty
        // string.
        if(TextUtils.isEmpty(value) || NativeStringDecoder.decodeString(new byte[]{}, 184).equals(value)) {
            value = "";
        }
        return value;
    }

    // Looks up the hidden Build method by reflection once and caches it.
    private void resolveGetter() {
        // The unlocked test skips the lock once the method is cached; the second test under the
        // lock keeps two threads from both resolving it.
        if(systemPropertyGetter == null) {
            synchronized (this) {
                Method method = systemPropertyGetter;
                if(method != null) {
                    return;
                }
                method = null;
                try {
                    method = Build.class.getDeclaredMethod(StringDecryptor.decodeString(new byte[]{}, 32), String.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                if(method != null) {
                    // Needed so invoke can reach a method that is not public.
                    method.setAccessible(true);
                    systemPropertyGetter = method;
                }
            }
        }
    }

}
