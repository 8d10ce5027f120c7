package com.quavizo.app.core.view.main.home.vo;

import com.quavizo.app.core.view.main.date.DateBeanHolderI;
/** 滑动游戏列表 */
public class HomePopularityVo extends DateBeanHolderI {
}
