/*
 * A grid version of the pull container. createRefreshableView builds the inner GridView from this
 * layout's own attributes, so grid settings written on this layout in XML reach the grid. The
 * adapter and the long-press menu info are forwarded to the inner grid. Because this class does
 * not implement the readiness checks, they come from its superclass.
 */
package cn.com.calbedor.travel.commonview.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可下拉刷新、上拉加载更多的 GridView，列数等属性写在布局里本控件上
 */
public class PullToRefreshGridView extends PullToRefreshAbsListViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // This runs inside the base constructor, before this subclass's own constructor body, so
        // it must use only its arguments.
        return new InternalGridView(context, attrs);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast holds because createRefreshableView always builds an InternalGridView; this
        // returns the info for the grid item that was long-pressed.
        return ((InternalGridView) refreshableView).getContextMenuInfo();
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    /**
     * 公开长按菜单信息的 GridView
     */
    private static class InternalGridView extends GridView {

        InternalGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Widens View's protected getContextMenuInfo to public so the outer layout can call it.
         */
        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo() {
            return super.getContextMenuInfo();
        }
    }
}
