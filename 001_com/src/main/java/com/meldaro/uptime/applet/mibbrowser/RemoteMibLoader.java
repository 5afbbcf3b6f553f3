package com.meldaro.uptime.applet.mibbrowser;

import com.ireasoning.protocol.snmp.MibUtil;
import com.ireasoning.util.MibParseException;
import com.ireasoning.util.MibTreeNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads MIBs from the uptime server.
 *
 */
public class RemoteMibLoader {

	private SnmpMibBrowserApplet applet = null;
	private Map<String, MibTreeNode> loadedMibsMap = new HashMap<String, MibTreeNode>();

	public RemoteMibLoader(SnmpMibBrowserApplet applet) {
		this.applet = applet;
	}

	/**
	 * Retrieve the list of default MIBs which should be pre-loaded in the MIB browser.
	 * @throws IOException
	 */
	public List<URL> getMibAutoLoadList() throws IOException {
		List<URL> mibAutoLoadList = new ArrayList<URL>();
		
		// match filtering mibs to auto-load on http server.
		URL autoUrl = new URL(applet.getCodeBase() + "MIB/autoload.txt");
		InputStream ptis = (InputStream) autoUrl.getContent();
		StringBuffer buffer = new StringBuffer();
		// Reads until end of stream so the whole list is kept even when it arrives in parts.
		int c;
		while ((c = ptis.read()) != -1) {
			buffer.append((char) c);
		}
		// Splits on CRLF or LF; each line becomes a path relative to the applet code base.
		String[] mibsToLoad = buffer.toString().split("(\r\n|\n)");
		for (String aMibsToLoad : mibsToLoad) {
			mibAutoLoadList.add(new URL(applet.getCodeBase() + aMibsToLoad));
		}
		
		
		return mibAutoLoadList;
	}

	/**
	 * Loads the text of a remote file (via http) and processes it
	 * into an in-memory map, for availability in query screen.
	 * 
	 * @throws IOException
	 * @throws MibParseException 
	 */
	public MibTreeNode loadRemoteMib(URL mibUrl) throws IOException, MibParseException {

		String mibText = parseMibImportsUrl(mibUrl);

		if (mibText == null)
			throw new IOException("Error loading mib " + mibUrl.toString()
					+ ", is the file there?");

		// Module names key the cache: the first parsed node for a name is kept and later
		// duplicates are dropped.
		MibTreeNode node = MibUtil.parseMib(new StringReader(mibText), false);
		if (!loadedMibsMap.containsKey(node.getModuleName())) {
			loadedMibsMap.put(node.getModuleName(), node);
		}
		
		return loadedMibsMap.get(node.getModuleName());
	}

	private String parseMibImportsUrl(URL mibUrl) throws IOException, MibParseException {
		// Imports are loaded before the caller parses this MIB, so modules it depends on come
		// first.
		String mibText = loadMibFromUrl(mibUrl);

		if (mibText == null)
			throw new IOException("Error loading mib " + mibUrl.toString()
					+ ", is the file there?");

		parseMibImports(mibText);
		
		return mibText;
	}

	public String loadMibFromUrl(URL mibUrl) throws IOException {
		// loads the plain text mib file in a single request.
		ContentLoader contentLoader = new ContentLoader();
		contentLoader.load(mibUrl);
		String mibText = contentLoader.getContent();
	
		return mibText;
	}

	/**
	 * Load the mib files which are imported by this mib.
	 */
	private int parseMibImports(String mibText) throws IOException, MibParseException {
		String[] lines = mibText.split("(\r\n|\n)");
		int importsStart = 0;
		int importsEnd = 0;
		// determine if there are any imports by looping through
		// lines to find IMPORTS keyword
		for (int i = 0; i < lines.length; i++) {
			// look for first line starting with the IMPORTS keyword, match
			// will just have no results in most cases.
			if (lines[i].matches("\\s*IMPORTS(\\s.*)?")) {
				importsStart = i;
				break;
			}
		}

		// then find the first line from importsStart on which has a ;
		for (int i = importsStart; i < lines.length; i++) {
			// A line matching [^;]* has no semicolon; the first line that has one ends the
			// imports.
			if (!lines[i].matches("[^;]*")) {
				importsEnd = i;
				break;
			}
		}

		// No semicolon beyond the first line means there are no imports to follow.
		if (importsEnd == 0)
			return 0;

		for (int i = importsStart; i <= importsEnd; i++) {
			String[] args = lines[i].split("\\s+");

			int fromIndex = -1;
			// look through the words for the index of the FROM keyword, and
			// a following file name to load.
			for (int j = 0; j < args.length; j++) {
				if (args[j].matches("FROM")) {
					fromIndex = j;
					break;
				}
			}

			if (fromIndex != -1) {
				// Takes the word after FROM; a FROM as the last word on a line would index past
				// the array.
				String mibName = args[fromIndex + 1].replaceAll(";", "");
				
				// checks that we have parsed a module name, and that it hasn't
				// been loaded previously.
				if (!mibName.equals("") && !loadedMibsMap.containsKey(mibName)) {
					URL newMibUrl = new URL(applet.getCodeBase() + "MIB/"
							+ mibName);

					loadSupportUrlMib(newMibUrl);
				}
			}
		}

		return 0;
	}

	private void loadSupportUrlMib(URL mibUrl) throws IOException, MibParseException {		
		// The support MIB's imports are resolved here, then again inside loadRemoteMib, so its
		// file is fetched twice.
		parseMibImportsUrl(mibUrl);
		loadRemoteMib(mibUrl);
	}	

}
