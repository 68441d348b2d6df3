package app.cursor;

/**
 * 游标状态的公共父接口
 */
public interface CursorState {
}
