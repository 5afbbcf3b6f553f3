/*
 * Maps each VMware ObjectUpdateKind (enter, modify, leave) to an inventory update type.
 */
package com.meldaro.uptime.vmware.update;

import com.vmware.vim25.ObjectUpdate;
import com.vmware.vim25.ObjectUpdateKind;

public enum InventoryUpdateType {
    Added(ObjectUpdateKind.enter),
    Modified(ObjectUpdateKind.modify),
    Deleted(ObjectUpdateKind.leave);

    private final ObjectUpdateKind kindOfUpdate;

    private InventoryUpdateType(ObjectUpdateKind kindOfUpdate) {
        this.kindOfUpdate = kindOfUpdate;
    }

    /**
     * Scans the three constants comparing kinds; returns null for any other kind, including an
     * update whose kind is null.
     */
    public static InventoryUpdateType getUpdate(ObjectUpdate objectUpdate) {
        for (InventoryUpdateType updateType : InventoryUpdateType.values()) {
            if (updateType.kindOfUpdate == objectUpdate.getKind()) {
                return updateType;
            }
        }

        return null;
    }
}
