package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.MyTravleNoteEntity;

/**
 * 他人-游记
 */

public interface OtherTravelNotesContract {
  interface View extends BaseView<Presenter> {
    /**
     * 显示刷新游记
     *
     * @param myTravleNoteEntity
     */
    void showRefreshTravelNotes(MyTravleNoteEntity myTravleNoteEntity);

    /**
     * 显示加载更多
     *
     * @param myTravleNoteEntity
     */
    void showLoadMoreTravelNotes(MyTravleNoteEntity myTravleNoteEntity);

    /**
     * 空白界面
     */
    void showEmptyPage();

  }

  /**
   * Ids are passed as strings here, unlike the int ids of the other contracts. Refresh takes no
   * page index; only load-more carries one.
   */
  interface Presenter extends BasePresenter {

    /**
     * 刷新游记列表
     *
     * @param objId 目标id
     * @param uId   用户id
     */
    void refreshOthersTravelNotes(String objId, String uId);

    /**
     * 加载更多游记
     *
     * @param objId     目标id
     * @param uId       用户id
     * @param pageIndex 第几页
     */
    void LoadMoreOthersTravelNotes(String objId, String uId, int pageIndex);
  }
}
