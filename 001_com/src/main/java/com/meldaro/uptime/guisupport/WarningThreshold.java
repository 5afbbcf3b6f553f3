/*
 * Classifies a value as CRIT, WARN or OK against two integer limits, checking crit first. With
 * warn 70 and crit 90, a value of 90 gives CRIT, 75 gives WARN and 69.5 gives OK.
 */
package com.meldaro.uptime.guisupport;

public class WarningThreshold {
    private final int warn;
    private final int crit;
    
    public WarningThreshold(int warn, int crit) {
        this.warn = warn;
        this.crit = crit;
    }
    
    public String getStatus(float val) {
        if (val >= crit) {
            return "CRIT";
        }
        if (val >= warn) {
            return "WARN";
        }
        
        return "OK";
    }
    
    public int warn() {
        return warn;
    }
    
    public int crit(){
        return crit;
    }

}
