/*
 * Long-pressing one of the first count cells starts a drag. The cell is drawn into a bitmap and
 * hidden, and dispatchDraw paints that copy, slightly transparent, under the finger. During the
 * move, whenever the finger enters another draggable cell, the adapter exchanges the two and the
 * drag position follows. On up or cancel the adapter shows the item again and refreshes, the
 * parent may intercept touches again, and a copied cancel event ends GridView's own press.
 * dispatchTouchEvent records the down point because onItemLongClick gets no coordinates.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.calbedor.travel.commonview.adapter.DragImagesAdapter;

/**
 * 可拖动排序的图片网格：长按一张图片后拖动，经过别的图片时通过 DragImagesAdapter.exchange 交换位置，
 * 最后的"添加"格子不参与拖动
 */
public class DragGridView extends GridView implements AdapterView.OnItemLongClickListener {

    /**
     * 可拖动的图片数量（不含添加按钮）
     */
    private int count;
    /**
     * INVALID_POSITION means no drag is running. onTouchEvent then leaves the event to normal
     * GridView handling.
     */
    private int dragPosition = INVALID_POSITION;
    /**
     * 跟着手指移动的图片
     */
    private Bitmap dragBitmap;
    private Paint dragPaint;
    /**
     * Last ACTION_DOWN point in this view's coordinates, recorded before the long press fires.
     */
    private int downX;
    private int downY;
    /**
     * Current finger position. The copy is drawn at this point minus the offset.
     */
    private int touchX;
    private int touchY;
    /**
     * 按下点在被拖动格子里的偏移
     */
    private int offsetX;
    private int offsetY;

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        dragPaint = new Paint();
        // Alpha 200 of 255 draws the dragged copy slightly see-through.
        dragPaint.setAlpha(200);
        setOnItemLongClickListener(this);
    }

    /**
     * Set this to the number of image items. Positions at or beyond it, such as the add cell at
     * index count, never start a drag and never take part in an exchange.
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false lets the long press pass on, for example on the add cell. The casts
        // further down depend on this adapter type check.
        if (position >= count || !(getAdapter() instanceof DragImagesAdapter)) {
            return false;
        }
        dragPosition = position;
        dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(dragBitmap));
        // For example, a down at (250, 400) on a cell whose left/top is (200, 300) gives an offset
        // of (50, 100). That point of the image then stays under the finger.
        offsetX = downX - view.getLeft();
        offsetY = downY - view.getTop();
        touchX = downX;
        touchY = downY;
        // Hides the real cell so only the floating copy is seen.
        view.setVisibility(View.INVISIBLE);
        ((DragImagesAdapter) getAdapter()).setShowDropItem(false);
        // 拖动时不让外层的滚动控件抢走触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchX = (int) ev.getX();
                touchY = (int) ev.getY();
                int position = pointToPosition(touchX, touchY);
                // An exchange needs a real cell that is inside the draggable range and differs
                // from the current one. For example, dragging from 0 over cell 2 calls exchange(0,
                // 2), and dragPosition becomes 2, so the next cell is compared from there.
                if (position != INVALID_POSITION && position < count && position != dragPosition) {
                    ((DragImagesAdapter) getAdapter()).exchange(dragPosition, position);
                    dragPosition = position;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag(ev);
                break;
        }
        // Every event is consumed during a drag and super is not called, so GridView neither
        // scrolls nor fires clicks.
        return true;
    }

    private void stopDrag(MotionEvent ev) {
        // Cleared first so the next dispatchDraw no longer paints the floating copy.
        dragPosition = INVALID_POSITION;
        dragBitmap = null;
        DragImagesAdapter adapter = (DragImagesAdapter) getAdapter();
        adapter.setShowDropItem(true);
        adapter.notifyDataSetChanged();
        getParent().requestDisallowInterceptTouchEvent(false);
        // 让 GridView 结束这次按下，不再当作点击
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            // Drawn after the children so the copy appears above every cell.
            canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, dragPaint);
        }
    }
}
