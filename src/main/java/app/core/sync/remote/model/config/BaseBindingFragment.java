/*
 * Runtime-retained annotation that attaches a string key to a field or method, so reflection can
 * read it.
 */
package app.core.sync.remote.model.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 为字段或方法标注键名。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface BaseBindingFragment {

    // The key, for example "r1" on PayloadHolder's label.
    String value();
}
