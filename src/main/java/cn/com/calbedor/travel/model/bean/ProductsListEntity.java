/*
 * Holds one product list response: result wraps a list of product records with flat fields. No
 * field has a setter, so values are filled only reflectively, and getters return stored
 * references.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 产品列表接口返回的数据
 */
public class ProductsListEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ProductListBean> productList;

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public static class ProductListBean {
            private String productId;
            private String name;
            /**
             * stampCount and commentCount read 0 when unset, and a missing summary or imgUrl reads
             * as null, not as an empty string.
             */
            private int stampCount;
            private int commentCount;
            private String summary;
            private String imgUrl;

            public String getProductId() {
                return productId;
            }

            public String getName() {
                return name;
            }

            public int getStampCount() {
                return stampCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public String getSummary() {
                return summary;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
