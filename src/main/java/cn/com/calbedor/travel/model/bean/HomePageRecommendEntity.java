/*
 * Holds the home page recommendation response: it extends SimpleEntity and adds result, which
 * groups six sections: a search bar title, one ad image, the banner, column and theme lists, and
 * recommendList. Each list entry is keyed by an int tId, and column, theme and recommend entries
 * each embed their own author bean. The three author classes have identical fields but are
 * distinct types, so code that shows an author must accept UserBean, UserBeanXX and UserBeanX
 * separately. No class has setters or a constructor.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 首页精选推荐接口返回的数据：搜索栏、广告、轮播、主题和小编推荐
 */
public class HomePageRecommendEntity extends SimpleEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * searchBar and ad are single objects while the other four sections are lists; an unfilled
     * list field is null, not empty, so callers need a null check before iterating.
     */
    public static class ResultBean {
        private SearchBarBean searchBar;
        private AdBean ad;
        private List<BannerBean> banner;
        private List<ColumnBean> column;
        private List<ThemeBean> theme;
        private List<RecommendListBean> recommendList;

        public SearchBarBean getSearchBar() {
            return searchBar;
        }

        public AdBean getAd() {
            return ad;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ColumnBean> getColumn() {
            return column;
        }

        public List<ThemeBean> getTheme() {
            return theme;
        }

        public List<RecommendListBean> getRecommendList() {
            return recommendList;
        }

        /**
         * Only a title string; the search bar section carries no other data here.
         */
        public static class SearchBarBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }

        /**
         * Holds a single ad image address and no id, unlike the tId-keyed list entries.
         */
        public static class AdBean {
            private String adImgUrl;

            public String getAdImgUrl() {
                return adImgUrl;
            }
        }

        /**
         * Carries only tId and bigImgUrl; tId is an int and reads 0 when absent, so a 0 cannot be
         * told apart from a missing id.
         */
        public static class BannerBean {
            private int tId;
            private String bigImgUrl;

            public int getTId() {
                return tId;
            }

            public String getBigImgUrl() {
                return bigImgUrl;
            }
        }

        /**
         * A column entry pairs an image and counters with iconList, a list of plain strings rather
         * than image beans.
         */
        public static class ColumnBean {
            private int tId;
            private String imgUrl;
            private String title;
            private int viewCount;
            private int commentCount;
            private int likeCount;
            private List<String> iconList;
            private UserBean user;

            public int getTId() {
                return tId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getTitle() {
                return title;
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

            public List<String> getIconList() {
                return iconList;
            }

            public UserBean getUser() {
                return user;
            }

            /**
             * Author of a column entry; same fields as UserBeanXX and UserBeanX but not assignable
             * to either.
             */
            public static class UserBean {
                private int uId;
                private String userName;
                private String avatar;

                public int getUId() {
                    return uId;
                }

                public String getUserName() {
                    return userName;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }

        /**
         * Has every ColumnBean field, with its own author type, plus circleId, a String, and
         * themeTitle, a second title beside title.
         */
        public static class ThemeBean {
            private int tId;
            private String circleId;
            private String themeTitle;
            private String imgUrl;
            private String title;
            private int viewCount;
            private int commentCount;
            private int likeCount;
            private List<String> iconList;
            private UserBeanXX user;

            public int getTId() {
                return tId;
            }

            public String getCircleId() {
                return circleId;
            }

            public String getThemeTitle() {
                return themeTitle;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getTitle() {
                return title;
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

            public List<String> getIconList() {
                return iconList;
            }

            public UserBeanXX getUser() {
                return user;
            }

            /**
             * Author of a theme entry; field for field the same as the other two author classes.
             */
            public static class UserBeanXX {
                private int uId;
                private String userName;
                private String avatar;

                public int getUId() {
                    return uId;
                }

                public String getUserName() {
                    return userName;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }

        /**
         * A recommend entry adds content, createTime and travelLine to the counters, and holds
         * images as ImgListBean objects instead of the plain-string iconList of columns and
         * themes.
         */
        public static class RecommendListBean {
            private int tId;
            private String title;
            private String content;
            private String createTime;
            private int viewCount;
            private int commentCount;
            private int likeCount;
            private List<String> travelLine;
            private List<ImgListBean> imgList;
            private UserBeanX user;

            public int getTId() {
                return tId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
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

            public List<String> getTravelLine() {
                return travelLine;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public UserBeanX getUser() {
                return user;
            }

            /**
             * Wraps one image address; distinct from the same-named classes in the other entities.
             */
            public static class ImgListBean {
                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }
            }

            /**
             * Author of a recommend entry; uId reads 0 when absent.
             */
            public static class UserBeanX {
                private int uId;
                private String userName;
                private String avatar;

                public int getUId() {
                    return uId;
                }

                public String getUserName() {
                    return userName;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}
