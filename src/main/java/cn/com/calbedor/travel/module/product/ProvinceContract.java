/*
 * Defines the two sides of the province screen: the presenter loads province info and paged travel
 * notes, and the view receives each result or a note-loading failure.
 */
package cn.com.calbedor.travel.module.product;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.ProvinceInfoEntity;
import cn.com.calbedor.travel.model.bean.ProvinceTravelNoteEntity;

public interface ProvinceContract {

    interface View extends BaseView<Presenter>{
        void showProvinceInfo(ProvinceInfoEntity entity);

        void showProvinceTravelNotes(ProvinceTravelNoteEntity travelNoteEntity);

        /**
         * Takes no arguments; the activity reacts by stepping its page number back.
         */
        void getProvinceTravelNotesFailure();
    }

    interface Presenter extends BasePresenter{
        void getProvinceInfo(String provinceId);

        /**
         * pageIndex counts from 0, the value the activity starts its paging with.
         */
        void getProvinceTravelNotes(String provinceId, int pageIndex, int pageSize);
    }
}
