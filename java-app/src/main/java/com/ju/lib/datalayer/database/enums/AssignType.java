/*
 * The two ways a primary key value can be assigned, used as annotation values.
 */
package com.ju.lib.datalayer.database.enums;

public enum AssignType {
    AUTO_INCREMENT, BY_MYSELF
}
