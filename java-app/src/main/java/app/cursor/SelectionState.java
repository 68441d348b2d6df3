/*
 * Declares per-index selection, expansion, visibility and focus state over CursorState, with
 * mutators returning SelectionState for chaining.
 */
package app.cursor;

import java.util.Set;

public interface SelectionState extends CursorState {
    /**
     * Nine int constants, 0 through 8; no method declared here uses them.
     */
    int STATE_0 = 0;
    int STATE_1 = 1;
    int STATE_2 = 2;
    int STATE_3 = 3;
    int STATE_4 = 4;
    int STATE_5 = 5;
    int STATE_6 = 6;
    int STATE_7 = 7;
    int STATE_8 = 8;

    boolean isSelected(int index);

    SelectionState setAll(boolean selected);

    int indexOfSelected(int ordinal);

    SelectionState select(int index, boolean toggle);

    SelectionState selectRange(int start, int end, boolean additive, boolean toggle);

    boolean isExpanded(int index);

    SelectionState toggleRange(int start, int end);

    /**
     * Being a Set, each selected index appears at most once.
     */
    Set<Integer> selectedIndices();

    SelectionState setExpanded(int index, boolean expanded);

    boolean isVisible(int index);

    SelectionState focus(int index);

    boolean hasSelection();
}
