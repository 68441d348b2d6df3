package in.srain.cube.views.ptr.loadmore;

import android.view.View;

/**
 * Contract for a view that shows a load-more footer and hands its states and requests to the
 * handlers set on it.
 */
public interface LoadMoreContainer {
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);

    void setShowLoadingForFirstPage(boolean showLoading);

    void setAutoLoadMore(boolean autoLoadMore);

    /**
     * @param loadMoreView view to display when loading more
     */
    void setLoadMoreView(View loadMoreView);

    /**
     * @param loadMoreUIHandler handler for ui view
     */
    void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler);

    void setLoadMoreHandler(LoadMoreHandler loadMoreHandler);

}
