/*
 * Holds the payload of a product detail response directly, with no result wrapper: one product
 * info object, a list of comments and a list of product groups. Product info nests a detail object
 * of text fields, each comment nests a user and an image list, and each group nests its own
 * product list. Getters return stored references without copies, and only productId, isWantGo,
 * isHadGone and the comment isLike flag have setters, so those are the values a caller can change
 * in place.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 产品详情（接口返回的 result 对象）
 */
public class ProductDetailsEntity {
    /**
     * Unlike the wrapped list responses, callers read this straight off the object rather than
     * through getResult().
     */
    private ProductInfoBean productInfo;
    private List<CommentListBean> commentList;
    private List<ProductBean> product;

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public static class ProductInfoBean {
        /**
         * objId and productId are separate Strings; only productId can be reassigned, and doing so
         * leaves objId as loaded.
         */
        private String objId;
        private String productId;
        private String imgUrl;
        private String productName;
        private int imgCount;
        private int productType;
        /**
         * Both flags have setters that store any int without checking.
         */
        private int isWantGo;
        private int isHadGone;
        private ProductDetailBean productDetail;

        public String getObjId() {
            return objId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getProductName() {
            return productName;
        }

        public int getImgCount() {
            return imgCount;
        }

        public int getProductType() {
            return productType;
        }

        public int getIsWantGo() {
            return isWantGo;
        }

        public void setIsWantGo(int isWantGo) {
            this.isWantGo = isWantGo;
        }

        public int getIsHadGone() {
            return isHadGone;
        }

        public void setIsHadGone(int isHadGone) {
            this.isHadGone = isHadGone;
        }

        public ProductDetailBean getProductDetail() {
            return productDetail;
        }

        /**
         * Every field is a String, price and telephone included, so no number parsing or format
         * check happens here.
         */
        public static class ProductDetailBean {
            private String summary;
            private String address;
            private String serviceTime;
            private String price;
            private String traffic;
            private String telephone;
            private String email;

            public String getSummary() {
                return summary;
            }

            public String getAddress() {
                return address;
            }

            public String getServiceTime() {
                return serviceTime;
            }

            public String getPrice() {
                return price;
            }

            public String getTraffic() {
                return traffic;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getEmail() {
                return email;
            }
        }
    }

    public static class CommentListBean {
        /**
         * floor is a String, so comparing two floors as text puts "10" before "9" unless they are
         * converted to numbers first.
         */
        private String cId;
        private UserBean user;
        private String floor;
        private String commentTime;
        private int action;
        /**
         * A separate field from user.userName; the two are not kept in step.
         */
        private String userName;
        private String content;
        private int likeCount;
        private int hateCount;
        private int isLike;
        private List<ImgListBean> imgList;

        public String getCId() {
            return cId;
        }

        public UserBean getUser() {
            return user;
        }

        public String getFloor() {
            return floor;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public int getAction() {
            return action;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getHateCount() {
            return hateCount;
        }

        public int getIsLike() {
            return isLike;
        }

        /**
         * The only comment setter; it changes isLike alone, and likeCount, which has no setter,
         * keeps its loaded value.
         */
        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public static class UserBean {
            private String userName;
            private String avatar;

            public String getUserName() {
                return userName;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * Holds a URL and a description but no size, and neither field has a setter.
         */
        public static class ImgListBean {
            private String imgUrl;
            private String description;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getDescription() {
                return description;
            }
        }
    }

    /**
     * One group of products that share a productType and productTypeName, with its members in
     * productsList.
     */
    public static class ProductBean {
        private int productType;
        private String productTypeName;
        private List<ProductsListBean> productsList;

        public int getProductType() {
            return productType;
        }

        public String getProductTypeName() {
            return productTypeName;
        }

        public List<ProductsListBean> getProductsList() {
            return productsList;
        }

        public static class ProductsListBean {
            private String productId;
            private String productName;
            private String imgUrl;

            public String getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
