// Stand-in for LitePal's org.litepal.annotation.Column: how a model field maps to its column.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    boolean unique() default false;

    /** Stored when a row is saved with this field null. */
    String defaultValue() default "";

    /** The field has no column. */
    boolean ignore() default false;
}
