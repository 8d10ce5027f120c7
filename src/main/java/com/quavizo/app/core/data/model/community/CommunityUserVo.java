package com.quavizo.app.core.data.model.community;

import com.quavizo.app.audit.sub.modle.SubCommunityUserVo;

/**
 * 社区用户中心（community_user_center）
 */
public class CommunityUserVo extends SubCommunityUserVo {
}
