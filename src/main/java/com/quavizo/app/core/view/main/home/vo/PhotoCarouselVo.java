package com.quavizo.app.core.view.main.home.vo;


/** photo_carousel */
public class PhotoCarouselVo extends HomeCarouselVo {
}
