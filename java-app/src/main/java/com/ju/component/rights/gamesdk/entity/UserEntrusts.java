/*
 * Holds a public list of UsrEntrust entries, read and written directly.
 */
package com.ju.component.rights.gamesdk.entity;

import java.util.List;

public class UserEntrusts {
    public List<UsrEntrust> usrEntrust;
}
