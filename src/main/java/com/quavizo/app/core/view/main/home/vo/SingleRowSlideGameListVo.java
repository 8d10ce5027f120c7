package com.quavizo.app.core.view.main.home.vo;


/** single_row_slide_game_list */
public class SingleRowSlideGameListVo extends NewGameItemVo {
}
