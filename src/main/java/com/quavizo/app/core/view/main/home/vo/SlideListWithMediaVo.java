package com.quavizo.app.core.view.main.home.vo;


/** slide_list_with_media */
public class SlideListWithMediaVo extends PopularityItemVo {
}
