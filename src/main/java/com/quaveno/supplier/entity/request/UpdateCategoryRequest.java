/*
 * Carries a list of ids held as boxed Long values.
 */
package com.quaveno.supplier.entity.request;

import java.util.ArrayList;

public class UpdateCategoryRequest {

    public ArrayList<Long> ids;
}
