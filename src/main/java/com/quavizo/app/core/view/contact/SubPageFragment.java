package com.quavizo.app.core.view.contact;

import com.quavizo.app.aprajna.view.kefu.KefuCenterFragment;

/**
 * 联系客服（收不到验证码、活动咨询）：客服中心页
 */
public class SubPageFragment extends KefuCenterFragment {
}
