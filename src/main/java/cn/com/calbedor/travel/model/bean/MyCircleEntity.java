/*
 * Holds the my-circle response: result wraps topicList, and each topic carries text, counters,
 * place fields, source fields, flags, images with notes and sizes, and tags as code and text
 * pairs. Unlike the other list entities, a topic has setters for title, content, destination,
 * city, isLike, isCollect and both lists, and its image and tag beans are fully writable, so a
 * topic can be built or edited in memory. Its counters, id, createTime and source fields still
 * have no setter.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 我的圈子（话题列表）接口返回的数据
 */
public class MyCircleEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<TopicListBean> topicList;

        public List<TopicListBean> getTopicList() {
            return topicList;
        }

        public static class TopicListBean {
            /**
             * topicId is a String id, like sId in the stamp entities and unlike the int tId of
             * travel notes.
             */
            private String topicId;
            private String title;
            private int isWonderful;
            private int viewCount;
            private int commentCount;
            private int likeCount;
            private String createTime;
            private String content;
            /**
             * destination and city are separate fields, each with its own setter; nothing keeps
             * them consistent.
             */
            private String destination;
            private String city;
            /**
             * source and sourceFrom can only be read; neither has a setter.
             */
            private String source;
            private String sourceFrom;
            private int isLike;
            private int isCollect;
            private List<ImgListBean> imgList;
            private List<TagListBean> tagList;

            public String getTopicId() {
                return topicId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getIsWonderful() {
                return isWonderful;
            }

            public int getViewCount() {
                return viewCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDestination() {
                return destination;
            }

            public void setDestination(String destination) {
                this.destination = destination;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getSource() {
                return source;
            }

            public String getSourceFrom() {
                return sourceFrom;
            }

            public int getIsLike() {
                return isLike;
            }

            /**
             * Changes only the flag; likeCount keeps its loaded value.
             */
            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public int getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            /**
             * Replaces the list reference outright rather than merging, so the caller's list
             * becomes this topic's list and later changes to it show here.
             */
            public void setImgList(List<ImgListBean> imgList) {
                this.imgList = imgList;
            }

            public List<TagListBean> getTagList() {
                return tagList;
            }

            /**
             * Like setImgList, stores the given list reference as is.
             */
            public void setTagList(List<TagListBean> tagList) {
                this.tagList = tagList;
            }

            /**
             * An image with its note and int width and height; because ImageEntity keeps sizes as
             * Strings, moving one here needs parsing, e.g. "1080" to 1080.
             */
            public static class ImgListBean {
                private String imgUrl;
                private String imgNote;
                private int width;
                private int height;

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public String getImgNote() {
                    return imgNote;
                }

                public void setImgNote(String imgNote) {
                    this.imgNote = imgNote;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }
            }

            /**
             * A tag as a code and text pair; code is a String, so compare it with equals, not ==.
             */
            public static class TagListBean {
                private String code;
                private String text;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }
    }
}
