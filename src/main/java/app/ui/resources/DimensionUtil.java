package app.ui.resources;

import app.core.base.context.ApplicationProvider;

public final class DimensionUtil {
    public static final DimensionUtil INSTANCE = new DimensionUtil();

    public final int dpToPx(float dp) {
        return (int) ((dp * ApplicationProvider.getApplication().getResources().getDisplayMetrics().density) + 0.5f);
    }
}
