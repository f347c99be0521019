/*
 * Describes one sku line of a store's delivery: store and order identity, sku details, ordered
 * quantity as strings plus a float SSU count, sort, print and display flags, a note, net weight,
 * and checked and editing flags.
 */
package com.quaveno.supplier.entity;

public class DiffUnitGood {
    //当前只用 deliver_no customer_id 区分门店
    public long id;
    public String deliver_no;
    public int sort_status;
    public String customer_rate_str;  //门店倍率，比例
    public int display; //分拣机显示字段(目前1打印 0不打印)
    public String customer_id;
    public long store_id;
    public String order_type_name;
    public String store_no;
    public String store_name;
    public long sku_id; //商品sku
    public String sku_no; //商品 编码
    public String spu_name; //商品名称
    public String sku_spec;//按规格
    public String sku_unit;//按UNIT
    public int standard_flag;
    public String purchase_qty;  //订单数量
    public String ssu_purchase_qty;
    public float ssu_purchase_qty_num;
    public String ssu_unit;
    public String ssu_spec;

    public String short_url; //门店铺号
    public String task_id;
    public int printStatus;//0,未打印；1，已打印
    public String note;

    public String netWeight;
    /**
     * Boxed Double, so it can be null alongside the netWeight string.
     */
    public Double tmpNetWeight;
    public boolean isChecked;
    public boolean isEditing;

}
