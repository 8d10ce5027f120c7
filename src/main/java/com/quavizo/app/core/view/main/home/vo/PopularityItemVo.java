package com.quavizo.app.core.view.main.home.vo;

import com.quavizo.app.core.view.main.date.DateBeanHolderF;
/** 带媒体的滑动列表 */
public class PopularityItemVo extends DateBeanHolderF {
}
