package com.quavizo.app.core.view.main.home.data;

import com.quavizo.app.core.view.main.date.DateBeanHolderK;
/** 图标菜单 */
public class IconMenuDateBeanHolder extends DateBeanHolderK {
}
