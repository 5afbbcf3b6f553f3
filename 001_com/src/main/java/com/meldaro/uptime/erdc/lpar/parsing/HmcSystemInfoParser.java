/*
 * Splits one comma-separated line into name, type-model, serial and IP. With fewer than four
 * fields every value stays null, and fields after the fourth are ignored.
 */
package com.meldaro.uptime.erdc.lpar.parsing;

public class HmcSystemInfoParser {

    public HmcSystemInfo parse(String string) {
        HmcSystemInfo result = new HmcSystemInfo();
        String[] fields = string.split(",");
        if (fields.length >= 4) {
            result.setManagedServer(fields[0]);
            result.setTypeModel(fields[1]);
            result.setSerialNumber(fields[2]);
            result.setIpAddress(fields[3]);
        }
        return result;
    }
}
