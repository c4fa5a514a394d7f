/*
 * Shows another user's profile page. The user id arrives as the "uId" intent extra, and the
 * presenter created in initData fetches that user's data. showOthersInfo stores the result and
 * posts SET_INFO, so setPersonalInfo fills the views on the handler's thread. ButterKnife must
 * bind the views before initView and initData run, because both touch bound fields. The function
 * rows open the other user's notes, circle, footprint, collection and attention screens with ids
 * and counts from the loaded data, while the follow button sends a follow or unfollow request or
 * opens the login screen when isUserExit returns false.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.bean.OthersCenterEntity;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.utils.tools.TitleNumberFormat;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class OthersCenterActivity extends BaseActivity implements View.OnClickListener,
		OthersCenterContract.View {

	/**
	 * Assigned in initData; setPresenter only replaces it with a non-null presenter.
	 */
	private OthersCenterContract.Presenter mPresenter;

	/**
	 * Id of the profile being viewed; it is 0 when the launching intent carried no "uId" extra.
	 */
	private int uId;

	/**
	 * Stays null until showOthersInfo receives a response with a non-null result, so click
	 * handlers check it before reading counts from it.
	 */
	private OthersCenterEntity.ResultBean resultBean;

	/**
	 * Taken from resultBean and null until then; its isFollow value (1 means followed) sets the
	 * follow button's state and which action the next tap sends.
	 */
	private OthersCenterEntity.ResultBean.UserBean userBean;

	/**
	 * Set only when the loaded travel count is above 0, so otherwise it stays 0 and the notes
	 * screen receives 0.
	 */
	private int travelNotesCount;

	private static final int SET_INFO = 0;

	/**
	 * Created on the thread that builds the activity, so setPersonalInfo runs on that thread's
	 * looper no matter which thread called showOthersInfo; other message codes are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SET_INFO:
				setPersonalInfo();
				break;
			default:
				break;
			}
		}
	};

	@BindView(R.id.txt_titlebar_title)
	TextView txt_titlebar_title;

	@BindView(R.id.img_titlebar_back_btn)
	ImageView img_titlebar_back_btn;

	@BindView(R.id.txt_titlebar_right_btn)
	TextView txt_titlebar_right_btn;

	@BindView(R.id.ll_personal_info)
	LinearLayout ll_personal_info;

	@BindView(R.id.img_avatar)
	ImageView img_avatar;

	@BindView(R.id.txt_username)
	TextView txt_username;

	@BindView(R.id.img_username_arrow)
	ImageView img_username_arrow;

	@BindView(R.id.txt_user_signature)
	TextView txt_user_signature;

	@BindView(R.id.ll_register_info)
	LinearLayout ll_register_info;

	@BindView(R.id.txt_register_time)
	TextView txt_register_time;

	@BindView(R.id.txt_register_line)
	TextView txt_register_line;

	@BindView(R.id.txt_register_location)
	TextView txt_register_location;

	@BindView(R.id.txt_count_info)
	TextView txt_count_info;

	@BindView(R.id.tv_btn_follow)
	TextView tv_btn_follow;

	@BindView(R.id.ll_function)
	LinearLayout ll_function;

	@BindView(R.id.rlt_travels)
	RelativeLayout rlt_travels;

	@BindView(R.id.txt_travels_count)
	TextView txt_travels_count;

	@BindView(R.id.rlt_circle)
	RelativeLayout rlt_circle;

	@BindView(R.id.txt_circle_count)
	TextView txt_circle_count;

	@BindView(R.id.rlt_footprint)
	RelativeLayout rlt_footprint;

	@BindView(R.id.txt_footprint_count)
	TextView txt_footprint_count;

	@BindView(R.id.rlt_collection)
	RelativeLayout rlt_collection;

	@BindView(R.id.txt_collection_count)
	TextView txt_collection_count;

	@BindView(R.id.rlt_follow)
	RelativeLayout rlt_follow;

	@BindView(R.id.txt_follow_count)
	TextView txt_follow_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_others_center);
		// Binding must come after setContentView, because the layout's views are looked up by id.
		ButterKnife.bind(this);
		initView();
		initData();
	}

	private void initView() {

		txt_titlebar_title.setText(getString(R.string.text_others_center));
		img_username_arrow.setVisibility(View.GONE);

		txt_titlebar_right_btn.setOnClickListener(this);
		img_titlebar_back_btn.setOnClickListener(this);
		ll_personal_info.setOnClickListener(this);
		rlt_travels.setOnClickListener(this);
		rlt_circle.setOnClickListener(this);
		rlt_footprint.setOnClickListener(this);
		rlt_collection.setOnClickListener(this);
		rlt_follow.setOnClickListener(this);
		tv_btn_follow.setOnClickListener(this);
	}

	private void initData() {
		uId = getIntent().getIntExtra("uId", 0);
		mPresenter = new OthersCenterPresent(this, this);
		// The request starts before any view is filled, and its result arrives later through
		// showOthersInfo.
		mPresenter.getOthersInfo(uId);

		UUIDUtils.getPhoneID(this);
		TravelDBHelper.newInstance(this).queryUser();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 发帖
		case R.id.rlt_travels:
			Intent intent = new Intent(this, OthersTravelNotesActivity.class);
			// 他人id,和当前页面的id一样
			intent.putExtra("key_others_id", uId);

			// Passes the count remembered by setPersonalInfo, which is 0 before the data loads or
			// when the user has no notes.
			intent.putExtra("key_travel_notes_count", travelNotesCount);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);

			break;

		case R.id.rlt_circle:
			Intent otherCircleIntent = new Intent(this, OthersCircleActivity.class);
			// Before the profile loads userBean is null, so the screen starts without an id extra;
			// the footprint and collection rows behave the same.
			if (null != userBean) {
				otherCircleIntent.putExtra("othercircleId", userBean.getUId());
			}
			startActivity(otherCircleIntent);
			overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
			break;
		case R.id.rlt_footprint:
			Intent myFootprintIntent = new Intent(this, OtherFootPrintActivity.class);
			if (null != userBean) {
				myFootprintIntent.putExtra("otherId", userBean.getUId());
			}
			startActivity(myFootprintIntent);
			overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
			break;
		case R.id.rlt_collection:
			Intent collectionIntent = new Intent(this, OthersCollectionActivity.class);
			if (null != userBean) {
				collectionIntent.putExtra("otherId", userBean.getUId());
			}
			if (null != resultBean) {
				// The collection count is sent under the "modify_type" key.
				collectionIntent.putExtra("modify_type", resultBean.getCollectNum());
			}
			startActivity(collectionIntent);
			overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
			break;

		case R.id.rlt_follow:
			Intent attentionIntent = new Intent(this, OthersAttentionActivity.class);
			// Uses uId from the intent rather than userBean, so this row works before the data
			// loads.
			attentionIntent.putExtra("otherId", uId);
			startActivity(attentionIntent);
			overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
			break;

		case R.id.tv_btn_follow:
			// Without a logged-in user the login screen slides up instead. Otherwise the action
			// toggles: isFollow 1 sends 0 to unfollow and any other value sends 1 to follow, with
			// getUId as the actor and the viewed uId as the object. Nothing is sent until userBean
			// is loaded.
			if (!isUserExit()) {
				startActivity(new Intent(this, LoginWithVerifiCodeActivity.class));
				overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
			} else if (null != userBean) {
				// 已关注的取消关注，未关注的关注
				mPresenter.attentionOrCancelAttention(userBean.getIsFollow() == 1 ? 0 : 1, getUId(), uId);
			}
			break;

		case R.id.txt_titlebar_right_btn:
			Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
			startActivity(feedbackIntent);
			overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
			break;

		case R.id.img_titlebar_back_btn:
			// Goes through onBackPressed so the back arrow gets the same exit animation as the
			// system back key.
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void setPresenter(OthersCenterContract.Presenter presenter) {
		if (null != presenter) {
			mPresenter = presenter;
		}
	}

	@Override
	public void showOthersInfo(OthersCenterEntity othersCenterEntity) {
		// A null entity or a null result leaves earlier data and views as they were.
		if (othersCenterEntity != null) {
			resultBean = othersCenterEntity.getResult();
			if (resultBean != null) {
				userBean = resultBean.getUser();
				// Posting rather than calling setPersonalInfo directly moves the view updates onto
				// the handler's thread.
				handler.sendEmptyMessage(SET_INFO);
			}
		}
	}

	/**
	 * Reads userBean and resultBean set by showOthersInfo; an empty text field leaves that view's
	 * existing text unchanged instead of clearing it.
	 */
	private void setPersonalInfo() {
		if (!TextUtils.isEmpty(userBean.getAvatar())) {
			loadAvatar(userBean.getAvatar(), img_avatar);
		}

		if (!TextUtils.isEmpty(userBean.getUserName())) {
			txt_username.setText(userBean.getUserName());
		}

		if (!TextUtils.isEmpty(userBean.getSignature())) {
			txt_user_signature.setText(userBean.getSignature());
		}

		if (!TextUtils.isEmpty(userBean.getRegistDate())) {
			// Dots become dashes, so "a.b.c" shows as "a-b-c"; the dot is escaped because a bare
			// dot in the pattern matches any character.
			txt_register_time.setText(userBean.getRegistDate().replaceAll("\\.", "-"));
		}

		if (!TextUtils.isEmpty(userBean.getLocation())) {
			txt_register_location.setText(userBean.getLocation());
			// The separator shows only next to a location, and the whole register row hides only
			// when both date and location are empty.
			txt_register_line.setVisibility(View.VISIBLE);
		} else {
			txt_register_line.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(userBean.getRegistDate()) && TextUtils.isEmpty(userBean.getLocation())) {
			ll_register_info.setVisibility(View.GONE);
		} else {
			ll_register_info.setVisibility(View.VISIBLE);
		}

		// Each count badge shows only for values above 0; for example, a topic count of 0 hides
		// the circle badge instead of showing "0".
		if (resultBean.getTravelNum() > 0) {
			travelNotesCount = resultBean.getTravelNum();
			txt_travels_count.setVisibility(View.VISIBLE);
			txt_travels_count.setText(String.valueOf(resultBean.getTravelNum()));
		} else {
			txt_travels_count.setVisibility(View.GONE);
		}
		if (resultBean.getTopicNum() > 0) {
			txt_circle_count.setVisibility(View.VISIBLE);
			txt_circle_count.setText(String.valueOf(resultBean.getTopicNum()));
		} else {
			txt_circle_count.setVisibility(View.GONE);
		}
		if (resultBean.getFootprintNum() > 0) {
			txt_footprint_count.setVisibility(View.VISIBLE);
			txt_footprint_count.setText(String.valueOf(resultBean.getFootprintNum()));
		} else {
			txt_footprint_count.setVisibility(View.GONE);
		}
		if (resultBean.getCollectNum() > 0) {
			txt_collection_count.setVisibility(View.VISIBLE);
			txt_collection_count.setText(String.valueOf(resultBean.getCollectNum()));
		} else {
			txt_collection_count.setVisibility(View.GONE);
		}

		if (userBean.getIsFollow() == 1) {
			// The selected state lets the button's drawable reflect following, while the text
			// switches between the followed and follow strings.
			tv_btn_follow.setSelected(true);
			tv_btn_follow.setText(getResources().getString(R.string.text_already_followed));
		} else {
			tv_btn_follow.setSelected(false);
			tv_btn_follow.setText(getResources().getString(R.string.text_follow));
		}

		if (resultBean != null) {
			// Fills the summary string's placeholders in order with the travel count, fan count
			// and like count, each passed through TitleNumberFormat.formatLong.
			txt_count_info.setText(String.format(getResources().getString(R.string.text_count_info),
					TitleNumberFormat.formatLong(resultBean.getTravelNum()),
					TitleNumberFormat.formatLong(userBean.getFansCount()),
					TitleNumberFormat.formatLong(userBean.getLikeCount())));
		}
	}

	/**
	 * 加载头像
	 * 
	 * @param url
	 * @param view
	 */
	private void loadAvatar(String url, ImageView view) {
		// The image loads as a center-cropped bitmap and is wrapped in a circular
		// RoundedBitmapDrawable, so the avatar shows as a circle. Glide is given the application
		// instance, which ties the request to the application rather than to this activity.
		Glide.with(TravelApplication.getInstance()).load(url).asBitmap().centerCrop()
				.into(new BitmapImageViewTarget(view) {
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(
								TravelApplication.getInstance().getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						view.setImageDrawable(circularBitmapDrawable);
					}
				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applied after super.onBackPressed so the closing screen slides out to the right.
		overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
	}

}
