package com.quavizo.app.core.view.main.home.vo;

import com.quavizo.app.core.view.main.date.DateBeanHolderA;
/** common_list_with_media */
public class CommonListWithMediaVo extends DateBeanHolderA {
}
