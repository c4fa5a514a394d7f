/*
 * Bottom popup that offers five share targets through the Umeng ShareAction API, all built from
 * one ShareInfoEntity. The constructor inflates the layout, wires every target and the cancel
 * button to onClick, and configures the window. It also dims the host activity right away through
 * backgroundAlpha(0.4f), and onDismiss restores alpha 1, so the object should be created just
 * before it is shown. Each share sets this instance as its callback. Success and error show a
 * toast and close the popup, while cancel leaves it open.
 */
package cn.com.calbedor.travel.commonview.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.bean.ShareInfoEntity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SharePopWindow extends PopupWindow implements View.OnClickListener ,UMShareListener,PopupWindow.OnDismissListener{
    private Activity mContext;
    private View mPopView;

    private LinearLayout llt_pop_window;
    private TextView txt_share_weixin,txt_share_weixin_friends,txt_share_weibo,txt_share_qq,txt_share_qq_zone;
    private Button btn_cancel;

    /**
     * Source of every share: the url, title, content and image URL for the web cards, plus
     * getWeiboContent text for SINA.
     */
    private ShareInfoEntity shareInfoEntity;

    public SharePopWindow(Activity context,ShareInfoEntity ShareInfoEntity) {
        mContext=context;
        this.shareInfoEntity=ShareInfoEntity;
        initViews();
        setPopupWindow();
    }

    private void initViews() {
        // Inflated without a parent; the popup sets its own width and height in setPopupWindow.
        mPopView = LayoutInflater.from(mContext).inflate(R.layout.view_share_popwindow, null);
        llt_pop_window=((LinearLayout)mPopView.findViewById(R.id.llt_pop_window));

        txt_share_weixin=((TextView)mPopView.findViewById(R.id.txt_share_weixin));
        txt_share_weixin_friends=((TextView)mPopView.findViewById(R.id.txt_share_weixin_friends));
        txt_share_weibo=((TextView)mPopView.findViewById(R.id.txt_share_weibo));
        txt_share_qq=((TextView)mPopView.findViewById(R.id.txt_share_qq));
        txt_share_qq_zone=((TextView)mPopView.findViewById(R.id.txt_share_qq_zone));

        btn_cancel=((Button)mPopView.findViewById(R.id.btn_cancel));

        txt_share_weixin.setOnClickListener(this);
        txt_share_weixin_friends.setOnClickListener(this);
        txt_share_weibo.setOnClickListener(this);
        txt_share_qq.setOnClickListener(this);
        txt_share_qq_zone.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    /**
     * 设置弹窗属性
     */
    private void setPopupWindow(){
        /*******设置背景半透明*******/
        backgroundAlpha(0.4f);

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setContentView(mPopView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, together with the background drawable set below, so the popup takes key
        // events and Back closes it through onDismiss.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.share_popwindow_anim_style);
        this.setBackgroundDrawable(new ColorDrawable(0x7F333333));
        this.setOnDismissListener(this);

        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reads the panel's top within the root on each event. A lift above it, where y is
                // smaller than top, counts as a tap on the empty area and closes the popup. With
                // the panel at 900px, lifting at y=400 dismisses and lifting at 1000 does not.
                // Returning true consumes the gesture on the root.
                int height = mPopView.findViewById(R.id.llt_pop_window).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // WEIXIN, WEIXIN_CIRCLE, QQ and QZONE each share the same web card of url, title,
            // description and thumbnail; only the SHARE_MEDIA value differs.
            case R.id.txt_share_weixin:
                UMWeb weixin = new UMWeb(shareInfoEntity.getUrl());
                weixin.setTitle(shareInfoEntity.getTitle());//标题
                weixin.setDescription(shareInfoEntity.getContent());//描述
                weixin.setThumb(new UMImage(mContext, shareInfoEntity.getImageUrl()));//封面图

                // setCallback(this) routes the outcome to onResult, onError or onCancel below.
                new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(weixin)
                        .setCallback(this)
                        .share();
                break;
            case R.id.txt_share_weixin_friends:
                UMWeb weixinFriends = new UMWeb(shareInfoEntity.getUrl());
                weixinFriends.setTitle(shareInfoEntity.getTitle());//标题
                weixinFriends.setDescription(shareInfoEntity.getContent());//描述
                weixinFriends.setThumb(new UMImage(mContext, shareInfoEntity.getImageUrl()));//封面图

                new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(weixinFriends)
                        .setCallback(this)
                        .share();
                break;
            case R.id.txt_share_weibo:
                // SINA is sent as plain text plus an image rather than as a web card.
                new ShareAction(mContext).setPlatform(SHARE_MEDIA.SINA)
                        .withText(shareInfoEntity.getWeiboContent())
                        .withMedia(new UMImage(mContext, shareInfoEntity.getImageUrl()))
                        .setCallback(this)
                        .share();
                break;
            case R.id.txt_share_qq:
                UMWeb qq = new UMWeb(shareInfoEntity.getUrl());
                qq.setTitle(shareInfoEntity.getTitle());//标题
                qq.setDescription(shareInfoEntity.getContent());//描述
                qq.setThumb(new UMImage(mContext, shareInfoEntity.getImageUrl()));//封面图

                new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(qq)
                        .setCallback(this)
                        .share();
                break;
            case R.id.txt_share_qq_zone:
                UMWeb qqZone = new UMWeb(shareInfoEntity.getUrl());
                qqZone.setTitle(shareInfoEntity.getTitle());//标题
                qqZone.setDescription(shareInfoEntity.getContent());//描述
                qqZone.setThumb(new UMImage(mContext, shareInfoEntity.getImageUrl()));//封面图

                new ShareAction(mContext).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(qqZone)
                        .setCallback(this)
                        .share();
                break;
            case R.id.btn_cancel:
                // Dismissal is posted to the UI thread; onDismiss then restores the window alpha.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
                break;
            default:break;
        }
    }

    /**
     * Nothing happens when sharing starts; the popup stays up until a result arrives.
     */
    @Override
    public void onStart(final SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(final SHARE_MEDIA share_media) {
        // Posted through runOnUiThread so the toast and dismiss run on the main thread, whichever
        // thread delivers the result.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast myToast = new MyToast(mContext);
                myToast.showTextToast(mContext.getString(R.string.text_share_succ));
                dismiss();
            }
        });
    }

    @Override
    public void onError(final SHARE_MEDIA share_media, Throwable throwable) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast myToast = new MyToast(mContext);
                myToast.showTextToast(mContext.getString(R.string.text_share_fail));
                dismiss();
            }
        });
    }

    @Override
    public void onCancel(final SHARE_MEDIA share_media) {
        // A cancelled share posts an empty task, so the popup stays open for another choice.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /** 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha){
        // Changes the alpha of the whole activity window, not the popup. 0.4 dims the screen
        // behind the popup and 1 undoes it.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Called on each dismiss, whether from cancel, an outside tap or a share result, so the
        // activity returns to full opacity.
        backgroundAlpha(1f);
    }
}
