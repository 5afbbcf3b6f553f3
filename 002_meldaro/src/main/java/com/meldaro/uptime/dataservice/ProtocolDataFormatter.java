/*
 * Builds the response one cell at a time as key[row]=value pairs joined by "|", and advance()
 * moves to the next row number.
 */
package com.meldaro.uptime.dataservice;

public class ProtocolDataFormatter {
	private final StringBuilder response = new StringBuilder();
	private int rownum = 0;

	public String getResponse() {
		return response.toString();
	}

	public void setColumnValue(String key, String value) {
		// Null becomes the text NULL. Percent is escaped before pipe so the % in %7C is not
		// escaped again: "a|b%" in column name on row 0 becomes name[0]=a%7Cb%25.
		String val = value;
		if (val == null) val = "NULL";
		
		// escape the characters the protocol uses as delimiters
		val = val.replaceAll("%", "%25");
		val = val.replaceAll("\\|", "%7C");

		if (response.length() != 0) response.append("|");
		response.append(key);
		response.append("[");
		response.append(rownum);
		response.append("]=");
		response.append(val);
	}

	public void advance() {
		rownum ++;
	}
}
