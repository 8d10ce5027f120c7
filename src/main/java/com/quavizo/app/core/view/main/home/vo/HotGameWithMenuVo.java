package com.quavizo.app.core.view.main.home.vo;

import com.quavizo.app.core.view.main.date.DateBeanHolderB;
/** hot_game_with_menu */
public class HotGameWithMenuVo extends DateBeanHolderB {
}
