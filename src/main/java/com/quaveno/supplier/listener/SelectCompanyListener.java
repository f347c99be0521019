package com.quaveno.supplier.listener;

import com.quaveno.supplier.entity.Store;

/**
 * Told which company (store) was picked in NewCompanySelectWindow.
 */
public interface SelectCompanyListener {
    void selectCompany(Store store);
}
