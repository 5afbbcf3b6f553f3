/*
 * Builds one pipe-separated response string with one key[row]=value entry per call, and the row
 * number is advanced between rows.
 */
package com.meldaro.uptime.dataservice;

/**
 * This class formats data operation results according to up.time protocol standards
 */
public class ProtocolDataFormatter {
    private StringBuffer response = new StringBuffer();
    private int rownum = 0;

    public String getResponse(){
        return response.toString();
    }

    public void setColumnValue(String key, String val){
        if (val == null) {
            val = "NULL";
        }

        // Percent signs are escaped before pipes, or the % in %7C would be escaped again, so
        // 'a|b%' becomes 'a%7Cb%25'. A null value becomes the text NULL.
        val = val.replaceAll("%" ,"%25");
        val = val.replaceAll("\\|" ,"%7C");

        if (response.length() != 0){
            response.append("|");
        }
        response.append(key);
        response.append("[");
        response.append(rownum);
        response.append("]=");
        response.append(val);
    }

    public void advance() {
       rownum++;
    }

}
