/*
 * Empty class with no fields or methods; only its type can carry meaning.
 */
package com.alvilor.bean;

public class LoginSuccessful {
}
