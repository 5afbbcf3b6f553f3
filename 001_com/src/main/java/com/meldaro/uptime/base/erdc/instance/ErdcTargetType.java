/*
 * Lists the ERDC target kinds with the integer codes 1 to 3 that stand for them.
 */
package com.meldaro.uptime.base.erdc.instance;

public enum ErdcTargetType {
    System(1),
    ServiceGroup(2),
    Unassigned(3);
    
    private int value;
    
    ErdcTargetType(int value) {
        this.value = value;
    }
    
    public Integer getTypeValue() {
        return value;
    }
    
    /**
     * Scans all values in order; a null or unknown code, such as 4, returns null.
     */
    public static ErdcTargetType getTargetType(Integer targetTypeValue) {
        for (ErdcTargetType targetType : ErdcTargetType.values()) {
            if (targetType.getTypeValue().equals(targetTypeValue)) {
                return targetType;
            }
        }
        return null;
    }
}
