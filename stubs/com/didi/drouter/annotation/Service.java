// Stand-in for DRouter's @Service (io.github.didi:drouter-api, not served here): kept at run time, so that the service table stand-in reads each class's functions from it.
package com.didi.drouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
    /** The types the class is handed out for. */
    Class<?>[] function();

    /** 0: a new instance each time; 1: kept weakly; 2: one instance. */
    int cache() default 0;
}
