/*
 * Maps a status name, compared in upper case, and its count to a row CSS class. A zero count
 * always gives the OK class, and an unrecognised status gives null. Both arguments must be
 * non-null, because status is upper-cased and count is unboxed.
 */
package com.meldaro.uptime.dataservice.query;

public class GlobalScanCssRowSelector {
    public static String getStatusCssClass(String status, Integer count){
        status = status.toUpperCase();
        if(count == 0 || status.equals("OK")){
            return "SummaryRow OK";
        } else if(status.equals("WARN")){
            return "SummaryRow Warn";
        } else if(status.equals("CRIT")){
            return "SummaryRow Critical";
        } else if(status.equals("MAINT")){
            return "SummaryRow Maint";
        } else if(status.equals("UNKNOWN")){
            return "SummaryRow Unknown";
        } else {
            return null;
        }
    }
}
