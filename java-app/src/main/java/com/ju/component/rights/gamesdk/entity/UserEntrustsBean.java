/*
 * Pairs an int result code with the UserEntrusts object carrying the list.
 */
package com.ju.component.rights.gamesdk.entity;

public class UserEntrustsBean {
    public int resultCode;
    public UserEntrusts userEntrusts;
}
