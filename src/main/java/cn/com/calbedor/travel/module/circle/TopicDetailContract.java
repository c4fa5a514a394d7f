/*
 * Defines the two sides of the topic detail screen: a presenter that loads a topic, its pictures,
 * and sends like and collect actions, and a view that receives each result.
 */
package cn.com.calbedor.travel.module.circle;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.StampImgEntity;
import cn.com.calbedor.travel.model.bean.TopicDetailEntity;

public interface TopicDetailContract {

    interface View extends BaseView<Presenter> {

        void showTopicDetail(TopicDetailEntity detail);

        void showTopicImages(StampImgEntity detailEntity);

        /**
         * Receives the same objType and id that were passed to likeComment, so the view can tell
         * which item the like succeeded for.
         */
        void showLikeSucc(int objType,String id);

        void showCollectSucc();
    }

    interface Presenter extends BasePresenter {

        void getTopicDetail(String uId,String topicId);

        void getTopicAllPicture(String topicId);

        /**
         * objType picks the form field that carries id: 0 sends tId, 1 sends sId, 2 sends cId, and
         * 4 sends topicId.
         */
        void likeComment(int objType,String userId,String uuid,String pval,String id);

        /**
         * action is sent to the server as a string; the object type is always 4, meaning a topic.
         */
        void collectTopic(String userId,String uuid,String pval,String id,int action);

    }
}
