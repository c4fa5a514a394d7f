package cn.com.calbedor.travel.module.searchfilter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.SearchHomeEntity;
import cn.com.calbedor.travel.model.bean.SearchResultEntity;

/**
 * Pairs the search page presenter with its view. The presenter reports every outcome through the
 * View methods.
 */
public interface SearchHomeContract {

    /**
     * In SearchHomePresent, a like sends the id as tId for objType 0, sId for 1 and cId for 2.
     * Collecting uses tId for 0 and sId otherwise.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取搜索一级页
         */
        void getSearchPageInfo();

        /**
         * 搜索
         *
         * @param keyword
         */
        void getSearchResult(String keyword);

        /**
         * 点赞操作
         *
         * @param objType
         * @param uId
         * @param token
         * @param id
         */
        void likeTNoteOrSNote(int objType, int uId, String token, String id);

        /**
         * 收藏/取消收藏
         *
         * @param objType
         * @param uId
         * @param token
         * @param id
         * @param action
         */
        void collectOrUnCollectTNoteOrSNote(int objType, int uId, String token, String id, int action);
    }

    /**
     * SearchHomePresent calls these methods from OkHttp callbacks, not from the UI thread.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 显示一级页
         */
        void showSearchPageInfo(SearchHomeEntity entity);

        /**
         * 进行搜索
         *
         * @param entity
         */
        void showSearchResult(SearchResultEntity entity);

        /**
         * 获取一级页数据错误
         */
        void getInfoFailure();

        /**
         * 获取搜索结果失败，联网失败或搜索到空
         */
        void getSearchResultFailure();

        /**
         * 显示点赞成功
         */
        void showLikeSucc(int objType,String ID);

        /**
         * 显示收藏成功
         */
        void showCollectSucc(int objType,String ID);
    }

}
