/*
 * Pull-to-refresh header for PtrFrameLayout whose PtrUIHandler callbacks all have empty bodies, so
 * reset, prepare, begin, complete and position changes during a pull change nothing on screen. Its
 * constructors add no children, so the header takes no content from the refresher layout.
 */
package cn.com.calbedor.travel.commonview.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.calbedor.travel.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class NoHeaderView extends RelativeLayout implements PtrUIHandler {
    private ImageView loadingImage;
    private TextView loadText;
    public NoHeaderView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    /**
     * Only hands the arguments to RelativeLayout; the image and text fields stay null here.
     */
    public NoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }
    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.view_ptrrefresher, this);
        loadingImage=(ImageView)findViewById(R.id.img_header);
        loadText=(TextView)findViewById(R.id.id_header_tv_tip);
    }
    public NoHeaderView(Context context) {
        this(context,null);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }

}
