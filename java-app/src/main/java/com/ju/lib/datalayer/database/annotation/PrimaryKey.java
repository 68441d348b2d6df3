/*
 * Runtime field annotation holding an AssignType, AUTO_INCREMENT or BY_MYSELF, for code that reads
 * it by reflection.
 */
package com.ju.lib.datalayer.database.annotation;

import com.ju.lib.datalayer.database.enums.AssignType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    AssignType value();
}
