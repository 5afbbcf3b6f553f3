/*
 * Replaces image references in an HTML string with numbered placeholders and records which
 * original URL each placeholder stands for. Set prefix, suffix and source, then call parse().
 * After that, getReplacement() holds the rewritten HTML and getUrlTagMap() maps each placeholder
 * (prefix + number + suffix) to the captured URL text.
 */
package com.meldaro.uptime.base.display.reportlibrary;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlReportParser {

	private String prefix = "";
	private String suffix = "";
	private String source = null;
	private String replacement = null;
	private final Map<String, String> urlTagMap = new HashMap<String, String>();
	/**
	 * The counter is shared by both passes and by repeated parse() calls, so every placeholder
	 * this instance creates is unique. Numbering starts at 1.
	 */
	private int counter = 1;
	
	public String getPrefix() {
		return this.prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	public String getSuffix() {
		return this.suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getSource() {
		return this.source;
	}

	public void setSource(String source) {
		this.source = source;
	}
	
	public Map<String, String> getUrlTagMap() {
		return this.urlTagMap;
	}

	public String getReplacement() {
		return this.replacement;
	}

	public void parse(){
		
		// With prefix "!!graph-" and suffix "-image!!", the first match src="a.png" becomes
		// src="!!graph-1-image!!" and the map gets "!!graph-1-image!!" -> "a.png".
		this.replacement = this.replace(this.source, "src=\"([^\"]*)\"", "src=\"", "\"");
		// The second pass runs on the first pass's output, so url(...); references continue
		// numbering after the src matches.
		this.replacement = this.replace(this.replacement, "url\\(([^\\)]*)\\);", "url(", ");");
	}
	
	private String replace(String source, String patternString, String replacePrefix, String replaceSuffix) {
		
		// A null source yields an empty string rather than null, so parse() with no source sets
		// replacement to "".
		String result = "";
		
		if (null != source) {
	
			Pattern pattern = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(source);
			StringBuffer buffer = new StringBuffer();
			
			while(matcher.find()) {
				
				String img = this.prefix + this.counter + this.suffix;  
				// Keys are placeholders, not URLs, so the same URL appearing twice gets two
				// placeholders and two map entries.
				this.urlTagMap.put(img, matcher.group(1));
				// appendReplacement treats '$' and '\' in the replacement as group references and
				// escapes. Prefix and suffix must not contain them.
				matcher.appendReplacement(buffer, replacePrefix + img + replaceSuffix);
				this.counter++;
			}
			matcher.appendTail(buffer);
			result = buffer.toString();
		}
		
		return result;
	}
}
