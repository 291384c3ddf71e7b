/*
 * Runnable that asks ActivityLauncher for the fee of one payment description and, when an enabled
 * fee item comes back, replaces that description's pending entry with the item's numeric code.
 */
package app.pay.charge;

import callback.FeeQueryListener;
import com.lorrinor.nativecodec.NativeStringDecoder;
import model.FeeItem;
import model.Profile;

public class FeeQueryTask implements Runnable {
    public final String description;

    /**
     * The provider argument is not stored, so only the description drives the query.
     */
    public FeeQueryTask(PayProvider provider, String s) {
        this.description = s;
    }

    @Override
    public void run() {
        final String description = this.description;
        ActivityLauncher.getInstance().queryFee(description, new FeeQueryListener() {
            @Override
            public void onFeeQuery(FeeItem feeItem, Profile profile) {
                // A null or disabled fee item leaves the pending state untouched.
                if (feeItem != null && feeItem.isEnabled()) {
                    ActivityLauncher.getInstance().clearPending(NativeStringDecoder.decodeString(new byte[]{}, 63), description);
                    int orderType = feeItem.getCode();
                    ActivityLauncher.getInstance().savePending(orderType, description);
                }

            }
        });
    }
}
