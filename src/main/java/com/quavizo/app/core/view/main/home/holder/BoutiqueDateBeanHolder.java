package com.quavizo.app.core.view.main.home.holder;

import com.quavizo.app.core.view.main.date.DateBeanHolderD;
/** 游戏列表内菜单 */
public class BoutiqueDateBeanHolder extends DateBeanHolderD {
}
