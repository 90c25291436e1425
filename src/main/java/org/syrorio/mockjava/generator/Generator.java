/*
 * Marks a generator class with the schema tag it serves, such as "@integer".
 */
package org.syrorio.mockjava.generator;

public @interface Generator {
    public String tag() default "";
}
