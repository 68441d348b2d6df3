/*
 * Empty interface whose only content is the annotation.Marker annotation.
 */
package app.net.log;

@annotation.Marker
public interface ServiceMarker {
}
