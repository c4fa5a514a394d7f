package cn.com.calbedor.travel.commonview.view.loadmore;

public interface LoadMoreHandler {

	/**
	 * Asked for the next page; the result goes back through loadMoreFinish or loadMoreError.
	 */
	public void onLoadMore(LoadMoreContainer loadMoreContainer);

}
