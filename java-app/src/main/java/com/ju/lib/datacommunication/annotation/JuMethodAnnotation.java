/*
 * Declares an annotation that requires description, parameters and return text. It declares no
 * retention, so it is kept at CLASS level.
 */
package com.ju.lib.datacommunication.annotation;

public @interface JuMethodAnnotation {
    String description();

    String parameters();

    String returnDes();
}
