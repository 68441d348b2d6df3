/*
 * Declares an empty type with no fields or methods.
 */
package com.alvilor.bean;

public class ExitAppBean {
}
