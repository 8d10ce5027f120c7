/*
 * Gson target of IntegralApi.getMallProductList. data holds the user's point total and the
 * products, each with an id, name, picture and int price.
 */
package com.quavizo.app.core.data.model.community.integral;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 积分商城 (/mall/product_list): 我的积分和商品
 */
public class IntegralMallListVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Zero when the key is missing, since Gson leaves unset ints at 0.
         */
        private int integral;
        private List<ProductsListVo> products_list;

        public int getIntegral() {
            return integral;
        }

        public List<ProductsListVo> getProducts_list() {
            return products_list;
        }
    }

    public static class ProductsListVo {
        /**
         * Same key name and int type as the product_id that IntegralApi.exchangeProduct sends.
         */
        private int product_id;
        private String product_name;
        private String product_pic;
        private int price;

        public int getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_pic() {
            return product_pic;
        }

        public int getPrice() {
            return price;
        }
    }
}
