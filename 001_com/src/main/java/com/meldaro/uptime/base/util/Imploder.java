/*
 * Joins the string form of each item with the separator placed only between items, so an empty
 * iterable gives empty output.
 */
package com.meldaro.uptime.base.util;

public class Imploder {
	
	public Imploder() {
		super();
	}

	public static String implode(String separator, Iterable<?> collection){
		StringBuffer result = new StringBuffer();
		
		boolean first = true;
		for(Object item : collection){
			if(first){
				first = false;
			} else {
				result.append(separator);
			}
			
			result.append(item);
		}
		
		return result.toString();
	}
}
