/*
 * Converts jar files into Pack200 archives in place. For each directory given on the command line,
 * every top-level file ending in .jar is packed into a sibling .pack file, and the jar is then
 * deleted. Jars whose names appear in SignedJars.getSignedJarsToExclude are left alone, and
 * subdirectories are not visited. Packing uses the default packer settings of the org.glavo
 * Pack200 library.
 */
package com.meldaro.installer.windows;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.jar.JarFile;

import org.glavo.pack200.Pack200;

public class PackJarDirectory {

    public static void main(String[] args) throws IOException {

        if (args.length == 0) {
            System.err.println("Usage: PackJarDirectory <directory>");
            return;
        }

        // Arguments are processed in order. An IOException from any jar ends the whole run, and
        // directories handled before it stay converted.
        for (String dirName : args) {
            System.out.println(dirName);
            packAllJarsInDirectory(new File(dirName));
        }
    }

    private static void packAllJarsInDirectory(File dir) throws IOException, FileNotFoundException {
        final List<String> exclusions = SignedJars.getSignedJarsToExclude();
        for (String jarFileName : dir.list()) {

            if (jarFileName.endsWith(".jar") && !exclusions.contains(jarFileName)) {
                // For example, util.jar becomes util.pack in the same directory.
                final String packFileName = jarFileName.replace(".jar", ".pack");
                File jarFile = new File(dir, jarFileName);
                File packFile = new File(dir, packFileName);
                System.out.println(jarFile);
                pack(jarFile, packFile);
                // The jar is removed only after pack returns normally; if pack throws, this line
                // is never reached and the original jar survives.
                jarFile.delete();
            }
        }
    }

    private static void pack(File inFile, File outFile ) throws IOException {
        if (outFile.exists()) {
            outFile.delete();
        }
        Pack200.Packer packer = Pack200.newPacker();
        JarFile jarFile = new JarFile(inFile);
        FileOutputStream fos = new FileOutputStream(outFile);
        packer.pack(jarFile, fos);
        jarFile.close();
        fos.close();
    }	
}
