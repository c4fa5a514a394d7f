/*
 * Lets a list view accept an empty view through an internal setter as well as a public one.
 */
package cn.com.calbedor.travel.commonview.view.pull;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);

}
