/*
 * Footer view that shows load-more progress under a ListView in response to LoadMoreUIHandler
 * calls from a LoadMoreContainer. It inflates a shared refresher layout and starts GONE.
 * onWaitToLoadMore and onLoading make it visible. onLoadFinish detaches it from its parent list,
 * and onLoadError stops the spinner and shows a failure message.
 */
package cn.com.calbedor.travel.commonview.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.calbedor.travel.R;

public class ListViewFooterView extends RelativeLayout implements LoadMoreUIHandler{
    private ImageView loadingImage;
    private TextView loadText;
    public ListViewFooterView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public ListViewFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        setupViews();
    }
    public ListViewFooterView(Context context) {
        this(context,null);
    }

    /**
     * Inflates into this RelativeLayout and caches the image and text children; hiding the footer
     * here keeps it invisible until the container reports the first waiting or loading stage.
     */
    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.view_ptrrefresher, this);
        loadingImage=(ImageView)findViewById(R.id.img_header);
        loadText=(TextView)findViewById(R.id.id_header_tv_tip);
        setVisibility(View.GONE);
    }
    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        loadingImage.setVisibility(View.VISIBLE);
        // Full turn around the image's own centre (0.5f of its width and height), linear speed,
        // repeat count -1 so it spins until cleared, 800 ms per turn.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotate.setInterpolator(interpolator);
        rotate.setRepeatCount(-1);
        rotate.setDuration(800);
        loadingImage.setImageResource(R.drawable.icon_loading);
        loadingImage.startAnimation(rotate);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty,
                             boolean hasMore) {
        // The footer is removed from the list whether or not more data remains, so neither hasMore
        // nor empty changes the result; the parent must be a ListView, or the cast throws.
        if (!hasMore) {
            if(((ListView)getParent()!=null)){
                ((ListView)getParent()).removeFooterView(this);
            }
        } else {
            if(((ListView)getParent()!=null)){
                ((ListView)getParent()).removeFooterView(this);
            }
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        // Shows fixed text with the spinner INVISIBLE, so it still holds its layout space and the
        // text does not shift when loading starts.
        setVisibility(VISIBLE);
        loadText.setText("正在加载");
        loadingImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode,
                            String errorMessage) {
        // Only the animation and image change; the footer's visibility and the image's visibility
        // stay as the previous stage left them.
        loadingImage.clearAnimation();
        loadingImage.setImageResource(R.mipmap.ic_launcher);
        loadText.setText("加载失败");
    }
}
