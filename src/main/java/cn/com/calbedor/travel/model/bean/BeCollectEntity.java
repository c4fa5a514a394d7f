/*
 * Holds a "collected by others" notification list: result contains collectionList, and each entry
 * describes the collected object (id, type, title, text, date and images), the user who collected
 * it, and a read flag. Only the read flag has a setter, so a page can mark an entry read locally.
 * Int fields read 0 and object fields read null until filled from outside.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 被收藏列表接口返回的数据
 */
public class BeCollectEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<CollectionListBean> collectionList;

        public List<CollectionListBean> getCollectionList() {
            return collectionList;
        }

        public static class CollectionListBean {
            private int nId;
            private String objId;
            private int objType;
            private String title;
            private String content;
            private String date;
            /**
             * The only mutable field; setIsRead changes just this in-memory copy.
             */
            private int isRead;
            /**
             * May be null, so callers should check before iterating.
             */
            private List<ImgListBean> imgList;
            private UserBean user;

            public int getNId() {
                return nId;
            }

            public String getObjId() {
                return objId;
            }

            public int getObjType() {
                return objType;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getDate() {
                return date;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public UserBean getUser() {
                return user;
            }

            /**
             * Nested types are specific to this entity and are not interchangeable with similarly
             * named classes elsewhere.
             */
            public static class ImgListBean {
                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }
            }

            /**
             * The user's id is an int, while the collected object's id is a String.
             */
            public static class UserBean {
                private int uId;
                private String avatar;
                private String userName;

                public int getUId() {
                    return uId;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getUserName() {
                    return userName;
                }
            }
        }
    }
}
