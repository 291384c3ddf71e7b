package app.ui.main.core;

/** Holds a raw resource id. */
public final class PageLayout {
    public static final int pageLayoutId = 2131298158;

    private PageLayout() {
    }
}
