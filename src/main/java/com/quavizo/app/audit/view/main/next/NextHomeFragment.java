package com.quavizo.app.audit.view.main.next;

/**
 * 首页标签：热门、最新、已售
 */
public class NextHomeFragment extends RecommendFragment {
}
