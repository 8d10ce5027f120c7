package com.quavizo.app.core.data.model.welfare;

/**
 * 收藏列表的表头
 */
public class FavouriteGameHeadVo {
}
