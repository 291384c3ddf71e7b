/*
 * Holds two compile-time int constants, primaryId and secondaryId.
 */
package ads.channel.nativead;

public final class ResourceIds {
    public final static int primaryId = 2131493432;
    public final static int secondaryId = 2131493431;
}
