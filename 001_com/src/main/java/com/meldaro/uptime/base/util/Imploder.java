package com.meldaro.uptime.base.util;

import java.util.Collection;

public class Imploder {
	
	public Imploder() {
		super();
	}

	@SuppressWarnings("unchecked")
	public String implode(String separator, Collection collection){
		StringBuffer result = new StringBuffer();
		
		// The separator goes only between items. An empty collection gives "", and a null item
		// appends "null".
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
