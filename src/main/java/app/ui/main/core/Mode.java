/*
 * Plain integer mode codes, where 0 means none and 1 through 5 are the ordered modes.
 */
package app.ui.main.core;

public class Mode {
    public static final int MODE_FIRST = 1;
    public static final int MODE_FIFTH = 5;
    public static final int MODE_NONE = 0;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;
    public static final int MODE_FOURTH = 4;
}
