package com.quavizo.app.core.view.main.home.vo;

import com.quavizo.app.core.view.main.home.holder.BoutiqueDateBeanHolder;
/** menu_in_gamelist */
public class MenuInGameListVo extends BoutiqueDateBeanHolder {
}
