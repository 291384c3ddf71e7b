/*
 * Exposes one compile-time int constant, logo, for other code.
 */
package ads.channel.nativead;

public final class AdLogoResources {
    public final static int logo = 2131231638;
}
