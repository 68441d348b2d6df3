/*
 * An empty class with no fields or methods.
 */
package lptv.Bean;

public class PointerBean {

}
