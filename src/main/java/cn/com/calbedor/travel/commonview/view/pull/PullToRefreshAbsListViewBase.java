/*
 * Abstract base that wraps an AbsListView for PullToRefreshBase, places it in a FrameLayout holder
 * that also carries the empty view, and reports pull readiness from whether the first or last item
 * is fully shown. In modes 4 and 5 the list's scroll listener is this object, which fires
 * onRefresh(4) when the bottom is reached and forwards every scroll event to the caller's
 * listener. In other modes the caller's listener is set on the list directly. setMode and
 * setOnScrollListener together decide which listener the list holds.
 */
package cn.com.calbedor.travel.commonview.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

public abstract class PullToRefreshAbsListViewBase<T extends AbsListView> extends PullToRefreshBase<T> implements AbsListView.OnScrollListener {
	
	private View emptyView;

	/**
	 * Total item count recorded by the latest onScroll; the bottom check compares against it.
	 */
	private int mtotalItemCount;

	/**
	 * How many items before the end the automatic refresh fires; 0 means it fires only when the
	 * true last item is reached.
	 */
	private int ADVANCE_COUNT = 0;

	/**
	 * Index one past the last visible item, from the latest onScroll.
	 */
	private int bottomVisibleItem;

	/**
	 * Bottom index at which the automatic refresh last fired; -1 means none has fired, so the
	 * first match is allowed.
	 */
	private int lastSavedBottomVisibleItem = -1;

	/**
	 * Created in addRefreshableView, so setEmptyView works only after that has run.
	 */
	private FrameLayout refreshableViewHolder;

	private PullToRefreshOnScrollListener pullToRefreshOnScrollListener;

	public PullToRefreshAbsListViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAbsListViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshAbsListViewBase(Context context, int mode) {
		super(context, mode);
	}

	@Override
	public abstract ContextMenu.ContextMenuInfo getContextMenuInfo();

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only records positions; the decision to refresh waits for a scroll state change. For
		// example, first 10 plus visible 5 gives bottom 15, which matches a total of 15 when the
		// advance count is 0.
		mtotalItemCount = totalItemCount;
		bottomVisibleItem = firstVisibleItem + visibleItemCount;
		if (pullToRefreshOnScrollListener != null) {
			pullToRefreshOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// modes 4 and 5 load automatically when the bottom is reached
		if ((getMode() == 4 || getMode() == 5)) {
			// The second test stops a second refresh at the same bottom index, since scroll states
			// change many times while the list rests at the end.
			if (bottomVisibleItem == (mtotalItemCount - ADVANCE_COUNT) && lastSavedBottomVisibleItem != bottomVisibleItem) {
				if (getOnRefreshListener() != null) {
					// Stored before onRefresh runs, so this bottom is blocked even when the
					// listener returns false and the view does not enter refreshing.
					lastSavedBottomVisibleItem = bottomVisibleItem;
					if (getOnRefreshListener().onRefresh(4)) {
						setRefreshingInternal(true);
					}
				}
			}
		}
		// Forwarded in every mode, after the automatic check, so the caller still sees state
		// changes while this object owns the list's listener.
		if (pullToRefreshOnScrollListener != null) {
			pullToRefreshOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * For example, with count 3 and 20 items, the refresh fires when the bottom index equals 17.
	 */
	public void setAdvanceCount(int count) {
		ADVANCE_COUNT = count;
	}

	/**
	 * 设置自动下拉的可用性
	 *
	 * @param able
	 */
	public void setCurrentBottomAutoRefreshAble(boolean able) {
		// Resetting to -1 lets the next arrival at the trigger position fire again.
		if (able) {
			lastSavedBottomVisibleItem = -1;
		} else {
			// Sets the saved index to the trigger position for the current adapter size, so
			// reaching it now does not fire until the item count grows; with no adapter the saved
			// index is left as it was.
			if(((AbsListView)refreshableView).getAdapter()!=null){
				lastSavedBottomVisibleItem = ((AbsListView)refreshableView).getAdapter().getCount() - ADVANCE_COUNT;
			}
		}
	}

	/**
	 * 设置回到顶部view
	 *
	 * @param mTopImageView
	 */
	public void setBackToTopView(ImageView mTopImageView) {
		mTopImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only ListView and GridView are moved to position 0; other AbsListView types
				// ignore the click.
				if (refreshableView instanceof ListView) {
					((ListView) refreshableView).setSelection(0);
				} else if (refreshableView instanceof GridView) {
					((GridView) refreshableView).setSelection(0);
				}
			}
		});
	}

	public final void setEmptyView(View newEmptyView) {
		// Remove Empty View from refreshable view
		if (null != emptyView) {
			// Detaches the previous empty view from the holder so that only one is shown over the
			// list.
			refreshableViewHolder.removeView(emptyView);
		}
		if (null != newEmptyView) {
			// A view that still has a parent cannot be added to another ViewGroup, so it is taken
			// out of its old one first.
			ViewParent newEmptyViewParent = newEmptyView.getParent();
			if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
				((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
			}
			// Fills the holder, stacked in the FrameLayout with the list.
			refreshableViewHolder.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// The list is told about the new view, or about null to clear it, so it can switch between
		// itself and the empty view as its adapter fills or empties.
		if (refreshableView instanceof EmptyViewMethodAccessor) {
			((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(newEmptyView);
		} else {
			((AbsListView) refreshableView).setEmptyView(newEmptyView);
		}
		emptyView = newEmptyView;
	}

	public final PullToRefreshOnScrollListener getOnScrollListener() {
		return pullToRefreshOnScrollListener;
	}

	/**
	 * In modes 4 and 5 the listener is only stored, because this object stays registered on the
	 * list and forwards events to it.
	 */
	public final void setOnScrollListener(PullToRefreshOnScrollListener onScrollListener) {
		this.pullToRefreshOnScrollListener = onScrollListener;
		if (getMode() != 4 && getMode() != 5) {
			((AbsListView) refreshableView).setOnScrollListener(pullToRefreshOnScrollListener);
		}
	}

	@Override
	protected void addRefreshableView(Context context, T refreshableView) {
		// Wraps the list so the empty view can share its space; weight 1 with height 0 gives the
		// holder all vertical space the other children leave free.
		refreshableViewHolder = new FrameLayout(context);
		refreshableViewHolder.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(refreshableViewHolder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isFirstItemVisible();
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isLastItemVisible();
	}

	/**
	 * Returns whether the Top of the List is currently visible to the user.
	 *
	 * @return Whether the Top of the List is currently visible
	 */
	private boolean isFirstItemVisible() {
		// An empty list counts as being at the top, so a pull down is allowed.
		if (((AbsListView) refreshableView).getCount() == 0) {
			return true;
		} else {
			if (((AbsListView) refreshableView).getFirstVisiblePosition() == 0) {
				final View firstVisibleChild = ((AbsListView) refreshableView).getChildAt(0);
				if (firstVisibleChild != null) {
					// Ready only when item 0 is the first child and its top edge is not above the
					// list's top; if no child exists yet, the method falls through to false.
					return firstVisibleChild.getTop() >= ((AbsListView) refreshableView).getTop();
				}
			}
		}
		return false;
	}

	/**
	 * Returns whether the bottom of the ListView is currently visible to the
	 * user.
	 *
	 * @return Whether the bottom of the List is currently visible
	 */
	private boolean isLastItemVisible() {
		final int count = ((AbsListView) refreshableView).getCount();
		final int lastVisiblePosition = ((AbsListView) refreshableView).getLastVisiblePosition();
		// An empty list counts as being at the bottom.
		if (count == 0) {
			return true;
		} else if (lastVisiblePosition == count - 1) {
			// Turns the adapter position into a child index. For example, first visible 12 and
			// last visible 19 with 20 items gives child 7, whose bottom must not pass the list's
			// bottom.
			final int childIndex = lastVisiblePosition - ((AbsListView) refreshableView).getFirstVisiblePosition();
			final View lastVisibleChild = ((AbsListView) refreshableView).getChildAt(childIndex);
			if (lastVisibleChild != null) {
				return lastVisibleChild.getBottom() <= ((AbsListView) refreshableView).getBottom();
			}
		}

		return false;
	}

	@Override
	public void setMode(int mode) {
		// The superclass stores the mode before the listener is chosen, and both getMode checks in
		// this class read that stored value.
		super.setMode(mode);
		switch (mode) {
		case 4:
		case 5:
			((AbsListView) refreshableView).setOnScrollListener(this);
			break;
		default:
			((AbsListView) refreshableView).setOnScrollListener(pullToRefreshOnScrollListener);
			break;
		}
	}

	/**
	 * Marker type with no methods of its own, accepted by setOnScrollListener and handed to the
	 * list as its scroll listener.
	 */
	public static interface PullToRefreshOnScrollListener extends AbsListView.OnScrollListener {

	}
}
