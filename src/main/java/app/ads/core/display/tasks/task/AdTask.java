package app.ads.core.display.tasks.task;

import app.ads.view.Action;
import app.ads.core.display.view.AdView;
import app.core.feature.Logger2.data.ResultTypes.LinkLaunchResult.FileSpec;
import app.common.text.decoder.StringDecryptor;

/**
 * Interface for an ad task, with a run function to execute it.
 */
public interface AdTask {
	/** Executes the task. */
	void run2();

	/**
	 * Handle an action on an ad.
	 *
	 * @param action
	 * @param key
	 */
	void onAction(Action action, String key);

	int getState();

	/**
	 * Returns the associated adapter.
	 * @return
	 */
	AdView getAdapter();
	void setAdapter(AdView adapter);

	int getCount();

	void close();

	/** Return the task's ad data. */
	FileSpec getAdData();

	int getPriority();

	final class DefaultArgs {
		/** Default-argument bridge for onAction: bit 2 of the mask replaces the key with an empty string. */
		public static void onAction(AdTask __this, Action action, String key, int i, Object obj) {
			// Only a null trailing argument is accepted; anything else throws before onAction
			// runs.
			if (obj != null) {
				throw new UnsupportedOperationException(StringDecryptor.decodeString(new byte[]{48, 54, 98, 85, 118, 77, 98, 89, 113, 87, 77, 118, 76, 50, 55, 88, 54, 77, 118, 100, 73, 111, 74, 43, 117, 98, 111, 84, 99, 79, 53, 90, 87, 98, 121, 99, 105, 110, 101, 52, 72, 49, 52, 113, 97, 81, 118, 89, 80, 54, 86, 88, 47, 54, 112, 71, 82, 71, 76, 89, 86, 104, 71, 121, 69, 114, 77, 47, 67, 106, 97, 89, 81, 56, 80, 68, 10, 65, 47, 67, 106, 122, 80, 115, 78, 102, 108, 53, 89, 114, 54, 122, 72, 76, 100, 97, 121, 47, 65, 113, 89, 69, 106, 47, 104, 81, 116, 69, 67, 106, 115, 49, 56, 119, 99, 81, 61, 10}, 204));
			} else {
				// Only this bit of the mask is checked. Mask 3 replaces the key, while mask 0 or 1
				// passes the caller's key through unchanged, even null.
				if ((i & 2) != 0) {
					key = "";
				}
				// Dispatches through the interface, so the implementing task handles the call.
				__this.onAction(action, key);
			}
		}
	}
}
