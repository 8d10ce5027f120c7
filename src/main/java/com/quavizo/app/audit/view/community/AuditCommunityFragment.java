package com.quavizo.app.audit.view.community;

import com.quavizo.app.aprajna.view.kefu.KefuCenterFragment;

/**
 * 客服中心（审核版标签栏的"客服中心"按钮）
 */
public class AuditCommunityFragment extends KefuCenterFragment {
}
