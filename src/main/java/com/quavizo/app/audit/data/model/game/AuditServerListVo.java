package com.quavizo.app.audit.data.model.game;

import com.quavizo.app.core.data.model.game.ServerListVo;

/**
 * 开服表（serverlist）
 */
public class AuditServerListVo extends ServerListVo {
}
