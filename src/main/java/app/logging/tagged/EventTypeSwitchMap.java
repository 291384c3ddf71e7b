/*
 * Maps the ordinal of eleven Action constants to case numbers 1 through 11, in the order listed.
 * The static block fills the table once at class load, and a switch reads the entry for an
 * action's ordinal.
 */
package app.logging.tagged;

import app.ads.view.Action;

/** Case indices of a {@code switch} over {@link Action}. */
public final class EventTypeSwitchMap {
    /**
     * Sized to the number of Action constants, so every ordinal is a valid index. For example,
     * CLICKED reads 5, and any constant not listed reads 0.
     */
    public static final int[] $SwitchMap$app$ads$core$display$view$Action = new int[Action.values().length];

    static {
        $SwitchMap$app$ads$core$display$view$Action[Action.LOADED.ordinal()] = 1;
        $SwitchMap$app$ads$core$display$view$Action[Action.LOAD_FAILED.ordinal()] = 2;
        $SwitchMap$app$ads$core$display$view$Action[Action.SHOWN.ordinal()] = 3;
        $SwitchMap$app$ads$core$display$view$Action[Action.SHOW_FAILED.ordinal()] = 4;
        $SwitchMap$app$ads$core$display$view$Action[Action.CLICKED.ordinal()] = 5;
        $SwitchMap$app$ads$core$display$view$Action[Action.CLOSED.ordinal()] = 6;
        $SwitchMap$app$ads$core$display$view$Action[Action.IMPRESSION.ordinal()] = 7;
        $SwitchMap$app$ads$core$display$view$Action[Action.EXPIRED.ordinal()] = 8;
        $SwitchMap$app$ads$core$display$view$Action[Action.REWARDED.ordinal()] = 9;
        $SwitchMap$app$ads$core$display$view$Action[Action.COMPLETED.ordinal()] = 10;
        $SwitchMap$app$ads$core$display$view$Action[Action.DESTROYED.ordinal()] = 11;
    }
}
