package com.meldaro.installer.windows;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.jar.JarFile;
import java.util.jar.Pack200;

/**
 * Command-line tool that replaces each unsigned .jar in the given directories with a Pack200 .pack
 * file beside it.
 */
public class PackJarDirectory {

	public static void main(String[] args) throws IOException {
		if ( args.length == 0 ) {
			System.err.println("Usage: PackJarDirectory <directory>");
			return;
		}
		for ( String dirName : args ) {
			System.out.println(dirName);
			packAllJarsInDirectory(new File(dirName));
		}
	}

	private static void packAllJarsInDirectory(File dir)
			throws IOException, FileNotFoundException {
		// Jars on the signed list are left untouched, so they stay as plain .jar files.
		List<String> exclusions = SignedJars.getSignedJars();
		
		String[] names = dir.list();
		for ( String jarFileName : names ) {
			if ( jarFileName.endsWith(".jar") && !exclusions.contains(jarFileName) ) {
				// replace swaps every ".jar" in the name, not just the suffix: "a.jar.jar" becomes
				// "a.pack.pack".
				String packFileName = jarFileName.replace(".jar", ".pack");
				File jarFile = new File(dir, jarFileName);
				File packFile = new File(dir, packFileName);
				System.out.println(jarFile);
				pack(jarFile, packFile);
				// The jar is deleted once pack has written the .pack, replacing any earlier one.
				jarFile.delete();
			}
		}
	}

	private static void pack(File inFile, File outFile) throws IOException {
		// An existing .pack is replaced, since the jar still being present means it may be incomplete.
		if ( outFile.exists() ) outFile.delete();
		Pack200.Packer packer = Pack200.newPacker();
		JarFile jarFile = new JarFile(inFile);
		FileOutputStream fos = new FileOutputStream(outFile);
		packer.pack(jarFile, fos);
		jarFile.close();
		fos.close();
	}
	
}
