/*
 * Holds an immutable pair of ints, width and height, as a value type: equals and hashCode both use
 * the two fields, component1 and component2 give width then height for destructuring, and copy
 * builds a fresh instance.
 */
package app.module.common.service.route;

import com.lorrinor.nativecodec.NativeStringDecoder;

public final class Size2 {
    private final int height;
    private final int width;

    public final app.module.common.service.route.Size2 copy(int width, int height) {
        return new app.module.common.service.route.Size2(width, height);
    }

    /**
     * Arguments come width first although the height field is declared first, so positional
     * callers must follow this order.
     */
    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int component1() {
        return this.width;
    }

    public final int component2() {
        return this.height;
    }

    // Default-argument bridge: each set bit of mask keeps the value from size2.
    public static Size2 copy$default(Size2 size2, int width, int height, int mask, Object unused) {
        // On s = (2, 3), copy$default(s, 9, 4, 1, null) yields (2, 4): bit 1 restores the width,
        // while height 4 passes through.
        if ((mask & 1) != 0) {
            width = size2.width;
        }
        if ((mask & 2) != 0) {
            height = size2.height;
        }
        return size2.copy(width, height);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Size2)) {
                return false;
            }
            Size2 size2 = (Size2) obj;
            return this.width == size2.width && this.height == size2.height;
        }
        return true;
    }

    @Override
    public String toString() {
        // The text is a decoded prefix, the width, a decoded separator, the height and a closing
        // parenthesis.
        return NativeStringDecoder.decodeString(new byte[]{}, 51) + this.width + NativeStringDecoder.decodeString(new byte[]{}, 45) + this.height + ")";
    }

    @Override
    public int hashCode() {
        // For width 2 and height 3 the hash is 2*31+3 = 65.
        return (Integer.hashCode(this.width) * 31) + Integer.hashCode(this.height);
    }
}
