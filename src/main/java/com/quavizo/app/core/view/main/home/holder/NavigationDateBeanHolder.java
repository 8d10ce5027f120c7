package com.quavizo.app.core.view.main.home.holder;

import com.quavizo.app.core.view.main.date.DateBeanHolderC;
/** 窄图导航 */
public class NavigationDateBeanHolder extends DateBeanHolderC {
}
