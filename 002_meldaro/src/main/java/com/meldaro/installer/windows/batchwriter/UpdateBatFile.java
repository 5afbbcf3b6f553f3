/*
 * Command-line entry that builds the unpack batch file. args[0] names the batch file and each
 * later argument is a root directory. FileFinder collects every .pack file below those roots,
 * skipping names from SignedJars, and BatchFileWriter turns each one into an unpack200 line; all
 * lines are written once at the end. The program exits with status 1 on bad usage or when the
 * batch file cannot be created.
 */
package com.meldaro.installer.windows.batchwriter;

import com.meldaro.installer.windows.SignedJars;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UpdateBatFile {

    public static void main(String[] args) {


        if (args.length < 2) {
            outputError("Usage: UpdateBatFile FileName Dir [Dirs...]");
            // Exiting here keeps the code below from reading arguments that were not given.
            System.exit(1);
        }
        String batchFilename = args[0];
        final BatchFileWriter writer = createWriter(batchFilename);
        List<String> paths = new ArrayList<String>();
        for (int i = 1; i < args.length; i++) {
            output("addding path " + args[i]);
            paths.add(args[i]);
        }
        FileFinder finder = new FileFinder();
        // The extension is given without a leading dot because FileFinder adds it, so this matches
        // names ending in .pack.
        finder.setExtension("pack");
        finder.setPaths(paths);
        excludeSignedJars(finder);
        List<String> packFiles = finder.find();
        for (String packFile : packFiles) {
            output("adding pack file " + packFile);
            writer.addFile(packFile);
        }
        writer.writeToFile();
        output("done.");
    }

    private static void excludeSignedJars(FileFinder finder) {
        List<String> signedJars = SignedJars.getSignedJarsToExclude();
        for (String jar : signedJars) {
            finder.addExclusion(jar);
        }
    }


    private static BatchFileWriter createWriter(String batchFilename) {
        final BatchFileWriter writer = new BatchFileWriter();
        File batchFile = new File(batchFilename);
        try {
            // createNewFile creates the file only if it is absent. An existing file is kept here
            // and is overwritten later by writeToFile.
            batchFile.createNewFile();
        } catch (IOException e) {
            outputError("Sorry couldn't create " + batchFilename + ".");
            System.exit(1);
        }
        writer.setBatchFile(batchFile);
        return writer;
    }

    private static void output(String message) {
        System.out.println(message);
    }

    private static void outputError(String message) {
        System.err.println(message);
    }
}
