/*
 * Finishes a Windows installation or upgrade, working on paths relative to the current working
 * directory. main checks its arguments and installs wrapper.conf from the settings loaded from
 * install.conf. It then either installs fresh configuration files or, on upgrade, restores
 * backed-up user scripts and netcat.exe and rebuilds the Apache configuration. That rebuild merges
 * SSL settings from the previous installation's backup into the new httpd.conf, keeps the shipped
 * copy as httpd.conf.original, and copies back the old extra SSL file and certificates. Every run
 * that passes the argument checks ends by deleting the unpacked JRE and help archives.
 */
package com.meldaro.setup.install.windows;

import com.meldaro.uptime.base.util.Slurper;
import com.meldaro.uptime.base.util.Spewer;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PostInstall {
    
    /**
     * Expects at least two arguments: a fixed marker string, then the install type. An upgrade
     * also reads args[2], the name of a backup folder under config-backup. install.conf is loaded
     * before any file is installed.
     */
    public static void main( String[] args ) throws IOException {
        
        String password = "installer";
        // exit ends the JVM, so main never continues past a failed check.
        if (args.length < 2) exit("This program is part of the installer; please do not run it manually.");
        if (!password.equals(args[0])) exit("This program is part of the installer; please do not run it manually.");
        
        InstallConfigFiles configFileInstaller = new InstallConfigFiles();
        configFileInstaller.loadConfigFile("install.conf");
        // wrapper.conf is installed for every install type. A value other than install or upgrade
        // gets only this file and the archive cleanup.
        configFileInstaller.install("wrapper.conf");
        String installType = args[1];
        
        if ("install".equals(installType)) {
            installConfigFiles(configFileInstaller);
        }
        
        if ("upgrade".equals(installType)) {
        	restoreUserScripts();
        	restoreNetCat();
            String latestArchiveFolder = args[2];
            // Failures while rebuilding the Apache files are logged at debug level and not
            // rethrown, so the archive cleanup still runs. The script and netcat restores sit
            // outside this try.
            try {
                installUpdatedApacheConf(configFileInstaller, latestArchiveFolder);
                // php.ini is installed again here, after createApacheConf already installed it
                // inside installUpdatedApacheConf.
                createPhpIni(configFileInstaller);
            } catch (Exception e) {
                StackLogger.debug(PostInstall.class, e, "Unexpected error on upgrade.");
            }
        }
        
        deleteUnpackedZipArchives();
    }

    /**
     * The new httpd.conf is installed first because the SSL restore reads that installed file and
     * merges the old settings into it.
     */
    private static void installUpdatedApacheConf(InstallConfigFiles configFileInstaller, String latestArchiveFolder) throws IOException {
        createApacheConf(configFileInstaller);
        restoreApacheSslConfig(latestArchiveFolder);
    }
    
    private static void exit(String s) {
        System.err.println(s);
        System.exit(1);
    }
    
    /**
     * Moves bin-backup/netcat.exe into bin, replacing any copy there, then removes bin-backup.
     * File.delete removes only an empty directory, so the folder stays if it still holds files.
     */
    private static void restoreNetCat() {
    	File backUpDir = new File("bin-backup");
    	if(!backUpDir.exists()) return;
    	
    	File targetDir = new File("bin");
        File backedUpFile = new File(backUpDir, "netcat.exe");

        moveFileTo(targetDir, backedUpFile);
        backUpDir.delete();
	}
    
    /**
     * Replaces any existing file of the same name in one step. A missing backup or a failed move
     * leaves the installed file and the backup in place silently.
     */
    private static void moveFileTo(File targetDir, File backedUpFile) {
        File newLocation = new File(targetDir, backedUpFile.getName());
        try {
            Files.move(backedUpFile.toPath(), newLocation.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
        }
    }

    /**
     * Moves every file in scripts-backup that the filter accepts into scripts, replacing
     * same-named files; rejected files and the backup folder stay where they are.
     */
    private static void restoreUserScripts() {
    	File backupDir = new File("scripts-backup");
        if(!backupDir.exists()) return;

        FilenameFilter filter = getUserScriptsFilter();
        File targetDir = new File("scripts");
        File[] userScripts = backupDir.listFiles(filter);
        for (File file : userScripts) {
            moveFileTo(targetDir, file);
        }
    }

    private static FilenameFilter getUserScriptsFilter() {
        FilenameFilter filter = new FilenameFilter() {
            
            @Override
            public boolean accept(File dir, String name) {
                // The set is rebuilt on each call and matched against the exact file name, case
                // included; a listed name is rejected and so stays in the backup.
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
        // Deletion results are ignored, so an archive that is already gone causes no error.
        File jreArchive = new File("jre.7z");
        jreArchive.delete();
        File helpArchive = new File("GUI/help.7z");
        helpArchive.delete();
    }
    
    /**
     * Fresh install: createApacheConf also installs php.ini, so four files are installed here.
     */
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
    
    private static void restoreApacheSslConfig(String latestArchiveDirectory) throws IOException {
        // With a folder name of x, the old configuration is read from
        // config-backup/x/apache/conf/httpd.conf.
        String configBackupDirectory = "config-backup/" + latestArchiveDirectory; 
        File installedFile = new File("apache/conf", "httpd.conf");
        updateInstalledFileWithPreviousSsl(configBackupDirectory,
                         installedFile);
    }

    /**
     * The old SSL settings are read first, then the merged text is built from the freshly
     * installed file. That file is copied to httpd.conf.original before it is overwritten, so the
     * shipped version survives. Because copyFile only logs failures, the overwrite still happens
     * if that copy fails.
     */
    private static void updateInstalledFileWithPreviousSsl(String configBackupDirectory, File installedFile)
            throws IOException {
        String backedUpApacheConfDirectory = configBackupDirectory + "/apache/conf";
        File backedUpFile = new File(backedUpApacheConfDirectory, "httpd.conf");
        ApacheSslConfiguration sslConfiguration = getSslConfiguration(backedUpFile);
        String configurationWithSslSettings = updatedSslConfiguration(installedFile, sslConfiguration);
        backupShippedConf(installedFile);
        overwriteNewApacheConf(installedFile, configurationWithSslSettings);
        
        String backupExtraDirectory = backedUpApacheConfDirectory + "/extra";
        File backedUpSslExtraConf = new File(backupExtraDirectory, "httpd-ssl.conf");
        // Certificate paths are read from httpd.conf unless the old configuration links to the
        // extra SSL file. In that case the file is restored first and read instead.
        String fileWithCerts = "apache/conf/httpd.conf";
        if (sslConfiguration.hasLinkToExtraSslConf()) {
            String extraSslConfPath = "apache/conf/extra/httpd-ssl.conf"; 
            copyFile(backedUpSslExtraConf, extraSslConfPath);
            fileWithCerts = extraSslConfPath;
        }
        // fileWithCerts is resolved inside the backup folder, so the paths come from the previous
        // configuration, not the one just written.
        File configWithCertPaths = new File(configBackupDirectory, fileWithCerts);
        copyCertificates(configWithCertPaths, configBackupDirectory);
    }

    /**
     * Each returned relative path serves as the source under the backup folder and as the target
     * under the working directory. A path such as apache/conf/ssl/server.crt is copied from
     * config-backup/x/apache/conf/ssl/server.crt to the same place in the new installation. A
     * failed copy is logged and the loop goes on.
     */
    private static void copyCertificates(File configWithCertPaths,
            String configBackupDirectory) throws IOException {
        String previousConfiguration = getContentsFrom(configWithCertPaths);
        ApacheCertificate certificate = new ApacheCertificate(previousConfiguration);
        String installPath = getInstallPath();
        List<String> certificates = certificate.getRelativePaths(installPath);
        for (String desitination : certificates) {
            File backedUpCert = new File(configBackupDirectory, desitination);
            copyFile(backedUpCert, desitination);
        }
    }

    private static String getInstallPath() throws IOException {
        File currentPath = new File( "." );
        return currentPath.getCanonicalPath() + File.separator;
    }

    private static String updatedSslConfiguration(File installedFile,
            ApacheSslConfiguration sslConfiguration) throws IOException {
        String installedConfiguration = getContentsFrom(installedFile);
        String configurationWithSslSettings =
                sslConfiguration.getConfigurationWithPreviousSslSettings(installedConfiguration);
        return configurationWithSslSettings;
    }

    private static String getContentsFrom(File file) throws IOException {
        Slurper slurper = new Slurper();
        return slurper.slurp(file);
    }

    private static ApacheSslConfiguration getSslConfiguration(File backedUpFile) throws IOException {
        String previousConfiguration = getContentsFrom(backedUpFile);
        return new ApacheSslConfiguration(previousConfiguration);
    }

    /**
     * An installed file at D:\inst\apache\conf\httpd.conf is copied to
     * D:\inst\apache\conf\httpd.conf.original.
     */
    private static void backupShippedConf(File shippedFile) {
        String shippedPath = shippedFile.getAbsolutePath();
        String backUpPath = shippedPath + ".original";
        copyFile(shippedFile, backUpPath);
    }
    
    /**
     * Reads the whole source as a string and writes it to the destination path. Any exception is
     * logged at debug level and swallowed, so callers never see the failure.
     */
    private static void copyFile(File source, String destination) {
        try {
            String contents = getContentsFrom(source);
            File backUpFile = new File(destination);
            writeToFile(backUpFile, contents);
        } catch (Exception e) {
            StackLogger.debug(PostInstall.class, e, "copying " + source.getAbsolutePath() + " to " + destination + " failed!");
        }
    }

    private static void overwriteNewApacheConf(File installedFile, String configurationWithSslSettings) throws IOException {
        writeToFile(installedFile, configurationWithSslSettings);
    }

    private static void writeToFile(File destination, String contents) throws IOException {
        Spewer writer = new Spewer();
        writer.spew(destination, contents);
    }
}
