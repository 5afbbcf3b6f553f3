/*
 * Wraps an open plugin zip archive and answers the installer's questions about it: the parsed
 * manifest, the parsed definition XML, readme text and which required entries are absent. It also
 * copies entries into a plugin directory that getPluginDirectory derives from the monitor name
 * under a relative scripts folder.
 */
package com.meldaro.pluginmonitor;

import com.meldaro.uptime.base.erdcloader.ERDCXmlParser;
import com.meldaro.uptime.base.erdcloader.ParsedERDC;
import com.meldaro.uptime.base.util.Slurper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PluginMonitorFile {

	private ZipFile zipFile;

	public PluginMonitorFile(ZipFile zipFile) {
		this.zipFile = zipFile;
	}

	/**
	 * Reads the whole entry into one string; InputStreamReader here decodes with the platform
	 * default charset.
	 */
	private String slurpInZippedEntry(ZipEntry manifestEntry) throws IOException {
		return Slurper.slurp(new InputStreamReader(zipFile.getInputStream(manifestEntry)));
	}

	public ParsedERDC parseErdcXml(String filename) throws IOException {
		ZipEntry xmlEntry = zipFile.getEntry(filename);

		ERDCXmlParser parser = new ERDCXmlParser(new StringReader(slurpInZippedEntry(xmlEntry)));
		return parser.process();
	}

	/**
	 * Rejects names whose canonical path does not lie below the plugin directory, e.g. "../x.sh",
	 * then creates any parent folders a nested name like "bin/run.sh" needs before copying.
	 */
	public File copyFileToPluginDirectory(File pluginDirectory, String filename) throws FileNotFoundException, IOException {
		ZipEntry fileEntry = zipFile.getEntry(filename);

		File file = new File(pluginDirectory, filename);
		String basePath = pluginDirectory.getCanonicalPath();
		if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
			throw new IOException("File " + filename + " is outside the plugin directory: " + basePath);
		}
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
	
		InputStream in = zipFile.getInputStream(fileEntry);
		copyInputStream(in, out);
		return file;
	}

	/**
	 * Builds a path relative to the working directory that, once normalised, must lie strictly
	 * inside scripts, so ".." and an empty name are both rejected.
	 */
	public static File getPluginDirectory(String pluginName) {
		File dir = new File("scripts/" + pluginName + "/");
		Path base = new File("scripts").toPath().normalize();
		Path target = dir.toPath().normalize();
		if (!target.startsWith(base) || target.equals(base)) {
			throw new IllegalArgumentException("Plugin name " + pluginName + " is outside the scripts directory");
		}
		return dir;
	}

	private void copyInputStream(InputStream in, FileOutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int len = 0;

		// read returns -1 at end of stream, which ends the loop; both streams are closed once the
		// copy finishes.
		while((len = in.read(buffer)) > 0) {
			out.write(buffer, 0, len);
		}

		in.close();
		out.close();
	}

	/**
	 * Returns, in sorted order, each declared name that has no zip entry; an empty set means every
	 * required file is present.
	 */
	public Set<String> checkForMissingRequiredFiles(Set<String> definitionXmls, Set<String> supportFiles) {
		Set<String> result = new TreeSet<String>();
		
		Set<String> allSpecifiedFiles = new TreeSet<String>();
		allSpecifiedFiles.addAll(definitionXmls);
		allSpecifiedFiles.addAll(supportFiles);
		
		for(String specifiedFile : allSpecifiedFiles) {
			if (zipFile.getEntry(specifiedFile)==null) {
				result.add(specifiedFile);
			}
		}
		return result;
	}

	private ZipEntry getZipEntry(String zipEntryName) {
		return zipFile.getEntry(zipEntryName);
	}

	public String getFileName() {
		return zipFile.getName();
	}

	/**
	 * The manifest must sit at the archive root as manifest.txt; null tells the caller it is
	 * absent.
	 */
	public PluginManifest parseManifest() throws IOException {
		ZipEntry manifestEntry = getZipEntry("manifest.txt");
		if (manifestEntry == null) {
			return null;
		}

		String contents = slurpInZippedEntry(manifestEntry);
		PluginManifestParser parser = new PluginManifestParser();
		return parser.parse(contents);
	}

	public String getReadmeAsString(String filename) throws IOException {
		return slurpInZippedEntry(getZipEntry(filename));
	}
}
