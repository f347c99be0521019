package com.quaveno.supplier.entity.reconciliation;

public class IncomeAndExpendInfoBean {
    /**
     * A fresh instance reads 0, which is the first state listed.
     */
    public int progress; //收支分析进度 0-分析中 1-失败 3-成功 4-未分析
}
