package annotation;

/**
 * 标记注解
 */
public @interface Marker {
}
