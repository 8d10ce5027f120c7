/*
 * Adds nothing to BaseVo; instances carry only what BaseVo defines.
 */
package com.quavizo.app.core.data.model.game.new0809;

import com.quavizo.app.core.data.model.BaseVo;

public class XinRenPopDataVo extends BaseVo {
}
