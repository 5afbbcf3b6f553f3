/*
 * Builds a map from OUI prefix to vendor name out of the oui.txt resource that sits beside this
 * class. The whole resource is read into one string first and then split into lines. Each line
 * becomes one map entry through an OUIEntryPairExtractor.
 */
package com.meldaro.uptime.autodiscovery.arp;

import com.meldaro.uptime.base.util.Slurper;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OUIDatabase {

	public static Map<String, String> getVendorMap() {
		final Map<String, String> ouiMap = new HashMap<String, String>();
		final List<String> entries = getOuiEntries();
		final OUIEntryPairExtractor extractor = new OUIEntryPairExtractor();
		// One extractor is reused for every line, so setEntry must come before getVendor and
		// getPrefix each time; a repeated prefix keeps the vendor from the last such line.
		for (String entry : entries) {

			extractor.setEntry(entry);
			final String vendor = extractor.getVendor();
			final String prefix = extractor.getPrefix();
			ouiMap.put(prefix, vendor);
		}
		return ouiMap;

	}

	private static List<String> getOuiEntries() {
		final List<String> entries = new ArrayList<String>();
		final InputStream stream = OUIDatabase.class.getResourceAsStream("oui.txt");
		final Reader reader = new InputStreamReader(stream);
		String contents = "";
		try {
			contents = Slurper.slurp(reader);
			reader.close();
			final BufferedReader in = new BufferedReader(new StringReader(contents));
			
			String line = null;
			while ((line = in.readLine()) != null) entries.add(line);
		} catch (IOException e) {
			// Lines collected before the error are still returned, so a failed read gives a
			// partial or empty vendor map instead of an exception.
			StackLogger.debug(OUIDatabase.class, e, "Error reading OUI entries.");
		}
		
		return entries;
	}
	
	

}
