/*
 * Paging controller around a CubeScrollView child that it finds after inflation. At the bottom of
 * the content it either starts a load at once (autoLoadMore) or asks the UI handler to show a
 * waiting state. A load is sent to LoadMoreHandler and ended by loadMoreFinish or loadMoreError.
 * isLoading blocks overlapping loads, and hasMore stops loading after the last page.
 * LoadMoreUIHandler is told of each state so the footer view can change.
 */
package cn.com.calbedor.travel.commonview.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * 包着 CubeScrollView 的加载更多容器：滚动到底部时加载下一页，加载更多的 View 加在 ScrollView 内容的最后
 */
public class LoadMoreScrollViewContainer extends LinearLayout implements LoadMoreContainer,
        CubeScrollView.OnScrollChangedListener {

    private CubeScrollView scrollView;
    private LoadMoreHandler loadMoreHandler;
    private LoadMoreUIHandler loadMoreUIHandler;
    private boolean autoLoadMore = true;
    private boolean showLoadingForFirstPage = true;
    /**
     * True until the first loadMoreFinish. Together with showLoadingForFirstPage it decides
     * whether the first load shows the loading UI.
     */
    private boolean isFirstLoad = true;
    /**
     * Set while a request is out, and cleared by loadMoreFinish or loadMoreError.
     */
    private boolean isLoading;
    private boolean hasMore = true;

    public LoadMoreScrollViewContainer(Context context) {
        super(context);
    }

    public LoadMoreScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present at inflation are scanned. If several are CubeScrollViews the last
        // one is used, and with none, scrollView stays null.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CubeScrollView) {
                scrollView = (CubeScrollView) getChildAt(i);
                scrollView.setOnScrollChangedListener(this);
            }
        }
    }

    @Override
    public void onScrollChanged(CubeScrollView scrollView) {
        View content = scrollView.getChildAt(0);
        // Bottom test: for example, scrollY 1200 plus height 800 reaches a content height of 2000.
        // This fires on every scroll change at the bottom, so the guards in tryToLoadMore stop
        // repeated requests.
        if (content != null && scrollView.getScrollY() + scrollView.getHeight() >= content.getHeight()) {
            if (autoLoadMore) {
                tryToLoadMore();
            } else if (!isLoading && hasMore && loadMoreUIHandler != null) {
                loadMoreUIHandler.onWaitToLoadMore(this);
            }
        }
    }

    private void tryToLoadMore() {
        // Ignores calls while a load is running or after the last page.
        if (isLoading || !hasMore) {
            return;
        }
        isLoading = true;
        // The loading UI shows for every load except the first one when showLoadingForFirstPage is
        // false.
        if (loadMoreUIHandler != null && (!isFirstLoad || showLoadingForFirstPage)) {
            loadMoreUIHandler.onLoading(this);
        }
        if (loadMoreHandler != null) {
            loadMoreHandler.onLoadMore(this);
        }
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        this.loadMoreHandler = loadMoreHandler;
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler) {
        this.loadMoreUIHandler = loadMoreUIHandler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        isLoading = false;
        isFirstLoad = false;
        // hasMore comes from the caller. Once it is false, no later scroll or footer tap starts a
        // load.
        this.hasMore = hasMore;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        // An error leaves hasMore and isFirstLoad as they were, so a later scroll to the bottom or
        // a footer tap can start another load.
        isLoading = false;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    /**
     * 加载更多的 View 加在 ScrollView 内容（须是 ViewGroup）的最后，点击它也会加载
     */
    @Override
    public void setLoadMoreView(View customView) {
        ((ViewGroup) scrollView.getChildAt(0)).addView(customView);
        // A tap goes through the same guarded path, so taps during a load or after the last page
        // do nothing.
        customView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToLoadMore();
            }
        });
    }

    @Override
    public void setAutoLoadMore(boolean enable) {
        // When false, reaching the bottom only signals onWaitToLoadMore, and loads start only from
        // a footer tap.
        autoLoadMore = enable;
    }

    /**
     * ScrollView 没有列表的滚动事件，这里不使用
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
    }

    @Override
    public void setShowLoadingForFirstPage(boolean isShowLoading) {
        showLoadingForFirstPage = isShowLoading;
    }
}
