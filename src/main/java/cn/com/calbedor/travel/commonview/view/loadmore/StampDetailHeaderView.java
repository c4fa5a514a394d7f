/*
 * A pull-down header for a stamp detail page, driven by the PtrFrameLayout library through its
 * PtrUIHandler callbacks. While the user drags, it shows a prompt to pull for the previous stamp.
 * When the drag crosses the refresh offset it shows a release prompt, and during a refresh it
 * spins a loading icon, which it hides again on completion or reset. The page calls dataFinish
 * instead when there is no earlier stamp. The only state is the two child views found after the
 * layout is inflated into this RelativeLayout.
 */
package cn.com.calbedor.travel.commonview.view.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.calbedor.travel.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 印记详情的下拉头部：下拉加载上一篇印记，已是第一篇时提示没有了
 */
public class StampDetailHeaderView extends RelativeLayout implements PtrUIHandler {

    private ImageView loadingImage;
    private TextView loadText;

    public StampDetailHeaderView(Context context) {
        super(context);
        // Passing this as the root attaches the inflated children to this view, which is why the
        // two findViewById calls must come after inflate.
        LayoutInflater.from(context).inflate(R.layout.view_ptrrefresher, this);
        loadingImage = (ImageView) findViewById(R.id.img_header);
        loadText = (TextView) findViewById(R.id.id_header_tv_tip);
    }

    /**
     * 已经是第一篇印记
     */
    public void dataFinish() {
        // Stops the endless rotation started in onUIRefreshBegin before hiding the icon.
        loadingImage.clearAnimation();
        loadingImage.setVisibility(View.GONE);
        loadText.setText(R.string.text_stamp_first);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        loadingImage.clearAnimation();
        loadingImage.setVisibility(View.GONE);
        loadText.setText(R.string.text_stamp_pull_previous);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        loadText.setText(R.string.text_stamp_pull_previous);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        loadingImage.setVisibility(View.VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        // A repeat count of -1 (Animation.INFINITE) keeps the 800 ms linear turn going until
        // clearAnimation runs in onUIRefreshComplete, onUIReset or dataFinish.
        rotate.setRepeatCount(-1);
        rotate.setDuration(800);
        loadingImage.setImageResource(R.drawable.icon_loading);
        loadingImage.startAnimation(rotate);
        loadText.setText(R.string.text_loading);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        loadingImage.clearAnimation();
        loadingImage.setVisibility(View.GONE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Text changes only while the finger is down and the frame is in its prepare status; any
        // other move keeps whatever text is already set.
        if (!isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        int offset = ptrIndicator.getOffsetToRefresh();
        // Only the move that crosses the offset changes the text. With an offset of 100, going
        // from 95 to 105 shows the release prompt, going from 105 to 110 changes nothing, and
        // going from 105 back to 98 restores the pull prompt.
        if (ptrIndicator.getCurrentPosY() > offset && ptrIndicator.getLastPosY() <= offset) {
            loadText.setText(R.string.text_stamp_release_previous);
        } else if (ptrIndicator.getCurrentPosY() <= offset && ptrIndicator.getLastPosY() > offset) {
            loadText.setText(R.string.text_stamp_pull_previous);
        }
    }
}
