package app.cursor;

/**
 * Cursor over an indexed sequence with an index and an <em>active</em> flag.
 * State-changing methods return a {@link Cursor2} for fluent usage.
 */
public interface Cursor2 extends CursorState {

    /**
     * Set cursor to an absolute index.
     */
    Cursor2 setIndex(int newIndex);

    /**
     * Mark cursor active/inactive.
     */
    Cursor2 setActive(boolean active);

    /**
     * @return current cursor position
     */
    int index();

    /**
     * @return whether current position is at the final element
     */
    boolean isLast();
}
