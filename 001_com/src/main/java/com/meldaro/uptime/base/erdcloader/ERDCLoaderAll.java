/*
 * Installer step that loads each XML monitor definition from the xml directory under the source
 * root. Each file is handed to ERDCLoader's command-line entry together with the shared session.
 */
package com.meldaro.uptime.base.erdcloader;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ERDCLoaderAll extends Installer {

	public static void main(String[] args) throws Exception {
		ERDCLoaderAll erdcLoader = new ERDCLoaderAll();
		erdcLoader.install();
	}

	private static void loadERDC(String xmlPath, File schemaFile, Session session) throws Exception {
		String[] args = { "-x", xmlPath };
		com.meldaro.uptime.base.erdcloader.ERDCLoader.main(args, session);
	}

	@Override
	public void install(Session session) throws Exception {
		File xmlDir = new File(sourceRoot, "xml");
		File schemaFile = new File(xmlDir, "erdc.xsd");
		File[] contents = xmlDir.listFiles();
		List<String> paths = new ArrayList<String>();
		for (File xmlFile : contents) {
			paths.add(xmlFile.getPath());
		}
		// Paths are sorted case-insensitively so the load order is stable, e.g. "a.xml" before
		// "B.xml".
		Collections.sort(paths, new Comparator<String>() {

			@Override
			public int compare(String path1, String path2) {
				return path1.toLowerCase().compareTo(path2.toLowerCase());
			}
		});
		for (String xmlPath : paths) {
			// Other files in the directory, such as the erdc.xsd schema, are skipped.
			if (xmlPath.endsWith(".xml")) {
				loadERDC(xmlPath, schemaFile, session);
			}
		}
	}
}
