package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * 绑定手机号
 */
public class BindPhoneTempVo extends BaseVo {
}
