/*
 * Command-line tool that creates the batch file named by the first argument, searches every other
 * argument's directory tree for .pack files, and writes one unpack200 line per pack found. Names
 * from SignedJars are passed to FileFinder as exclusions before the search. Output paths start at
 * each directory's last name segment.
 */
package com.meldaro.installer.windows.batchwriter;

import com.meldaro.installer.windows.SignedJars;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UpdateBatFile {

	public static void main(String[] args) {
		// Needs a batch file name plus at least one directory; with fewer arguments the tool exits
		// with status 1.
		if ( args.length < 2 ) {
			System.err.println("Usage: UpdateBatFile FileName Dir [Dirs...]");
			System.exit(1);
		}
		
		String batchFilename = args[0];
		BatchFileWriter writer = createWriter(batchFilename);
		
		List<String> paths = new ArrayList<String>();
		for ( int i = 1; i < args.length; i ++ ) {
			System.out.println("addding path " + args[i]);
			paths.add(args[i]);
		}
		
		FileFinder finder = new FileFinder();
		// The extension is given without a dot, because FileFinder adds one.
		finder.setExtension("pack");
		finder.setPaths(paths);
		excludeSignedJars(finder);
		
		// Paths are relative, for example "dist" + sep + "x.pack", so the batch's commands resolve
		// against the directory it is run from.
		List<String> packFiles = finder.find();
		for ( String packFile : packFiles ) {
			System.out.println("adding pack file " + packFile);
			writer.addFile(packFile);
		}
		
		writer.writeToFile();
		System.out.println("done.");
	}

	private static void excludeSignedJars(FileFinder finder) {
	    List<String> signedJars = SignedJars.getSignedJars();
	    for (String jar : signedJars ) {
	    	finder.addExclusion(jar);
	    }
    }

	private static BatchFileWriter createWriter(String batchFilename) {
		BatchFileWriter writer = new BatchFileWriter();
		File batchFile = new File(batchFilename);
		try {
			// createNewFile leaves an existing file as it is; the later FileWriter replaces its
			// contents anyway.
			batchFile.createNewFile();
		} catch (IOException e) {
			System.err.println("Sorry couldn't create " + batchFilename + ".");
			System.exit(1);
		}
		writer.setBatchFile(batchFile);
		return writer;
	}

}
