/*
 * Finds a child view by id and caches the result in a SparseArray stored as the parent's tag, so
 * repeated lookups for the same id skip findViewById.
 */
package cn.com.calbedor.travel.commonview.view.pull;

import android.util.SparseArray;
import android.view.View;

/**
 * 按 id 查找子控件，找到的控件缓存在父控件的 tag 里
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static View get(View view, int id) {
        // The parent's tag must be empty or already hold this SparseArray; a tag of any other type
        // makes this cast throw ClassCastException.
        SparseArray<View> views = (SparseArray<View>) view.getTag();
        if (views == null) {
            views = new SparseArray<>();
            view.setTag(views);
        }
        View child = views.get(id);
        // An id that is not found stores null, so that id is searched again on every call.
        if (child == null) {
            child = view.findViewById(id);
            views.put(id, child);
        }
        return child;
    }
}
