/*
 * Checks an NFS server by running showmount -e against the monitored host and turning the output
 * into a state, a message and a mount count. setParameters chooses the executable and builds the
 * argument string. processResults then reads the run's exit code and both output streams and uses
 * isExportsList to recognise an export listing. A listing with at least one entry gives TBD and a
 * "mounts" variable; every other outcome is CRIT, with a message chosen from the error or standard
 * output.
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

public class MonitorNFS extends ScriptRunningMonitor
{
    /**
     * Shared message for an empty listing, a non-zero exit code and the RPC-not-registered error.
     */
    private static final String NO_NFS_MOUNTS = "No NFS mounts on this system.";

    @Override
    public void setParameters (Parameters parameters, Long monitorInstanceId)
    {
        super.setParameters(parameters, monitorInstanceId);
        setScriptName(getExcecutableName());

        // -e asks showmount for the export list of the host
        setScriptArguments("-e " + getHostname());

        setSuppressHostname(true);
    }

    @Override
    protected void processResults(ScriptExecutionResults results)
    {
        String result = results.getStandardOutput();
        String errorResult = results.getErrorOutput();

        if (results.getExitCode() == 0)
        {
            if (isExportsList(result) == true)
            {
                // The first line is the header, so the entry count is lines minus one. split drops
                // trailing empty strings, so a final newline adds nothing: "Export list for
                // h:\n/data *\n/home *\n" gives 3 lines and 2 mounts.
                long mounts = result.split("\n").length - 1;
                if (mounts > 0)
                {
                    String[] lines = result.split("\n");
                    List<String> mountPoints = new ArrayList<>();
                    for (int i = 1; i < lines.length; i++)
                    {
                        // Keeps only the first whitespace-separated token of each entry, the
                        // exported path, and drops the client list after it.
                        String mountPoint = lines[i].split("\\s")[0];

                        mountPoints.add(mountPoint);
                    }
                    Collections.sort(mountPoints);
                    String s = mountPoints.size() == 1 ? "" : "s";
                    // Paths are sorted and appended after the count, giving for example "2 mounts
                    // available, /data, /home"; one mount drops the plural "s".
                    setMessage( mounts + " mount" + s + " available");
                    for (String mountPoint : mountPoints)
                    {
                        setMessage(getMessage() + ", ");
                        setMessage(getMessage() + mountPoint);
                    }
                    setState(ErdcTransientState.TBD);
                    addVariable("mounts", mounts);
                }
                else
                {
                    setMessage(NO_NFS_MOUNTS);
                    setState(ErdcTransientState.CRIT);
                }
            }
            else
            {
                // The exit code was 0 but no header was found. The error text and the standard
                // output are checked to pick a more specific message; the state is CRIT in every
                // branch.
                if (errorResult.startsWith("RPC: Program not registered"))
                {
                    setMessage(NO_NFS_MOUNTS);
                    setState(ErdcTransientState.CRIT);
                }
                else if (result.contains("Port mapper failure"))
                {
                	setMessage("Host cannot be found.");
                    setState(ErdcTransientState.CRIT);
                }
                else
                {
                    setMessage("mount list not available");
                    setState(ErdcTransientState.CRIT);
                }
            }
        }
        else
        {
            // Any non-zero exit code is reported as no mounts, whatever either stream contains.
            setMessage(NO_NFS_MOUNTS);
            setState(ErdcTransientState.CRIT);
        }
    }

    // Case-insensitive check for the export list header of showmount output
    public boolean isExportsList(String result)
    {
        // A missing output never counts as a listing.
        if (result == null)
        {
            return false;
        }

        String lowerResult = result.toLowerCase();

        return lowerResult.startsWith("exports list") || lowerResult.startsWith("export list");
    }

    /*
      * Attempts to find the showmount program in a few locations on the filesystem,
      * falling back to "showmount" on the path
      */
    private String getExcecutableName()
    {
        String execPath = Uptime.getExternalScriptPath();
        String[] commonLocations = { execPath + "\\showmount.exe", "/usr/sbin/showmount", "/usr/local/bin/showmount", "/usr/local/sbin/showmount" };
        String showmount = "showmount";
        // The loop has no break, so the last readable candidate wins: with both
        // /usr/sbin/showmount and /usr/local/sbin/showmount present, the latter is used. If no
        // candidate is a readable file, the bare name is used.
        for (String location : commonLocations)
        {
            File program = new File(location);
            if (program.isFile() && program.canRead())
            {
                showmount = location;
            }
        }
        return showmount;
    }
}
