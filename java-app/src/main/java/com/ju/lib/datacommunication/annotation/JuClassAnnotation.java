/*
 * Declares an annotation with one required description. It has no retention policy, so it defaults
 * to CLASS and is not visible by reflection at run time.
 */
package com.ju.lib.datacommunication.annotation;

public @interface JuClassAnnotation {
    String description();
}
