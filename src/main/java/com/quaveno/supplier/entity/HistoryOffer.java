/*
 * Pairs a title with a list of offer strings; the getters never return null but give an empty
 * string or an empty list instead.
 */
package com.quaveno.supplier.entity;

import java.util.ArrayList;
import java.util.List;

/**
 *  历史报价实体类，左边是type类型，右边是报价
 */
public class HistoryOffer {

    //左边报价单类型
    private String leftTitle;

    //右边的报价，按时间排序
    private List<String> rightDatas;



    public String getLeftTitle() {
        return leftTitle == null ? "" : leftTitle;
    }

    public List<String> getRightDatas() {
        // A null list yields a new empty list on each call, so adding to it does not change this
        // object.
        return rightDatas == null ? new ArrayList<>() : rightDatas;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public void setRightDatas(List<String> rightDatas) {
        this.rightDatas = rightDatas;
    }
}
