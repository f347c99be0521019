/*
 * Carries a list of ids held as boxed Long values.
 */
package com.quaveno.supplier.entity.request;

import java.util.List;

public class PrintCallbackRequest {

    public List<Long> ids;
}
