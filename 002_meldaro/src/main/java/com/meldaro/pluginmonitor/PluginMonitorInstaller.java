/*
 * Command-line installer for a plugin monitor zip. install runs its checks in a fixed order: the
 * manifest is present, the platform is supported, there is at most one definition XML, and all
 * listed files are present. It then parses the definition, creates scripts/<name>, saves the
 * definition, copies the support files, marks executables and prints the readmes. failWithError
 * prints the message and exits the JVM with status 1, so a failed check ends the run and no later
 * code is reached.
 */
package com.meldaro.pluginmonitor;

import com.meldaro.uptime.base.erdcloader.ErdcMetaDataSaver;
import com.meldaro.uptime.base.erdcloader.ParsedERDC;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class PluginMonitorInstaller {

    /**
     * osName must be set through setOsName before install is called, because both platform
     * matching and the chmod decision read it.
     */
    private String osName;

    public static void main(String[] args) throws IOException {
        PluginMonitorInstaller installer = new PluginMonitorInstaller();
        installer.setOsName(System.getProperty("os.name"));
        if (args.length != 1) {
            installer.failWithError("Usage: loadpluginmonitor <zipfile>");
        }
        String filename = args[0];
        if (!new File(filename).exists()) {
            installer.failWithError("The plugin monitor zip file: " + filename + " cannot be found.");
        }

        try {
            // Only ZipException is caught here; any other IOException propagates out of main.
            ZipFile zipFile = new ZipFile(filename);
            PluginMonitorFile pluginFile = new PluginMonitorFile(zipFile);
            installer.install(pluginFile);
        } catch (ZipException e) {
            installer.failWithError("Problem reading from zip file: " + filename);
        }
    }

    public void install(PluginMonitorFile pluginFile) throws IOException {
        PluginManifest manifest = pluginFile.parseManifest();
        if (manifest == null) {
            failWithError("Can't find manifest in file " + pluginFile.getFileName());
            return;
        }
        if (!manifest.matchesPlatform(osName)) {
            failWithError("This plugin monitor does not support the current platform: " + osName);
        }
        Set<String> definitionXmls = manifest.getDefinitionXmls();
        // Two or more definition files stop the install. Zero is allowed, and in that case install
        // ends quietly below.
        if (definitionXmls.size() > 1) {
            failWithError("A plugin monitor can only have one definition-xml file.");
        }
        Set<String> supportFiles = manifest.getSupportFiles();
        Set<String> missingFiles = pluginFile.checkForMissingRequiredFiles(definitionXmls, supportFiles);
        if (!missingFiles.isEmpty()) {
            for (String missingFile : missingFiles) {
                System.err.println("File " + missingFile + " required by the manifest was not found in zip: "
                        + pluginFile.getFileName());
            }
            // Every missing name is printed before exiting, so the user sees the full list at
            // once.
            System.exit(1);
        }
        ParsedERDC parsedErdc = null;
        // By this point the set holds at most one name, so the loop parses that single file or
        // nothing.
        for (String filename : definitionXmls) {
            parsedErdc = pluginFile.parseErdcXml(filename);
        }
        if (parsedErdc == null) {
            return;
        }
        String monitorName = parsedErdc.getName();
        File directory = PluginMonitorFile.getPluginDirectory(monitorName);
        // Refusing an existing directory keeps the files of an earlier install from being
        // overwritten.
        if (directory.exists()) {
            failWithError("The installation directory for this plugin already exists: " + directory.getAbsolutePath());
        }
        directory.mkdir();
        boolean saved = saveParsedErdc(parsedErdc);
        if (!saved) {
            // This delete succeeds because nothing has been copied into the new directory yet.
            directory.delete();
            failWithError("Unable to save the definition for plugin monitor: " + monitorName);
            return;
        }
        for (String filename : supportFiles) {
            File file = pluginFile.copyFileToPluginDirectory(directory, filename);
            // Executables arrive here as support files. chmod +x runs for them on every platform
            // whose name does not contain "windows".
            if (manifest.isExecutable(filename)) {
                makeFileExecutable(file);
            }
        }

        System.out.println("Plugin monitor installed.");
        final Set<String> readmes = manifest.getReadmes();
        for (String filename : readmes) {
            System.out.println(pluginFile.getReadmeAsString(filename));
        }
    }

    private void makeFileExecutable(File file) throws IOException {
        if (!osName.toLowerCase().contains("windows")) {
            // exec starts chmod without waiting for it to finish or checking its exit status.
            Runtime.getRuntime().exec(new String[] { "chmod", "+x", file.getAbsoluteFile().toString() });
        }
    }

    private void failWithError(String error) {
        System.err.println(error);
        System.exit(1);
    }

    private boolean saveParsedErdc(ParsedERDC parsedErdc) {
        ErdcMetaDataSaver saver = new ErdcMetaDataSaver();
        saver.setParsedErdc(parsedErdc);
        saver.save();
        return saver.isSaved();
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }
}
