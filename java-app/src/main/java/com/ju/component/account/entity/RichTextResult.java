/*
 * Holds a result code plus a list of rich-content entries, whose type declares no fields.
 */
package com.ju.component.account.entity;

import java.util.List;

public class RichTextResult {
    public int resultCode;
    public List<RichContentsEntity> richContents;

    public static class RichContentsEntity {
    }
}
