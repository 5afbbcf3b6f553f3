/*
 * Checks NFS exports on the monitored host by running a showmount program with "-e" and the
 * hostname, then classifying its exit code and output. setParameters picks the executable and
 * builds the arguments before the script runs. processResults handles the outcomes. An exports
 * list with entries produces a message listing the sorted mount points and a "mounts" variable.
 * Every other outcome sets CRIT with a message that depends on the exit code, the stderr text or
 * the stdout text.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.ScriptExecutionResults;
import com.meldaro.uptime.erdc.baseclass.ScriptRunningMonitor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MonitorNFS extends ScriptRunningMonitor {

    private static final String NO_NFS_MOUNTS = "No NFS mounts on this system.";

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
        // The executable is resolved from fixed locations each time parameters are set. If none of
        // them is a readable file, the bare name "showmount" is used.
        setScriptName(getExcecutableName());
        setScriptArguments("-e " + getHostname());
        setSuppressHostname(true);
    }

    @Override
    protected void processResults(ScriptExecutionResults results) {
        String result = results.getStandardOutput();
        String errorResult = results.getErrorOutput();

        if (results.getExitCode() == 0) {
            if (isExportsList(result)) {
                // The first line is the header, so the count is the number of lines minus one. For
                // example, a header plus three export lines gives 3. String.split drops trailing
                // empty strings, so a final newline does not add to the count.
                long mounts = result.split("\n").length - 1;
                if (mounts > 0) {
                    String[] lines = result.split("\n");
                    List<String> mountPoints = new ArrayList<String>();
                    for (int i = 1; i < lines.length; i++) {
                        // The mount point is the text before the first whitespace character. A
                        // line that starts with whitespace therefore yields an empty string.
                        String mountPoint = lines[i].split("\\s")[0];
                        mountPoints.add(mountPoint);
                    }

                    Collections.sort(mountPoints);
                    // mountPoints.size() always equals mounts here, so one entry gives "1 mount
                    // available" and two give "2 mounts available".
                    String s = (mountPoints.size() == 1) ? "" : "s";
                    setMessage(mounts + " mount" + s + " available");

                    for (String mountPoint : mountPoints) {
                        // Each mount point is appended after a comma, giving, for example, "2
                        // mounts available, /a, /b".
                        setMessage(getMessage() + ", ");
                        setMessage(getMessage() + mountPoint);
                    }

                    addVariable("mounts", mounts);

                } else {
                    setMessage(NO_NFS_MOUNTS);
                    setState(ErdcTransientState.CRIT);
                }
            } else if (errorResult.startsWith("RPC: Program not registered")) {
                setMessage(NO_NFS_MOUNTS);
                setState(ErdcTransientState.CRIT);
            } else if (result.contains("Port mapper failure")) {
                setMessage("Host cannot be found.");
                setState(ErdcTransientState.CRIT);
            } else {
                setMessage("mount list not available");
                setState(ErdcTransientState.CRIT);
            }
        } else {
            // A nonzero exit code is always reported as having no mounts, whatever the output
            // says.
            setMessage(NO_NFS_MOUNTS);
            setState(ErdcTransientState.CRIT);
        }

    }

    /**
     * The check is a case-insensitive prefix match for either spelling, "exports list" or "export
     * list". A null input returns false.
     */
    public boolean isExportsList(String result) {

        if (result == null) {
            return false;
        }

        String lowerResult = result.toLowerCase();

        if (lowerResult.startsWith("exports list") || lowerResult.startsWith("export list")) {
            return true;
        } else {
            return false;
        }
    }

    private String getExcecutableName() {
        String execPath = Uptime.getExternalScriptPath();
        // The locations are checked in order, and a later match overwrites an earlier one, so the
        // last readable file wins. For example, if both /usr/sbin/showmount and
        // /usr/local/bin/showmount exist, the second is used. The first entry joins the external
        // script path with a backslash.
        String[] commonLocations = new String[]{execPath + "\\showmount.exe", "/usr/sbin/showmount", "/usr/local/bin/showmount", "/usr/local/sbin/showmount"};
        String showmount = "showmount";
        for (String location : commonLocations) {
            File program = new File(location);
            if (program.isFile() && program.canRead()) {
                showmount = location;
            }
        }
        return showmount;
    }
}
