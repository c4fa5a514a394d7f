/*
 * Display callbacks for the load-more stages: waiting, loading, finished with empty and hasMore
 * flags, and error with a code and message.
 */
package cn.com.calbedor.travel.commonview.view.loadmore;

public interface LoadMoreUIHandler {

	public void onLoading(LoadMoreContainer container);

	public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

	public void onWaitToLoadMore(LoadMoreContainer container);

	public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);

}
