/*
 * Maps parameter direction to numeric codes, 1 for INPUT and 2 for OUTPUT. forCode converts a code
 * back and throws IllegalArgumentException for any other code, such as 0 or 3.
 */
package com.meldaro.uptime.erdc.helper;

public enum ErdcParameterType {

    INPUT(1), OUTPUT(2);
    private int code;

    ErdcParameterType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ErdcParameterType forCode(int typeId) {
        if (typeId == 1) {
            return ErdcParameterType.INPUT;
        } else if (typeId == 2) {
            return ErdcParameterType.OUTPUT;
        } else {
            throw new IllegalArgumentException("No parameter type with code " + typeId);
        }
    }
}
