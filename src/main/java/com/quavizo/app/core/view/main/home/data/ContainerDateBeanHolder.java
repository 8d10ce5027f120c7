package com.quavizo.app.core.view.main.home.data;

import com.quavizo.app.core.view.main.date.DateBeanHolderG;
/** 游戏容器 */
public class ContainerDateBeanHolder extends DateBeanHolderG {
}
