/*
 * Runs a script file given as a File, using its absolute path as the executable and its parent
 * directory as the working directory. Before launch it checks that the file exists, falling back
 * to the same name with .exe or .bat appended.
 */
package com.meldaro.uptime.scriptexecutor;

import java.io.File;

public class ScriptExecutor extends ExecutableRunner {

	private File scriptFile;

	@Override
	protected void prepareShellProperties() {
		super.prepareShellProperties();
		// Runs after validation in execute, so getScriptFile here and in the base class reflects
		// any extension found there.
		shell.directory(getScriptFile().getParentFile());
	}


	@Override
	public String getExecutable() {
		if (getScriptFile() == null) {
			return null;
		}
		return getScriptFile().getAbsolutePath();
	}
	
	protected int checkRequiredAttributes() {
		// Throws when the shell or script is unset. A missing file instead returns -1 with a
		// message in stderr, and execute hands that back without starting anything.
		super.checkRequiredAttributes();

		if (!doesScriptExist()) {
			standardErr.append("Script file '" + getScriptFile().getName() + "' does not exist");
			return -1;
		}
		
		return 0;
	}

	private boolean doesScriptExist() {
		File file = getScriptFile();
		boolean exists = file.exists();
		if (!exists) {
			File newFile;
			// also try the name with an exe or bat extension
			newFile = getFileWithExtension(file, "exe");
			exists = newFile.exists();
			if (!exists) {
				newFile = getFileWithExtension(file, "bat");
				exists = newFile.exists();
				if (exists) {
					scriptFile = newFile;
				}
			} else {
				scriptFile = newFile;
			}
		}
		return exists;
	}

	/**
	 * For example, a script at /opt/x/run becomes /opt/x/run.exe.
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
