/*
 * Declares an app pop-up response type that adds no fields to BaseVo.
 */
package com.quavizo.app.core.data.model.version;

import com.quavizo.app.core.data.model.BaseVo;

public class AppPopDataVo extends BaseVo {
}
