/*
 * Conflict strategies for the Conflict annotation; REPLACE is the only one.
 */
package com.ju.lib.datalayer.database.enums;

public enum Strategy {
    REPLACE
}
