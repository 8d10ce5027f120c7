package com.quavizo.app.core.view.main.home.vo;

import com.quavizo.app.core.view.main.home.data.ContainerDateBeanHolder;
/** game_container */
public class GameContainerVo extends ContainerDateBeanHolder {
}
