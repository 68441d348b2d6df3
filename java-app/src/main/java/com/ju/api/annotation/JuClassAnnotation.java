package com.ju.api.annotation;

/**
 * Annotation type that needs a description; with no retention declared, Java keeps it at class
 * retention.
 */
public @interface JuClassAnnotation {
    String description();
}
