/*
 * Gathers a remote system's configuration by sending text commands through an Agent and filling a
 * SystemConfiguration kept in a field. retrieveConfiguration sets a five-minute timeout and runs
 * sysinfo, which creates the object. It then adds the agent version, disks from bsdsysv, file
 * systems from the file-system capacity data, and volumes from vxprint when collectVxData is set.
 * The later steps add to the object that sysinfo created, so sysinfo must run first. Failures
 * inside the command steps are caught and recorded in errorMessage rather than thrown, and output
 * holds the raw text of the latest command.
 */
package com.meldaro.uptime.erdc.configuration;

import com.meldaro.uptime.base.entity.configuration.FileSystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.VolumeConfiguration;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;
import com.meldaro.uptime.wmi.ConfigurationDataException;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

@SuppressWarnings("ucd")
public class ConfigurationDataRetriever implements ConfigurationRetriever<SystemConfiguration, AgentCommunicatorHolder> {

    /**
     * Timeout in seconds for the whole retrieval; 300 seconds is five minutes.
     */
    private static final int FIVE_MINUTES = 300;
    private static final Logger logger = LogManager.getLogger(ConfigurationDataRetriever.class);

    /**
     * Shared by all steps: getSysInfo replaces it, and the bsdsysv, file-system and vxprint steps
     * add to it.
     */
    private SystemConfiguration systemConfiguration;
    private boolean verbose;
    /**
     * Overwritten by each command step; when a send fails it still holds the text of the earlier
     * command.
     */
    private String output;
    /**
     * Set only when a step catches an exception and never cleared, so it holds the last failure
     * seen by this instance, or null.
     */
    protected String errorMessage;
    /**
     * False by default, so getVXPrint returns at once unless setCollectVxData(true) was called.
     */
    private boolean collectVxData;

    @Override
    public SystemConfiguration retrieve(AgentCommunicatorHolder agentHolder) throws Exception {

        try {
            // Any exception, including the IOException that getFileSystems lets through, is
            // wrapped with the cause's message appended.
            return retrieveConfiguration(agentHolder.getAgent());
        } catch (Exception e) {
            throw new ConfigurationDataException("Failed to get configuration from agent: " + e.getMessage(), e);
        }
    }

    @Override
    public SystemConfiguration retrieve(Parameters settings) throws Exception {
        try {
            // Unlike the holder variant, this builds a new agent from the settings on each call.
            Agent agent = new AgentChannel(new CommonPerfErdcParameters(settings));
            return retrieveConfiguration(agent);
        } catch (Exception e) { //NOPMD Catching too many exceptions
            throw new ConfigurationDataException("Failed to get configuration from agent: " + e.getMessage(), e);
        }
    }

    private SystemConfiguration retrieveConfiguration(Agent agent) throws IOException {
        // Set before any command so it covers all the steps below.
        agent.setTimeout(new Seconds(FIVE_MINUTES));
        // Replacing the field here means a second call drops disks and volumes gathered by an
        // earlier run.
        systemConfiguration = getSysInfo(agent);
        systemConfiguration.setAgentVersion(agent.getAgentVersion());
        getBSDSysV(agent);
        getFileSystems(agent);
        getVXPrint(agent);
        return systemConfiguration;
    }

    /**
     * Get the system info
     *
     * @param agent object used to communicate with the remote data collector
     */
    public SystemConfiguration getSysInfo(Agent agent) {

        if (verbose) {
            logger.info("Sent sysinfo command");
        }
        // Created before the send so that a failed sysinfo still returns a non-null object the
        // later steps can add to.
        systemConfiguration = new SystemConfiguration();
        try {
            //send the sysinfo command to the server
            output = agent.sendCommand("sysinfo");
            // Raw text goes to a separate logger category at debug level, whatever verbose is.
            if (LogManager.getLogger("com.meldaro.AGENT").isDebugEnabled()) {
                LogManager.getLogger("com.meldaro.AGENT").debug(">>> sysinfo\n" + output);
            }
            SysInfoOutputParser parser = new SysInfoOutputParser();
            systemConfiguration = parser.parse(output);
        } catch (UnknownHostException uhe) {
            errorMessage = "Error: Could not resolve hostname";
        } catch (IOException ace) {
            errorMessage = "Error: " + ace.getMessage();
        } catch (Exception e) {
            errorMessage = "Error: " + e.getMessage();
        }
        if (verbose) {
            logger.info(output);
        }
        return systemConfiguration;
    }

    /**
     * Get the bsdsysv output
     *
     * @param agent object used to communicate with the remote data collector
     */
    private void getBSDSysV(Agent agent) {
        if (verbose) {
            logger.info("Sent bsdsysv command");
        }
        try {
            //send the bsdsysv to the server
            output = agent.sendCommand("bsdsysv");
            // A parse failure on a short line is caught below; disks added from the lines before
            // it stay on the configuration.
            parseBsdSysvOutupt(output, systemConfiguration);
        } catch (IOException ace) {
            errorMessage = "Error: " + ace.getMessage();
        } catch (Exception e) {
            errorMessage = "Error: " + e.getMessage();
        }
        if (verbose) {
            logger.info(output);
        }
    }

    private void parseBsdSysvOutupt(String output, SystemConfiguration systemConfiguration) {

        BsdSysvParser parser = new BsdSysvParser();
        parser.parse(output, systemConfiguration);
    }

    private void getFileSystems(Agent agent) throws IOException {

        PerformanceDataRetriever getter = new PerformanceDataRetriever();

        // A null result adds no file systems; exceptions from this call are not caught here and
        // end retrieveConfiguration.
        FSData[] fsData = getter.getFSCapData(agent);

        if (fsData == null) {
            return;
        }

        for (FSData data : fsData) {
            FileSystemConfiguration config = new FileSystemConfiguration();
            config.setDevice(data.filesystem);
            config.setMount(data.mount);
            systemConfiguration.addFileSystem(config);
        }
    }

    /**
     * Get the vxprint output
     *
     * @param agent object used to communicate with the remote data collector
     */
    private void getVXPrint(Agent agent) {

        if (!collectVxData) {
            return;
        }

        if (verbose) {
            logger.info("Sent vxprint command");
        }
        try {
            output = agent.sendCommand("vxprint");
            PerformanceDataRetriever getter = new PerformanceDataRetriever();

            // Capacity data is fetched again because parseFsData needs the mount points to attach
            // to volumes.
            FSData[] fsData = getter.getFSCapData(agent);
            parseVxPrintAndFsData(output, fsData);
        } catch (Exception e) {
            errorMessage = "Error: " + e.getMessage();
        }
        if (verbose) {
            logger.info(output);
        }
    }

    /**
     * The vxprint entries are built first, then file-system data adds plain-disk entries and fills
     * in mounts, then every entry becomes a VolumeConfiguration.
     */
    protected void parseVxPrintAndFsData(String vxprintOutput, FSData[] fsData) {
        List<String> vxlist = parseVxprint(vxprintOutput);
        if (fsData != null) {
            parseFsData(vxlist, fsData);
        }
        addVolume(vxlist);
    }

    private void addVolume(List<String> vxlist) {

        // An empty list adds no volume at all.
        if (vxlist.size() > 0) {
            for (int i = 0; i < vxlist.size(); i++) {
                // Entries look like "diskgroup%volume%disk%mount". split drops trailing empty
                // strings, so "datadg%vol01%c1t0d0%" gives three parts and leaves the mount unset,
                // while "%%c0t0d0%/export" gives an empty disk group and volume.
                String[] vx = vxlist.get(i).split("%");
                VolumeConfiguration volume = new VolumeConfiguration();
                volume.setDiskGroup(vx[0]);
                volume.setVolume(vx[1]);
                volume.setDiskName(vx[2]);
                if (vx.length > 3) {
                    volume.setMount(vx[3]);
                }
                systemConfiguration.addVolume(volume);
            }
        }
    }

    /**
     * A leading "/" makes part 0 empty, so part 2 is the type directory: /dev/dsk/c0t0d0s0 splits
     * to "", dev, dsk, c0t0d0s0.
     */
    protected void parseFsData(List<String> vxlist, FSData[] fsData) {

        for (int i = 0; i < fsData.length; i++) {
            if (fsData[i].filesystem != null) {
                String[] splitFilesystem = fsData[i].filesystem.split("/");
                if (splitFilesystem.length >= 3) {

                    // A plain disk adds an entry with empty disk group and volume, e.g.
                    // "%%c0t0d0%/" for /dev/dsk/c0t0d0s0 mounted on /.
                    if (splitFilesystem[2].equals("dsk")) {
                        String spindle = stripOffSlices(splitFilesystem);
                        vxlist.add("%%" + spindle + "%" + fsData[i].mount);
                    }
                    // /dev/vx/dsk/datadg/vol01 has six parts and gives disk group datadg and
                    // volume vol01, while /dev/vx/dsk/vol01 has five parts and falls back to
                    // rootdg and vol01.
                    if (splitFilesystem[2].equals("vx")) {
                        String volume = getVolume(splitFilesystem);
                        String diskGroup = getDiskGroup(splitFilesystem);
                        String tstr = diskGroup + "%" + volume + "%";
                        for (int k = 0; k < vxlist.size(); k++) {
                            String l = vxlist.get(k);
                            if (l.startsWith(tstr)) {
                                String[] ts = l.split("%");
                                // The entry is rebuilt from its first three fields, so an earlier
                                // mount is replaced by this one.
                                String tsz = ts[0] + "%" + ts[1] + "%" + ts[2] + "%" + fsData[i].mount;
                                vxlist.set(k, tsz);
                            }
                        }
                    }
                }
            }
        }
    }

    private String getDiskGroup(String[] splitFilesystem) {

        if (splitFilesystem.length > 5) {
            return splitFilesystem[4];
        } else {
            return "rootdg";
        }

    }

    private String getVolume(String[] splitFilesystem) {

        if (splitFilesystem.length > 5) {
            return splitFilesystem[5];
        } else {
            return splitFilesystem[4];
        }
    }

    private String stripOffSlices(String[] parts) {

        return parts[3].replaceAll("s[0-9]$", "");
    }

    /**
     * Reads vxprint lines as records keyed by their first field. "dg" starts a group and resets
     * the volume and the sv list, "v" sets the current volume, "sv" records it, and "sd" emits
     * "group%volume%device%" with the device from the eighth field, once a volume is set. A "v"
     * line keeps the current volume instead of taking its own name when that volume was recorded
     * by an "sv" line.
     */
    protected List<String> parseVxprint(String output) {

        String[] lines = output.split("\n");

        List<String> vxlist = new ArrayList<String>();
        String dg = "";
        String vol = "";
        List<String> sv = new ArrayList<String>();
        for (int i = 0; i < lines.length; i++) {   //NOPMD

            String[] fields = lines[i].split("\\s+");

            String id = "";
            String name = "";
            String sysv = "";

            // The id needs at least two fields, the name three and the device eight; shorter lines
            // leave them empty, and an empty id matches no branch.
            if (fields.length > 1) {
                id = fields[0];
            }
            if (fields.length > 2) {
                name = fields[1];
            }
            if (fields.length > 7) {
                sysv = fields[7];
            }

            if ("dg".equals(id)) {
                dg = name;
                sv = new ArrayList<String>();
                vol = "";
            } else if ("v".equals(id)) {
                if (sv.contains(vol)) {
                    vol = sv.get(sv.indexOf(vol));
                } else {
                    vol = name;
                }
            } else if ("sv".equals(id)) {
                sv.add(vol);
            } else if ("sd".equals(id)) {
                if (!"".equals(vol)) {
                    vxlist.add(dg + "%" + vol + "%" + sysv + "%");
                }
            }
        }
        return vxlist;
    }

    /**
     * Returns the error message from the last get call
     *
     * @return A String with the last error message
     */
    @Override
    public String getErrorMessage() {

        // A later success does not reset this, so it can hold an older failure; null if nothing
        // has failed yet.
        return errorMessage;
    }

    public void setCollectVxData(boolean collectVxData) {
        this.collectVxData = collectVxData;
    }

    /**
     * Returns the raw output of the last command
     *
     * @return a String with the raw output
     */
    public String getOutput() {
        return output;
    }

    /**
     * Lets a subclass set the object that addVolume writes to, so parseVxPrintAndFsData can run
     * without the sysinfo step.
     */
    protected void setSystemConfiguration(SystemConfiguration configuration) {
        this.systemConfiguration = configuration;
    }

    protected SystemConfiguration getSystemConfiguration() {
        return systemConfiguration;
    }
}
