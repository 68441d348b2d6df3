/*
 * Empty type with no fields or methods, so its instances differ only by class.
 */
package com.github.dalveto.bean;

public class Footer {
}
