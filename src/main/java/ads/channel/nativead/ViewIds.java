/*
 * Holds four compile-time int constants named for ad view parts.
 */
package ads.channel.nativead;

public final class ViewIds {
    public final static int adContainer = 2131298044;
    public static final int titleText = 2131298040;
    public static final int adImage = 2131298039;
    public static final int closeButton = 2131298045;
}
