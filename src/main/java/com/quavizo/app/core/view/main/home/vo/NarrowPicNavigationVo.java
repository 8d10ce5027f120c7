package com.quavizo.app.core.view.main.home.vo;

import com.quavizo.app.core.view.main.home.holder.NavigationDateBeanHolder;
/** narrow_pic_navigation */
public class NarrowPicNavigationVo extends NavigationDateBeanHolder {
}
