/*
 * Gives CLOSED, SHOWN and COMPLETED the case numbers 1, 2 and 3 by Action ordinal. Every other
 * action reads 0, which matches no case.
 */
package dispatch.switchmap;

import app.ads.view.Action;

/** Case indices of a {@code switch} over {@link Action}. */
public final class ActionSwitchMap {
    public static final int[] $SwitchMap$app$ads$core$display$view$Action = new int[Action.values().length];

    static {
        $SwitchMap$app$ads$core$display$view$Action[Action.CLOSED.ordinal()] = 1;
        $SwitchMap$app$ads$core$display$view$Action[Action.SHOWN.ordinal()] = 2;
        $SwitchMap$app$ads$core$display$view$Action[Action.COMPLETED.ordinal()] = 3;
    }
}
