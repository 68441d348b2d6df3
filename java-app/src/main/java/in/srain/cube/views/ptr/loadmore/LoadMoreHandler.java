/*
 * Callback invoked when a list should fetch its next page.
 */
package in.srain.cube.views.ptr.loadmore;

public interface LoadMoreHandler {
    void onLoadMore();
}
