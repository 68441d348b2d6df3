package in.srain.cube.views.ptr.loadmore;

/**
 * Footer state callbacks, one per load-more stage, so that a footer view can redraw itself for
 * each stage.
 */
public interface LoadMoreUIHandler {

    /**
     *
     * when the content view has reach its bottom
     * 滑到底部了
     */
    void onWaitToLoadMore();

    /**
     * when load more completed
     * 加载完成了
     */
    void onLoadFinish();

    /**
     * on loading more
     * 正在加载更多
     */
    void onLoading();

    /**
     * load error
     * 加载出错
     */
    void onLoadError(int errorCode, String errorMessage);

    /**
     * load more view visable
     * 设置加载更多的view是否可见
     */
    void onLoadVisable(boolean visable);

}
