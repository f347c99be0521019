/*
 * A store id plus a list of receipts, each one an InitiateSettlementInfoRequest.
 */
package com.quaveno.supplier.entity.request;

import java.util.ArrayList;

public class InitiateSettlementRequest {

    public ArrayList<InitiateSettlementInfoRequest> receipt_initiate_list;
    public long store_id;
}
