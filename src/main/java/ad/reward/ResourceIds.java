/*
 * Holds one integer resource identifier constant for other code to reference.
 */
package ad.reward;

public final class ResourceIds {
    public static final int RESOURCE_ID = 2131230838;
}
