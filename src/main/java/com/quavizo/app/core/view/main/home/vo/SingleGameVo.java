package com.quavizo.app.core.view.main.home.vo;


/** signle_game */
public class SingleGameVo extends HomeSingleGameVo {
}
