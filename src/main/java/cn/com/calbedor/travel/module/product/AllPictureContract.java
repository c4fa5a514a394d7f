/*
 * Defines the two sides of the paged picture screen: a presenter that requests one page of an
 * object's pictures, and a view that receives the parsed page.
 */
package cn.com.calbedor.travel.module.product;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.AllPictureEntity;

/**
 * 浏览全部图片
 */

public interface AllPictureContract {
    /**
     * Every argument is a string, page size and index included, because the presenter sends each
     * one unchanged as a form field.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取全部图片
         * @param objType
         * @param objId
         * @param pageSize
         * @param pageIndex
         */
        void getAllPicture(String objType, String objId, String pageSize, String pageIndex);
    }

    interface View extends BaseView<AllPictureContract.Presenter> {
        /**
         * 获取全部图片回调
         * @param allPictureEntity
         */
        void showAllPicture(AllPictureEntity allPictureEntity);
    }
}
