package com.meldaro.uptime.base.display.reportlibrary;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HTML parser works as follows: given a chunk of HTML (as a String), it
 * grabs all the sources and their target URLs and renames them. As it does so,
 * it keeps track of the new names and their associated URLs so as to build a
 * map of local names to URLs. This URL map is returned to the caller when
 * parsing is complete.
 * 
 */
public class HtmlReportParser {
	/**
	 * An empty prefix and suffix would make the generated names bare counter values.
	 */
	private String prefix = "";
	private String suffix = "";
	private String source = null;
	private String replacement = null;
	private final HashMap<String, String> urlTagMap = new HashMap<String, String>();
	/**
	 * The counter is never reset, so names keep increasing across both patterns and across
	 * repeated parse() calls on the same instance.
	 */
	private int counter = 1;

	/**
	 * Gets the prefix that is applied to the name of each component of the
	 * report.
	 * 
	 * @return Prefix String
	 */
	public String getPrefix() {
		return prefix;
	}

	/**
	 * Sets the prefix that is applied to the name of each component of the
	 * report.
	 * 
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * Gets the suffix that is applied to the name of each component of the
	 * report.
	 * 
	 * @return Suffix String
	 */
	public String getSuffix() {
		return suffix;
	}

	/**
	 * Sets the suffix that is applied to the name of each component of the
	 * report.
	 * 
	 */
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getSource() {
		return source;
	}

	/**
	 * Sets the source bytes that is to be parsed.
	 */
	public void setSource(String source) {
		this.source = source;
	}

	public Map<String, String> getUrlTagMap() {
		return urlTagMap;
	}

	public String getReplacement() {
		return replacement;
	}

	public void parse() {
		// Rewrites src="..." attributes first, then CSS url(...); declarations, so src matches get
		// the lower numbers.
		replacement = replace(source, "src=\"([^\"]*)\"", "src=\"", "\"");
		// Only url(...) directly followed by ";" matches; url(...) without the semicolon is left
		// as it is.
		replacement = replace(replacement, "url\\(([^\\)]*)\\);", "url(", ");");
	}

	private String replace(String source, String patternString,
			String replacePrefix, String replaceSuffix) {
		String result = "";
		// A null source gives an empty string, not null.
		if (source != null) {
			Pattern pattern = Pattern.compile(patternString,
					Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(source);
			StringBuffer buffer = new StringBuffer();

			while (matcher.find()) {
				// Each match gets a new name, for example "img" + 1 + ".png" gives "img1.png".
				String img = prefix + counter + suffix;
				// A URL that appears twice gets two names and two map entries; it is not merged.
				urlTagMap.put(img, matcher.group(1));
				// appendReplacement reads "$" and "\" in the replacement text as group references
				// and escapes, so a prefix or suffix holding them would change the output.
				matcher.appendReplacement(buffer, replacePrefix + img
						+ replaceSuffix);
				counter++;
			}

			matcher.appendTail(buffer);
			result = buffer.toString();
		}
		return result;
	}
}
