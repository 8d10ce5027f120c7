package com.quavizo.app.core.view.main.home.vo;

import com.quavizo.app.core.view.main.home.data.IconMenuDateBeanHolder;
/** icon_menu */
public class IconMenuVo extends IconMenuDateBeanHolder {
}
