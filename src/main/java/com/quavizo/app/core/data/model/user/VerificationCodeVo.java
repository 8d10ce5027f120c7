package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * 获取验证码
 */
public class VerificationCodeVo extends BaseVo {
}
