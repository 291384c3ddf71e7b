/*
 * Receives broadcasts and logs the action of each intent. When the action equals one fixed string,
 * it reads a string extra called the reason. It compares that reason against three fixed values
 * and logs which one matched. The first two branches check the listener but call nothing on it,
 * because Listener has no methods. Any Throwable is caught and logged with a fixed message, so
 * onReceive never throws back to the system.
 */
package com.bytedance.sdk.component.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.O.O.OOO.Oooo;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

public class HomeWatcherReceiver extends BroadcastReceiver {

    /**
     * Private and not assigned anywhere in this class.
     */
    private Listener listener;
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent returns before anything is logged.
        if(intent == null){
            return;
        }
        try {
            String action = intent.getAction();
            // The action is logged even when it is null, since string concatenation turns null
            // into text.
            Logger2.debug(Oooo.ii1ILL1ILI(new byte[]{72, 39, 72, 32, 122, 33, 80, -98, -41, -51, -102, 113}, 16),
                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{99, 82, 57, 80, 74, 48, 119, 88, 98, 76, 72, 48, 111, 114, 66, 73,
                            89, 49, 49, 87, 114, 107, 68, 105, 89, 65, 61, 61, 10}, 175) + action);
            // Calling equals on the constant keeps a null action from throwing; it simply fails to
            // match.
            if(ii1ILL1ILI.ii1ILL1ILI(new byte[]{89, 81, 57, 112, 70, 110, 69, 109, 85, 78, 87, 99, 110, 116, 103, 107,
                    65, 106, 120, 119, 104, 109, 87, 74, 81, 107, 106, 117, 49, 109, 102, 111, 104, 49, 66, 72, 97, 98,
                    74, 74, 50, 75, 80, 109, 109, 52, 90, 47, 118, 104, 71, 80, 71, 51, 121, 122, 10}, 80).equals(action)){
                // The reason may be null; every comparison below calls equals on the constant, so
                // null matches no branch.
                String reason = intent.getStringExtra(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 174));
                Logger2.debug(Oooo.ii1ILL1ILI(new byte[]{-98, -15, -98, -10, -84, -9, -122, 72, 1, 27, 76, -89}, 243),
                        Oooo.ii1ILL1ILI(new byte[]{}, 60) + reason);
                if(Oooo.ii1ILL1ILI(new byte[]{}, 101).equals(reason)){
                    Logger2.debug(Oooo.ii1ILL1ILI(new byte[]{56, 87, 56, 80, 10, 81, 32, -18, -89, -67, -22, 1}, 142),
                            ii1ILL1ILI.ii1ILL1ILI(new byte[]{82, 105, 108, 71, 76, 107, 48, 87, 102, 81, 61, 61, 10}, 71));
                    if(listener != null){
                        // Listener declares no callbacks
                    }
                }else if(ii1ILL1ILI.ii1ILL1ILI(new byte[]{113, 77, 50, 115, 120, 75, 76, 111, 109, 48, 65, 81, 68, 119,
                        61, 61, 10}, 213).equals(reason)){
                    Logger2.debug(Oooo.ii1ILL1ILI(new byte[]{-72, -41, -72, -48, -118, -47, -96, 110, 39, 61, 106, -127}, 158),
                            Oooo.ii1ILL1ILI(new byte[]{60, 83, 63, 85, 125, 51, 83, -99, -50, -47, -61, 50, 21, 50, 53, -126,
                                    105, -108, 79, 10, -83, -55, 27, -71, -6, 10, 49, 54, -41, 1, -70, -75, -58, -127, -86,
                                    99, -120, 14}, 250));
                    if(listener != null){
                        // Listener declares no callbacks
                    }
                }else if(Oooo.ii1ILL1ILI(new byte[]{}, 71).equals(reason)){
                    // This branch only logs and has no listener check; a reason that matches none
                    // of the three values is logged above and then ignored.
                    Logger2.debug(Oooo.ii1ILL1ILI(new byte[]{-56, -89, -56, -96, -6, -95, -48, 30, 87, 77, 26, -15}, 180),
                            ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 25));
                }
            }
        } catch (Throwable e) {
            // The handler catches Errors as well as Exceptions and logs no details of the
            // Throwable.
            Logger2.error(Oooo.ii1ILL1ILI(new byte[]{}, 163), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 120));
        }

    }

    /**
     * Used only as the type of the listener field.
     */
    public interface Listener {}
}
