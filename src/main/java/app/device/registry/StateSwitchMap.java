/*
 * Maps the ordinal of six Action constants to case numbers 1 through 6, so a switch can branch on
 * a small int. The static block fills the table once when the class loads.
 */
package app.device.registry;

import app.ads.view.Action;

/** Case indices of a {@code switch} over {@link Action}. */
public final class StateSwitchMap {
    /**
     * Any Action not set below keeps 0, which matches no case.
     */
    public static final int[] $SwitchMap$app$ads$core$display$view$Action = new int[Action.values().length];

    static {
        $SwitchMap$app$ads$core$display$view$Action[Action.LOADED.ordinal()] = 1;
        $SwitchMap$app$ads$core$display$view$Action[Action.CLICKED.ordinal()] = 2;
        $SwitchMap$app$ads$core$display$view$Action[Action.SHOW_FAILED.ordinal()] = 3;
        $SwitchMap$app$ads$core$display$view$Action[Action.IMPRESSION.ordinal()] = 4;
        $SwitchMap$app$ads$core$display$view$Action[Action.COMPLETED.ordinal()] = 5;
        $SwitchMap$app$ads$core$display$view$Action[Action.DESTROYED.ordinal()] = 6;
    }
}
