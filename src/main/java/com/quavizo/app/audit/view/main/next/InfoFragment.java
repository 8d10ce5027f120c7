package com.quavizo.app.audit.view.main.next;

/**
 * 资讯标签
 */
public class InfoFragment extends InfoListFragment {
}
