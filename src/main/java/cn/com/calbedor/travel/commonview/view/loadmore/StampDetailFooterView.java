/*
 * Footer that shows load-more progress for a stamp detail list, driven by LoadMoreUIHandler calls
 * from a LoadMoreContainer. It starts GONE and becomes visible on the first waiting or loading
 * call. onLoading starts a spinning image with a resource string, and the waiting, finish and
 * error stages stop and hide the spinner through hideRotateView before setting their fixed text.
 */
package cn.com.calbedor.travel.commonview.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.calbedor.travel.R;

public class StampDetailFooterView extends RelativeLayout implements LoadMoreUIHandler {
    private ImageView loadingImage;
    private TextView loadText;
    public StampDetailFooterView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public StampDetailFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        setupViews();
    }
    public StampDetailFooterView(Context context) {
        this(context,null);
    }

    /**
     * Inflates the shared refresher layout into this RelativeLayout and caches its image and text
     * children, which every callback below depends on.
     */
    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.view_ptrrefresher, this);
        loadingImage=(ImageView)findViewById(R.id.img_header);
        loadText=(TextView)findViewById(R.id.id_header_tv_tip);
        setVisibility(View.GONE);
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        hideRotateView();
        loadText.setText("上拉加载下一篇印记");
    }
    /**
     * Clearing the animation first stops the endlessly repeating rotation started in onLoading, so
     * no animation is left running on the image once it is hidden.
     */
    private void hideRotateView(){
        loadingImage.clearAnimation();
        loadingImage.setVisibility(View.GONE);
    }
    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty,
            boolean hasMore) {
        hideRotateView();
        // Only hasMore picks the message; the empty flag is not read.
        if (!hasMore) {
            loadText.setText("已经没有印记了");
        } else {
            loadText.setText("加载完毕");
        }
    }
    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        loadingImage.setVisibility(View.VISIBLE);
        // Rotates 0 to 360 degrees about the image centre at linear speed, repeating without end
        // (count -1), one turn every 800 ms.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotate.setInterpolator(interpolator);
        rotate.setRepeatCount(-1);
        rotate.setDuration(800);
        loadingImage.setImageResource(R.drawable.icon_loading);
        loadingImage.startAnimation(rotate);
        loadText.setText(getResources().getString(R.string.text_loading));
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode,
            String errorMessage) {
        hideRotateView();
        loadText.setText("加载失败");
    }

}
