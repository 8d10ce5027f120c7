package com.quavizo.app.core.view.main.home.vo;

import com.quavizo.app.core.view.main.date.DateBeanHolderJ;
/** 轮播 */
public class HomeCarouselVo extends DateBeanHolderJ {
}
