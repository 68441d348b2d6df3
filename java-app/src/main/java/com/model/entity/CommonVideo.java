/*
 * Empty class with no fields or methods.
 */
package com.model.entity;

public class CommonVideo {
}
