/*
 * Declares a birthday-reward response type with no fields beyond those of BaseVo.
 */
package com.quavizo.app.core.data.model.user.newvip;

import com.quavizo.app.core.data.model.BaseVo;

public class SuperBirthdayRewardVo extends BaseVo {
}
