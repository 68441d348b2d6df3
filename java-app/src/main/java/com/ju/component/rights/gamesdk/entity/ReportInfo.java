/*
 * Carries only an int resultCode, which reads 0 when unset.
 */
package com.ju.component.rights.gamesdk.entity;

public class ReportInfo {
    public int resultCode;
}
