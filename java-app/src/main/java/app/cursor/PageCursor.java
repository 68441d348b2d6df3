/*
 * Declares a Cursor2 that is also Addressable; each state-changing method returns PageCursor, so
 * calls chain without casts.
 */
package app.cursor;

import memory.Addressable;
import memory.Range;

public interface PageCursor extends Addressable, Cursor2 {
    PageCursor with(Object value);

    PageCursor seekTo(int index);

    PageCursor copy();

    PageCursor first();

    PageCursor last();

    PageCursor reset();

    PageCursor setRange(Range range);

    PageCursor next();

    /**
     * Narrows current() to return a Range.
     */
    @Override
    Range current();

    PageCursor setIndex(int index);

    PageCursor setActive(boolean active);
}
