/*
 * Filter codes for managed state: -1 all, 0 not managed, 1 managed.
 */
package com.alvatia.app.market;

public interface DataDef {
    interface ManageType {
        int typeAll = -1;
        int typeNotManaged = 0;
        int typeManaged = 1;
    }
}
