/*
 * Routed service that exposes a settable text value and an enabled flag.
 */
package app.databinding.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TextProvider extends IProvider {
    void setText(String text);

    String getText();

    boolean isEnabled();
}
