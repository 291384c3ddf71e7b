/*
 * Holds six integer constants from 0 to 5. Four of them are assigned in the static block rather
 * than at declaration, so unlike CODE_ONE and CODE_THREE they are not compile-time constants and
 * cannot be used as switch case labels.
 */
package app.feature.cache.common;

public class ResultCodes {

    public static final int CODE_ZERO;

    public static final int CODE_FOURTH;

    public static final int CODE_FIFTH;

    public static final int CODE_TWO;

    public static final int CODE_THREE = 3;

    public static final int CODE_ONE = 1;

    static {
        CODE_FIFTH = 5;
        CODE_TWO = 2;
        CODE_ZERO = 0;
        CODE_FOURTH = 4;
    }
}
