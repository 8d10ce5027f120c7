package com.quavizo.app.audit.data.model.information;

/**
 * 资讯列表标题行
 */
public class InformationTitleVo {
}
