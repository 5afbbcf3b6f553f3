/*
 * Turns a map of request parameters into a query string joined with "&".
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.UrlEncoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PostToGetConverter {
	/**
	 * Returns the query string built from the first value of each parameter.
	 */
	public String getQueryString(Map<String, String[]> pairs) {
		List<String> list = new ArrayList<String>();
		if(pairs != null){
			Set<String> keys = pairs.keySet();
			for(String key: keys){
				String[] value = pairs.get(key);
				String getPair = key;
				if (value != null && value.length > 0) {
					getPair += "=" + UrlEncoder.encode(value[0]);
				}
				list.add(getPair);
			}
		}
		Imploder imploder = new Imploder();
		return imploder.implode("&", list);
	}
}
