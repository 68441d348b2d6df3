/*
 * Declares an empty public class with no fields or methods.
 */
package com.service;

public class EventRestartSocket {
}
