/*
 * Pairs the profile screen with its presenter: the view asks the presenter for a user's data by id
 * and gets it back through showOthersInfo.
 */
package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.OthersCenterEntity;

public interface OthersCenterContract {

	interface View extends BaseView<Presenter> {
		void showOthersInfo(OthersCenterEntity othersCenterEntity);
	}

	interface Presenter extends BasePresenter {
		void getOthersInfo(int uId);

		/**
		 * 关注（actionType 1）或取消关注（0）objId，成功后重新读取他的主页
		 */
		void attentionOrCancelAttention(int actionType, int uId, int objId);
	}

}
