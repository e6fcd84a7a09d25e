/*
 * Runtime-visible annotation carrying one boolean, true unless set otherwise.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Toggle {

    boolean value() default true;
}
