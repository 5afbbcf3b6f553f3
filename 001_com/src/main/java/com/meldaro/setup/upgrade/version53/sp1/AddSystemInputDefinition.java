/*
 * Holds, in final fields, what one add-system input update needs: the global-setting input to
 * insert, the input names in their final order and the subtype id. The names array is stored as
 * passed, not copied.
 */
package com.meldaro.setup.upgrade.version53.sp1;

import com.meldaro.uptime.base.entity.EntitySubtypeInput;

public class AddSystemInputDefinition {
    public final EntitySubtypeInput useGlobalSetting;
    public final Long subTypeId;
    public final String[] orderedNames;

    public AddSystemInputDefinition(EntitySubtypeInput global, String[] orderedNames, Long subTypeId) {
        this.useGlobalSetting = global;
        this.orderedNames = orderedNames;
        this.subTypeId = subTypeId;
    }
}
