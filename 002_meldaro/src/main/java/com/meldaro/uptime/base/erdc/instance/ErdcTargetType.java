/*
 * Maps each target type to the integer stored for it, and back.
 */
package com.meldaro.uptime.base.erdc.instance;

public enum ErdcTargetType {

    System(1), ServiceGroup(2), Unassigned(3);

    public final Integer id;

    ErdcTargetType(int value) {
        id = value;
    }

    /**
     * The number target_type holds in erdc_instance.
     */
    public Integer getTypeValue() {
        return id;
    }

    /**
     * Scans every constant and returns the one whose id equals the value; for example, 2 gives
     * ServiceGroup, while null or an unmatched value such as 4 gives null.
     */
    public static ErdcTargetType getTargetType(Integer targetTypeValue) {
        for (ErdcTargetType targetType : ErdcTargetType.values()) {
            if (targetType.id.equals(targetTypeValue)) {
                return targetType;
            }
        }
        return null;
    }
}
