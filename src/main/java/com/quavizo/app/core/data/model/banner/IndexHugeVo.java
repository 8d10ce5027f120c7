/*
 * Only state and msg are read; Gson ignores any other key.
 */
package com.quavizo.app.core.data.model.banner;

import com.quavizo.app.core.data.model.BaseVo;

public class IndexHugeVo extends BaseVo {
}
