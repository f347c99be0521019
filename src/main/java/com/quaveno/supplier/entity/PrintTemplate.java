/*
 * A print template record with a name, a print type, a status flag, a remark, a preview file id
 * and the template body in tplContent.
 */
package com.quaveno.supplier.entity;

public class PrintTemplate {
    public String previewFid;
    public String printType;
    public String remark;
    public String status; // 0 未使用  1 在用
    public String tplContent;
    public String tplName; // "一般标签模板",
}
