/*
 * A list version of the pull container. The inner ListView is built from this layout's attributes,
 * and a few common list calls are forwarded to it so pages need not unwrap the child: adapter,
 * header views, item clicks, selection and the first visible position. The readiness checks come
 * from the superclass, because this class does not implement them.
 */
package cn.com.calbedor.travel.commonview.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载更多的 ListView
 */
public class PullToRefreshListView extends PullToRefreshAbsListViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // This runs inside the base constructor, before this subclass's constructor body, so it
        // may use only its arguments.
        return new InternalListView(context, attrs);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast holds because createRefreshableView always builds an InternalListView.
        return ((InternalListView) refreshableView).getContextMenuInfo();
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void addHeaderView(View view) {
        // Header views added here sit inside the ListView and count in its positions, unlike the
        // pull header hidden by the outer layout.
        refreshableView.addHeaderView(view);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    /**
     * The position counts any header views added through addHeaderView.
     */
    public void setSelection(int position) {
        refreshableView.setSelection(position);
    }

    public int getFirstVisiblePosition() {
        return refreshableView.getFirstVisiblePosition();
    }

    /**
     * 公开长按菜单信息的 ListView
     */
    private static class InternalListView extends ListView {

        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Widens View's protected getContextMenuInfo to public so the outer layout can forward it.
         */
        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo() {
            return super.getContextMenuInfo();
        }
    }
}
