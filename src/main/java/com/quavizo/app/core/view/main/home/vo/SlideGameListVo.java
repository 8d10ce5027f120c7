package com.quavizo.app.core.view.main.home.vo;


/** slide_game_list */
public class SlideGameListVo extends HomePopularityVo {
}
