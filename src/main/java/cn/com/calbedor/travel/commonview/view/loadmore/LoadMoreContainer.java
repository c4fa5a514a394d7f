package cn.com.calbedor.travel.commonview.view.loadmore;

import android.view.View;
import android.widget.AbsListView;

/**
 * Contract for a list that loads further pages: a LoadMoreHandler fetches the data and a
 * LoadMoreUIHandler shows the progress.
 */
public interface LoadMoreContainer {
	/**
	 * give a callback to user for load more
	 */
	public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler);

	/**
	 * give a callback to user for load more UI change
	 */
	public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler);

	/**
	 * load more complete
	 *
	 * @param emptyResult is result empty
	 * @param hasMore has more data
	 */
	public void loadMoreFinish(boolean emptyResult, boolean hasMore);

	/**
	 * call when load more error
	 * @param errorCode code, user defined
	 * @param errorMessage message
     */
	public void loadMoreError(int errorCode, String errorMessage);

	/**
	 * set custom view to replace default view
	 */
	public void setLoadMoreView(View customView);

	/**
	 * enable auto load more when scrolling
     */
	public void setAutoLoadMore(boolean enable);

	/**
	 * keep compatible with {@link AbsListView.OnScrollListener}
     */
	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener);

	/**
	 * Whether the loading display is shown for the first page as well.
	 */
	public void setShowLoadingForFirstPage(boolean isShowLoading);
}
