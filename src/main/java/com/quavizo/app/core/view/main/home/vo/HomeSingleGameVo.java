package com.quavizo.app.core.view.main.home.vo;

import com.quavizo.app.core.view.main.date.DateBeanHolderH;
/** 单个游戏 */
public class HomeSingleGameVo extends DateBeanHolderH {
}
