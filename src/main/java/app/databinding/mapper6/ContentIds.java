/*
 * Exposes one int constant, contentId, which is set once when the class loads.
 */
package app.databinding.mapper6;

public final class ContentIds {

    public static final int contentId;

    static {
        contentId = 2131298158;
    }
}
