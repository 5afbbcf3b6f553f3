/*
 * Looks up Apache directives in configuration text by a case-insensitive prefix of each trimmed
 * line, returning the whole trimmed line or just its value. The text is split once, on the
 * platform line separator. A null text gives no lines, so every lookup returns null. The first
 * matching line wins.
 */
package com.meldaro.setup.install.windows;

import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;

public class ApacheConfigurationReader {
	
	private final String newline = System.getProperty("line.separator");
	private String[] previousLines = new String[] {};
	
	public ApacheConfigurationReader(String previousConfiguration) {
		if (previousConfiguration != null) {
			previousLines = previousConfiguration.split(newline);
		}
	}

	public String getLineStartingWith(String prefix) {
		for (String line : previousLines) {
			if (startsWith(prefix, line)) return line.trim();
		}
		return null;
	}
	
	public String getValueFor(String option) {
		String line = getLineStartingWith(option);
		if (line == null) return null;
		return extractOptionFrom(line);
	}

	private String extractOptionFrom(String line) {
		line = line.trim();
		// The first token is the directive name. The remaining non-empty tokens are rejoined with
		// single spaces, so runs of spaces inside a value collapse to one.
		String[] chunks = line.split(" ");
		ArrayList<String> pieces = new ArrayList<String>();
		for (int i = 1; i < chunks.length; i++) {
			String piece = chunks[i];
			piece = piece.trim();
			if (!piece.isEmpty()) pieces.add(piece);
		}
		return Imploder.implode(" ", pieces);
	}

	private boolean startsWith(String keyWord, String line) {
		line = line.trim();
		line = line.toLowerCase();
		return line.startsWith(keyWord.toLowerCase());
	}

}
