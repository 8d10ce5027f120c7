/*
 * Holds one count fixed by its only constructor; no setter changes it.
 */
package com.quavizo.app.core.data.model.transfer;

/**
 * 我的点数 (转游戏页的点数行)
 */
public class TransferCountVo {
    private int transferCount;

    public TransferCountVo(int transferCount) {
        this.transferCount = transferCount;
    }

    public int getTransferCount() {
        return transferCount;
    }
}
