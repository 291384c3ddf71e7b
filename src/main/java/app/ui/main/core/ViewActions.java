/*
 * View operations: navigate to a URL with headers, and set color, height, index and title.
 */
package app.ui.main.core;

import java.util.Map;

public interface ViewActions {
    void navigate(String url, Map<String, String> headers);

    void setColor(int color);

    void setHeight(int height);

    void setIndex(int index);

    void setTitle(String title);
}
