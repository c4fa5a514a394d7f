/*
 * Builds the header of a product detail page inside this LinearLayout. setPresenter must run
 * before init, because init inflates with the stored activity and the click handlers call the
 * presenter. init turns the product's detail fields into an ordered list of key/value rows,
 * inflates the header, and binds the image, title and picture count, plus the want/gone toggles
 * for product type 20. It then calls unfolded to render the rows, which start collapsed to four;
 * the more button flips isUnfolded and re-renders. A row tap opens an introduction screen, opens a
 * phone dialog, or does nothing, depending on which R.array.folded entry the row's key equals.
 */
package cn.com.calbedor.travel.commonview.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.bean.ProductDetailsEntity;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.product.AllPictureActivity;
import cn.com.calbedor.travel.module.product.IntroductionDatailAcyivity;
import cn.com.calbedor.travel.module.product.ProductDetailsContract;
import cn.com.calbedor.travel.utils.tools.DialogUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailsHeadView extends LinearLayout {
    /**
     * Receives the want/gone changes through wantOrGone; it is set only by setPresenter.
     */
    private ProductDetailsContract.Presenter mPresenter;
    /**
     * Activity used for inflating, strings and navigation; it is null until setPresenter is
     * called.
     */
    private BaseActivity mContext;

    private ProductDetailsEntity.ProductInfoBean productInfo;
    /**
     * Each map holds a "key" (a label from R.array.folded) and a "value" (the matching product
     * detail text). The list is filled only by getFoldedInfo.
     */
    private List<Map<String, String>> foldedList;   //折叠信息列表
    private boolean isUnfolded; //true 展开 false 折叠展开4条。默认折叠

    /**
     * Container the rows are drawn into; unfolded clears it before each redraw.
     */
    private LinearLayout infoLayout;
    public ProductDetailsHeadView(Context context) {
        this(context,null);
    }

    public ProductDetailsHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    @TargetApi(11)
    public ProductDetailsHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPresenter(ProductDetailsContract.Presenter presenter,BaseActivity context){
        mPresenter = presenter;
        mContext = context;
    }

    /**
     * A null productInfo does nothing. Each non-null call rebuilds foldedList and adds another
     * inflated header as a child, without removing views from earlier calls.
     */
    public void init(ProductDetailsEntity.ProductInfoBean productInfo){
        if (productInfo!=null) {
            this.productInfo=productInfo;
            // A fresh list is needed before getFoldedInfo runs, because that method only appends.
            foldedList=new ArrayList<>();
            getFoldedInfo();
            View view = LayoutInflater.from(mContext).inflate(R.layout.product_details_head, null);
            ImageView image = (ImageView) view.findViewById(R.id.head_img);
            TextView title = (TextView) view.findViewById(R.id.head_title);
            final LinearLayout imgNumLayout= (LinearLayout) view.findViewById(R.id.head_img_num_layout);
            TextView imgNum= (TextView) view.findViewById(R.id.head_img_num);
            final TextView want= (TextView) view.findViewById(R.id.head_want);
            final TextView gone= (TextView) view.findViewById(R.id.head_gone);
            infoLayout= (LinearLayout) view.findViewById(R.id.head_info_layout);
            LinearLayout more_layout = (LinearLayout) view.findViewById(R.id.head_more_layout);
            LinearLayout more_click = (LinearLayout) view.findViewById(R.id.head_more_click);

            Glide.with(mContext).load(productInfo.getImgUrl()).placeholder(R.drawable.icon_default_img).into(image);
            title.setText(productInfo.getProductName());
            // R.string.text_head_img_num is a format string that receives the picture count.
            imgNum.setText(String.format(mContext.getString(R.string.text_head_img_num),productInfo.getImgCount()));
            // Only product type 20 shows the want/gone toggles. A flag of 0 shows the unmarked
            // text unselected; any other value shows the marked text selected.
            if (productInfo.getProductType()== 20){
                if (productInfo.getIsWantGo()==0) {
                    want.setText(mContext.getString(R.string.text_head_want));
                    want.setSelected(false);
                }else{
                    want.setText(mContext.getString(R.string.text_head_want_ed));
                    want.setSelected(true);
                }
                if (productInfo.getIsHadGone()==0){
                    gone.setText(mContext.getString(R.string.text_head_gone));
                    gone.setSelected(false);
                }else{
                    gone.setText(mContext.getString(R.string.text_head_gone_ed));
                    gone.setSelected(true);
                }
            } else {
                want.setVisibility(GONE);
                gone.setVisibility(GONE);
            }

            // The count layout and the count text both open AllPictureActivity with objType 10;
            // only this listener also passes objName.
            imgNumLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext, AllPictureActivity.class);
                    intent.putExtra("objId",productInfo.getProductId());
                    intent.putExtra("objName", productInfo.getProductName());
                    intent.putExtra("objType", 10);
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                }
            });
            imgNum.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext, AllPictureActivity.class);
                    intent.putExtra("objId",productInfo.getProductId());
                    intent.putExtra("objType", 10);
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                }
            });
            // These listeners read and write productInfo, so taps keep the header and the bean in
            // step.
            setWantClick(want);
            setGoneClick(gone);
            //折叠列表小于等于4条则不需要折叠按钮
            if (foldedList.size()<=4){
                more_layout.setVisibility(GONE);
            }else {
                // The click view is expected to be a LinearLayout whose first child is the label
                // TextView and whose second is the arrow ImageView. The handler flips isUnfolded,
                // swaps the label and arrow, and redraws the rows.
                more_click.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LinearLayout viewLayout= (LinearLayout) view;
                        TextView more_text= (TextView) viewLayout.getChildAt(0);
                        ImageView more_img= (ImageView) viewLayout.getChildAt(1);
                        if(isUnfolded) {
                            isUnfolded=false;
                            more_text.setText(mContext.getString(R.string.text_product_head_more_unfolded));
                            more_img.setBackgroundResource(R.drawable.product_details_head_unfolded);
                        } else {
                            isUnfolded=true;
                            more_text.setText(mContext.getString(R.string.text_product_head_more_away));
                            more_img.setBackgroundResource(R.drawable.product_details_head_away);
                        }
                        unfolded();
                    }
                });

            }
            // First render, using isUnfolded as it stands: false on a new view, or whatever a
            // previous init on this view left it.
            unfolded();
            addView(view);
        }
    }

    /**
     * Redraws infoLayout from foldedList, showing all rows when expanded and at most four
     * otherwise. For example, six entries give four rows collapsed and six expanded; three entries
     * give three either way.
     */
    private void unfolded(){
        infoLayout.removeAllViews();
        // R.array.folded must hold at least seven labels, because indexes 0 to 6 are read here and
        // in the methods below.
        final String[] folded=mContext.getResources().getStringArray(R.array.folded);
        int size;
        if (isUnfolded){
            size=foldedList.size();
        }else {
            if (foldedList.size()>4){
                size=4;
            }else {
                size=foldedList.size();
            }
        }
        for (int i = 0; i < size; i++) {
            View infoView = LayoutInflater.from(mContext).inflate(R.layout.product_details_head_info, null);
            TextView infoTitle = (TextView) infoView.findViewById(R.id.head_info_title);
            TextView infoContent = (TextView) infoView.findViewById(R.id.head_info_content);
            ImageView infoBtn = (ImageView) infoView.findViewById(R.id.head_info_btn);
            infoTitle.setText(foldedList.get(i).get("key"));
            infoContent.setText(foldedList.get(i).get("value"));
            // The row built from getEmail (label folded[6]) gets no arrow and no click listener;
            // every other row is clickable.
            if (foldedList.get(i).get("key").equals(folded[6])) {
                infoBtn.setVisibility(GONE);
            } else {
                setInfoClick(infoView,foldedList.get(i).get("key"),foldedList.get(i).get("value"));
            }
            infoLayout.addView(infoView);
        }
    }

    /**
     * The intent is built once per row and reused on every tap. The extras set in the click
     * handler overwrite the same keys each time.
     */
    private void setInfoClick(View infoView,final String key,final String value){
        final String[] folded=mContext.getResources().getStringArray(R.array.folded);
        final Intent intent=new Intent(mContext, IntroductionDatailAcyivity.class);
        intent.putExtra("productId",productInfo.getProductId());
        infoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows for folded[0] to folded[4] pass their index as objtype and their label as
                // title. The telephone row (folded[5]) shows the call dialog instead and returns
                // before any activity starts.
                if (key.equals(folded[0])){
                    intent.putExtra("objtype",0);
                    intent.putExtra("title",folded[0]);
                } else if (key.equals(folded[1])){
                    intent.putExtra("objtype",1);
                    intent.putExtra("title",folded[1]);
                } else if (key.equals(folded[2])){
                    intent.putExtra("objtype",2);
                    intent.putExtra("title",folded[2]);
                } else if (key.equals(folded[3])){
                    intent.putExtra("objtype",3);
                    intent.putExtra("title",folded[3]);
                } else if (key.equals(folded[4])){
                    intent.putExtra("objtype",4);
                    intent.putExtra("title",folded[4]);
                } else if (key.equals(folded[5])) {
                    showPhoneDialog(value);
                    return;
                }
                mContext.startActivity(intent);
                mContext.overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
            }
        });
    }

    /**
     * Login is checked with mContext.isUserExit(); when it returns false, the tap only opens the
     * login screen. Otherwise the text, selected state and bean flip at once, then wantOrGone is
     * called with 0 as its fourth argument and the new state (1 or 0) as its fifth.
     */
    private void setWantClick(final TextView want){
        want.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mContext.isUserExit()) {
                    if (productInfo.getIsWantGo()==0) {
                        want.setText(mContext.getString(R.string.text_head_want_ed));
                        want.setSelected(true);
                        productInfo.setIsWantGo(1);
                        // The presenter call is skipped for an empty product id, although the
                        // local state has already flipped.
                        if (!TextUtils.isEmpty(productInfo.getProductId())){
                            mPresenter.wantOrGone(TravelApplication.getInstance().getUId(), TravelApplication.getInstance().getToken(), productInfo.getProductId(), 0, 1);
                        }
                    }else {
                        want.setText(mContext.getString(R.string.text_head_want));
                        want.setSelected(false);
                        productInfo.setIsWantGo(0);
                        if (!TextUtils.isEmpty(productInfo.getProductId())){
                            mPresenter.wantOrGone(TravelApplication.getInstance().getUId(), TravelApplication.getInstance().getToken(), productInfo.getProductId(), 0, 0);
                        }
                    }
                } else {
                    goLogin();
                }
            }
        });
    }

    /**
     * Same flow as setWantClick but with 1 as the fourth argument, and the presenter is called
     * without checking the product id.
     */
    private void setGoneClick(final TextView gone){
        gone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mContext.isUserExit()) {
                    if (productInfo.getIsHadGone()==0) {
                        gone.setText(mContext.getString(R.string.text_head_gone_ed));
                        gone.setSelected(true);
                        productInfo.setIsHadGone(1);
                        mPresenter.wantOrGone(TravelApplication.getInstance().getUId(), TravelApplication.getInstance().getToken(), productInfo.getProductId(),1,1);
                    }else {
                        gone.setText(mContext.getString(R.string.text_head_gone));
                        gone.setSelected(false);
                        productInfo.setIsHadGone(0);
                        mPresenter.wantOrGone(TravelApplication.getInstance().getUId(), TravelApplication.getInstance().getToken(), productInfo.getProductId(),1,0);
                    }
                }else {
                    goLogin();
                }
            }
        });
    }

    /**
     * Appends one row per non-empty field in a fixed order: summary, address, service time, price,
     * traffic, telephone, email. Empty fields are skipped, so a row's list position need not match
     * its label index, and rows are told apart by the key string. A null product detail leaves the
     * list empty, which hides the more button and draws no rows.
     */
    private void getFoldedInfo(){
        if (productInfo.getProductDetail()!=null) {
            final String[] folded=mContext.getResources().getStringArray(R.array.folded);
            if (!TextUtils.isEmpty(productInfo.getProductDetail().getSummary())) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", folded[0]);
                map.put("value", productInfo.getProductDetail().getSummary());
                foldedList.add(map);
            }
            if (!TextUtils.isEmpty(productInfo.getProductDetail().getAddress())) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", folded[1]);
                map.put("value", productInfo.getProductDetail().getAddress());
                foldedList.add(map);
            }
            if (!TextUtils.isEmpty(productInfo.getProductDetail().getServiceTime())) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", folded[2]);
                map.put("value", productInfo.getProductDetail().getServiceTime());
                foldedList.add(map);
            }
            if (!TextUtils.isEmpty(productInfo.getProductDetail().getPrice())) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", folded[3]);
                map.put("value", productInfo.getProductDetail().getPrice());
                foldedList.add(map);
            }
            if (!TextUtils.isEmpty(productInfo.getProductDetail().getTraffic())) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key",folded[4]);
                map.put("value",productInfo.getProductDetail().getTraffic());
                foldedList.add(map);
            }
            if (!TextUtils.isEmpty(productInfo.getProductDetail().getTelephone())) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key",folded[5]);
                map.put("value",productInfo.getProductDetail().getTelephone());
                foldedList.add(map);
            }
            if (!TextUtils.isEmpty( productInfo.getProductDetail().getEmail())) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key",folded[6]);
                map.put("value",productInfo.getProductDetail().getEmail());
                foldedList.add(map);
            }
        }
    }
    //跳转至登陆页面
    private void goLogin(){
        // Opens the login screen with the same slide-up transition the introduction screen uses.
        Intent loginIntent = new Intent(mContext, LoginWithVerifiCodeActivity.class);
        mContext.startActivity(loginIntent);
        mContext.overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * Button 2 places the call with ACTION_CALL on "tel:" plus the number. On Android this needs
     * the CALL_PHONE permission, or startActivity throws SecurityException. Buttons 1 and 3 do
     * nothing.
     */
    private void showPhoneDialog(final String phone){
        DialogUtils.showDialogNoLength(true, mContext, this, new DialogUtils.DialogCallback() {

            @Override
            public void onButton1() {

            }
            @Override
            public void onButton2() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + phone));
                mContext.startActivity(intent);
            }
            @Override
            public void onButton3() {

            }

        }, 2, String.format(mContext.getString(R.string.phone_tip), phone), mContext.getString(R.string.text_coast_cancel), mContext.getString(R.string.phone_call),"");

    }
}
