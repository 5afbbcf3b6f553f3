/*
 * Builds a map from six-character OUI prefix to vendor name out of the oui.txt resource stored
 * beside this class. getOuiEntries reads the whole resource and splits it into lines, and
 * getVendorMap splits each line into prefix and vendor with one reused OUIEntryPairExtractor.
 */
package com.meldaro.uptime.autodiscovery.arp;

import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.base.util.Slurper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OUIDatabase {

	public static Map<String, String> getVendorMap() {
		Map<String, String> ouiMap = new HashMap<String, String>();
		List<String> entries = getOuiEntries();
		OUIEntryPairExtractor extractor = new OUIEntryPairExtractor();
		
		for (String entry : entries) {
			extractor.setEntry(entry);
			String vendor = extractor.getVendor();
			String prefix = extractor.getPrefix();
			// A prefix that appears on several lines keeps the vendor from the last of them.
			ouiMap.put(prefix,vendor);
		}
		return ouiMap;
	}




	private static List<String> getOuiEntries() {
		List<String> entries = new ArrayList<String>();
		Reader reader = new InputStreamReader( 
				OUIDatabase.class.getResourceAsStream("oui.txt"));
		String contents = "";
		try {
			contents = Slurper.slurp(reader);
			reader.close();
			BufferedReader in = new BufferedReader(new StringReader(contents));
			String line = null;
			while ((line = in.readLine()) != null) {
				entries.add(line);
			}
		} catch (IOException e) {
			Debug.printStackTrace(e);
		}
		return entries;
	}

}
