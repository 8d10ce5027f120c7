package com.quavizo.app.core.view.main.home.vo;

import com.quavizo.app.core.view.main.date.DateBeanHolderE;
/** 单行滑动游戏列表 */
public class NewGameItemVo extends DateBeanHolderE {
}
