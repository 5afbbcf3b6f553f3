/*
 * Runs a script file as the executable, using the script's parent directory as the working
 * directory. Before starting, it checks that the file exists, also trying the name with .exe and
 * then .bat appended. A missing script is reported through standard error with code -1, and no
 * process is started.
 */
package com.meldaro.uptime.scriptexecutor;

import java.io.File;

public class ScriptExecutor extends ExecutableRunner {

    private File scriptFile;

    @Override
    protected void prepareShellProperties() {
        super.prepareShellProperties();
        // A bare name such as test.script has no parent, so this passes null, which ProcessBuilder
        // takes as the current directory.
        shell.directory(getScriptFile().getParentFile());
    }

    @Override
    public String getExecutable() {
        if (getScriptFile() == null)
            return null;

        return getScriptFile().getAbsolutePath();
    }

    @Override
    protected int checkRequiredAttributes() {
        // The base check throws first when the shell or script file is unset, so getScriptFile()
        // is non-null below.
        super.checkRequiredAttributes();

        if (!doesScriptExist()) {
            standardErr = "Script file '" + getScriptFile().getName() + "' does not exist";
            return -1;
        }

        return 0;
    }

    /**
     * Looks for the script as given, then with '.exe' and then '.bat' appended;
     * the first match found becomes the script file.
     *
     * @return true if the script exist regardless of the extension.
     */
    private boolean doesScriptExist() {
        File file = getScriptFile();
        boolean exists = file.exists();
        if (!exists) {
            File newFile = getFileWithExtension(file, "exe");
            exists = newFile.exists();
            if (exists) {
                scriptFile = newFile;
            } else {
                newFile = getFileWithExtension(file, "bat");
                exists = newFile.exists();
                if (exists) {
                    scriptFile = newFile;
                }
            }
        }
        return exists;
    }

    /**
     * Appends to the absolute path, so /opt/run becomes /opt/run.exe; an existing extension is
     * kept, giving run.sh.bat.
     */
    private File getFileWithExtension(File file, String extention) {
        return new File(file.getAbsoluteFile() + "." + extention);
    }

    public File getScriptFile() {
        return scriptFile;
    }

    public void setScriptFile(File scriptFile) {
        this.scriptFile = scriptFile;
    }

}
