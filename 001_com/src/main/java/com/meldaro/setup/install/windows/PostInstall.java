package com.meldaro.setup.install.windows;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

/**
 * I am the main class run by the windows installer: I read install.conf, then
 * replace tokens in the template files using its values.
 * 
 * On upgrade I restore backed up user scripts, netcat and httpd.conf.
 */
public class PostInstall {

	/**
	 * Entry point.
	 * 
	 * @param args
	 *            the installer password followed by "install" or "upgrade".
	 * @throws IOException
	 *             On problems.
	 */
	public static void main(String[] args) throws IOException {

		String password = "installer";

		// Too few arguments or the wrong first argument makes the program exit with status 1
		// before any file is touched.
		if (args.length < 2 || !password.equals(args[0])) {
			exit("This program is part of the installer; please do not run it manually.");
		}

		InstallConfigFiles configFileInstaller = new InstallConfigFiles();
		configFileInstaller.loadConfigFile("install.conf");
		// wrapper.conf is regenerated for every install type.
		configFileInstaller.install("wrapper.conf");

		String installType = args[1];
		if ("install".equals(installType)) {
			installConfigFiles(configFileInstaller);
		}

		if ("upgrade".equals(installType)) {
			// On upgrade, uptime.conf and my.ini are not regenerated. httpd.conf is restored from
			// the backup instead, while php.ini is still rebuilt.
			restoreUserScripts();
			restoreNetCat();
			restoreConfigFile("httpd.conf", "apache/conf");
			createPhpIni(configFileInstaller);
		}

		// This runs on every run, whatever the install type.
		deleteUnpackedZipArchives();
	}

	private static void exit(String message) {
		System.err.println(message);
		System.exit(1);
	}

	private static void restoreNetCat() {
		File backUpDir = new File("bin-backup");
		if (!backUpDir.exists()) return;
		File targetDir = new File("bin");
		File backedUpFile = new File(backUpDir, "netcat.exe");
		moveFileTo(targetDir, backedUpFile);
		backUpDir.delete();
	}

	private static void moveFileTo(File targetDir, File backedUpFile) {
		File newLocation = new File(targetDir, backedUpFile.getName());
		// The move replaces an existing target in one step. A missing backup or a failed move
		// leaves the installed file in place.
		try {
			Files.move(backedUpFile.toPath(), newLocation.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
		}
	}

	private static void restoreUserScripts() {
		File backupDir = new File("scripts-backup");
		if (!backupDir.exists()) return;
		FilenameFilter filter = getUserScriptsFilter();
		File targetDir = new File("scripts");
		// Backed-up scripts are moved, except for the names on the shipped-file list, so the new
		// installer's versions are kept.
		File[] userScripts = backupDir.listFiles(filter);
		for (File file : userScripts) {
			moveFileTo(targetDir, file);
		}
	}

	private static FilenameFilter getUserScriptsFilter() {
		FilenameFilter filter = new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) {
				// The list is rebuilt on every call. Names are matched exactly and
				// case-sensitively.
				Set<String> blackList = new HashSet<String>();
				blackList.add("addsystem.exe");
				blackList.add("addsystem.lax");
				blackList.add("erdcdeleter.exe");
				blackList.add("erdcdeleter.lax");
				blackList.add("erdcloader.exe");
				blackList.add("erdcloader.lax");
				blackList.add("extevent.pl");
				blackList.add("liveSplunkHandler.py");
				blackList.add("lax.jar");
				blackList.add("navmenu.txt");
				blackList.add("restorearchive.exe");
				blackList.add("restorearchive.lax");
				blackList.add("upgradev3.exe");
				blackList.add("upgradev3.lax");
				return !blackList.contains(name);
			}
		};
		return filter;
	}

	private static void deleteUnpackedZipArchives() {
		File jreArchive = new File("jre.7z");
		jreArchive.delete();
		File helpArchive = new File("GUI/help.7z");
		helpArchive.delete();
	}

	private static void installConfigFiles(InstallConfigFiles configFileInstaller) throws IOException {
		configFileInstaller.install("uptime.conf");
		configFileInstaller.install("mysql/my.ini");
		createApacheConf(configFileInstaller);
	}

	private static void createApacheConf(InstallConfigFiles configFileInstaller) throws IOException {
		configFileInstaller.install("apache/conf/httpd.conf");
		createPhpIni(configFileInstaller);
	}

	private static void createPhpIni(InstallConfigFiles configFileInstaller) throws IOException {
		configFileInstaller.install("apache/php/php.ini");
	}

	private static void restoreConfigFile(String filename, String targetDirectory) {
		// Like the other restores, this one returns when the backup does not exist.
		File backedUpFile = new File("config-backup", filename);
		if (!backedUpFile.exists()) return;
		moveFileTo(new File(targetDirectory), backedUpFile);
	}

}
