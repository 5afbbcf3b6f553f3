/*
 * Gathers a host's configuration from a remote agent by sending text commands and parsing the
 * replies into one SystemConfiguration. retrieve sets a 300-second timeout and runs sysinfo first,
 * because getSysInfo creates the object that the bsdsysv, file-system and optional vxprint steps
 * then add to. Failures of sysinfo, bsdsysv and vxprint are only recorded in message, so a partly
 * filled configuration can still be returned, while an IOException from the file-system step
 * propagates.
 */
package com.meldaro.uptime.erdc.configuration;

import com.meldaro.uptime.base.entity.configuration.FileSystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.VolumeConfiguration;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;

import java.io.IOException;
import java.util.Vector;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ConfigurationDataRetriever {
    private Logger logger = LogManager.getLogger(ConfigurationDataRetriever.class);
    private static final int FIVE_MINUTES = 300;
    private SystemConfiguration systemConfiguration;
    private boolean verbose;
    /**
     * Raw reply of the latest command; each step overwrites it, so getOutput shows only the last
     * one.
     */
    private String output;
    /**
     * Holds the latest error text; a later failure replaces an earlier one, and nothing clears it
     * after a success.
     */
    protected String message;
    private boolean collectVxData;

    public SystemConfiguration retrieve(AgentCommunicatorHolder agentHolder) throws Exception {
        Agent agent = agentHolder.getAgent();
        agent.setTimeout(new Seconds(FIVE_MINUTES));
        systemConfiguration = getSysInfo(agent);
        systemConfiguration.setAgentVersion(agent.getAgentVersion());
        getBSDSysV(agent);
        getFileSystems(agent);
        getVXPrint(agent);
        return systemConfiguration;
    }

    /**
     * Replaces systemConfiguration with a new empty object before sending, so on failure the
     * caller gets that empty configuration, not null.
     */
    public SystemConfiguration getSysInfo(Agent agent) {
        if (verbose) {
            logger.info("Sent sysinfo command");
        }
        systemConfiguration = new SystemConfiguration();
        try {
            output = agent.sendCommand("sysinfo");
            if (LogManager.getLogger("com.meldaro.AGENT").isDebugEnabled()) {
                LogManager.getLogger("com.meldaro.AGENT").debug(">>> sysinfo" + '\n' + output);
            }
            SysInfoOutputParser parser = new SysInfoOutputParser();
            systemConfiguration = parser.parse(output);

        } catch (IOException ace) {
            message = "Error: " + ace.getMessage();
        } catch (Exception e) {
            message = "Error: " + e.getMessage();
        }
        if (verbose) {
            logger.info(output);
        }
        return systemConfiguration;
    }


    private void getBSDSysV(Agent agent) {
        if (verbose) {
            logger.info("Sent bsdsysv command");
        }
        try {
            output = agent.sendCommand("bsdsysv");
            parseBsdSysvOutupt(output, systemConfiguration);
        } catch (IOException ace) {
            message = "Error: " + ace.getMessage();
        } catch (Exception e) {
            message = "Error: " + e.getMessage();
        }
        if (verbose) {
            logger.info(output);
        }
    }

    // sample output
    // # DISK list follows:
    // bsd: dad0 sysv: none
    // bsd: c0t8d0    sysv: c0t8d0s2 DEV c0t8d0s2 PART c0t8d0s0 PART c0t8d0s1
    private void parseBsdSysvOutupt(String output, SystemConfiguration systemConfiguration) {
        BsdSysvParser parser = new BsdSysvParser();
        parser.parse(output, systemConfiguration);
    }

    private void getFileSystems(Agent agent) throws IOException {
        PerformanceDataRetriever getter = new PerformanceDataRetriever();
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


    private void getVXPrint(Agent agent) {
        if (!collectVxData) return;
        if (verbose) System.out.println("Sent vxprint command");
        try {
            output = agent.sendCommand("vxprint");
            PerformanceDataRetriever getter = new PerformanceDataRetriever();
            // File-system data is fetched a second time so parseFsData can match device paths
            // against the vxprint volumes.
            FSData[] fsData = getter.getFSCapData(agent);
            parseVxPrintAndFsData(output, fsData);
        } catch (Exception e) {
            message = "Error: " + e.getMessage();
        }
        if (verbose) {
            System.out.println(output);
        }
    }

    /**
     * Order matters: parseVxprint builds 'group%volume%device%' entries, parseFsData adds mount
     * points and plain-disk entries to that same list, and only then addVolume turns each entry
     * into a VolumeConfiguration.
     */
    public void parseVxPrintAndFsData(String vxprintOutput, FSData[] fsData) {
        Vector vxlist = parseVxprint(vxprintOutput);
        parseFsData(vxlist, fsData);
        addVolume(vxlist);
    }

    private void addVolume(Vector vxlist) {
        // An empty list adds no volume at all.
        if (vxlist.size() > 0) {
            for (int i = 0; i < vxlist.size(); i++) {
                // Splitting on % drops trailing empty strings but keeps leading ones:
                // 'dg1%vol1%c1t0d0%' gives three parts, so no mount is set, while '%%c0t0d0%/opt'
                // gives empty group and volume, disk c0t0d0 and mount /opt.
                String[] vx = ((String) vxlist.elementAt(i)).split("%");
                VolumeConfiguration volume = new VolumeConfiguration();
                volume.setDiskGroup(vx[0]);
                volume.setVolume(vx[1]);
                volume.setDiskName(vx[2]);
                if (vx.length > 3)
                    volume.setMount(vx[3]);
                systemConfiguration.addVolume(volume);
            }
        }
    }

    /**
     * Changes vxlist in place. Each path is split on '/', so /dev/dsk/c0t0d0s3 gives '', dev, dsk,
     * c0t0d0s3 and index 2 picks the branch; null paths and paths of fewer than three parts are
     * skipped.
     */
    public void parseFsData(Vector vxlist, FSData[] fsData) {
        for (int i = 0; i < fsData.length; i++) {
            String filesystemPath;
            String volume;
            String diskGroup;
            if (fsData[i].filesystem == null) {
                continue;
            }
            filesystemPath = fsData[i].filesystem;
            String[] splitFilesystem = filesystemPath.split("/");
            if (splitFilesystem.length < 3) {
                continue;
            }
            if (splitFilesystem[2].equals("dsk")) {
                // A plain disk slice becomes a new entry with empty group and volume:
                // /dev/dsk/c0t0d0s3 mounted on /opt gives '%%c0t0d0%/opt'.
                String spindle = stripOffSlices(splitFilesystem);
                vxlist.add("%%" + spindle + "%" + fsData[i].mount);
            }
            if (splitFilesystem[2].equals("vx")) {
                volume = getVolume(splitFilesystem);
                diskGroup = getDiskGroup(splitFilesystem);
                // Every entry starting with 'group%volume%' gets this mount after its device, and
                // since only the first three fields are kept an earlier mount is replaced;
                // /dev/vx/dsk/dg1/vol1 on /mnt turns 'dg1%vol1%c1t0d0%' into
                // 'dg1%vol1%c1t0d0%/mnt'.
                String tstr = diskGroup + "%" + volume + "%";
                for (int k = 0; k < vxlist.size(); k++) {
                    String l = (String) vxlist.elementAt(k);
                    if (l.startsWith(tstr)) {
                        String[] ts = l.split("%");
                        String tsz = ts[0] + "%" + ts[1] + "%" + ts[2] + "%" + fsData[i].mount;
                        vxlist.setElementAt(tsz, k);
                    }
                }
            }
        }
    }

    /**
     * Six or more parts, as in /dev/vx/dsk/dg1/vol1, carry the group at index 4; a five-part path
     * such as /dev/vx/dsk/vol1 names none and maps to rootdg.
     */
    private String getDiskGroup(String[] splitFilesystem) {
        if (splitFilesystem.length > 5) {
            return splitFilesystem[4];
        }
        return "rootdg";
    }

    private String getVolume(String[] splitFilesystem) {
        if (splitFilesystem.length > 5) {
            return splitFilesystem[5];
        }
        return splitFilesystem[4];
    }

    private String stripOffSlices(String[] p) {
        return p[3].replaceAll("s[0-9]$", "");
    }

    /**
     * Walks the lines in order, tracking the current disk group and volume, and emits one entry
     * per sd line under a volume: 'dg dg1 ...', then 'v vol1 ...', then an sd line whose eighth
     * column is c1t0d0 yields 'dg1%vol1%c1t0d0%'.
     */
    public Vector parseVxprint(String output) {
        String[] t = output.split("\n");             // separate output to lines
        Vector vxlist = new Vector();
        String dg = "";
        String vol = "";
        Vector sv = new Vector();
        for (int i = 0; i < t.length; i++) {
            // column 0: record type (dg, v, sv, sd), column 1: name, column 7: device
            String[] s = t[i].split("\\s+");
            String id = "";
            String name = "";
            String sysv = "";
            if (s.length > 1)
                id = s[0];
            if (s.length > 2)
                name = s[1];
            if (s.length > 7)
                sysv = s[7];
            if (id.equals("dg"))    //disk group
            {
                // A new disk group clears the volume and the sv list, so sd lines before the next
                // v line emit nothing.
                dg = name;
                sv = new Vector();
                vol = "";
            } else if (id.equals("v")) // logical volume
            {
                // If the current volume was recorded by an sv line, it stays current and this v
                // line's name is ignored, so following sd lines are still credited to it.
                if (sv.contains(vol)) {
                    vol = (String) sv.get(sv.indexOf(vol));
                } else
                    vol = name;
            } else if (id.equals("sv")) {
                sv.add(vol);
            } else if (id.equals("sd")) // sub-volume, eg. disk attached to volume
            {
                if (!"".equals(vol)) {
                    vxlist.add(dg + "%" + vol + "%" + sysv + "%");
                }
            }
        }
        return vxlist;
    }

    public String getMessage() {
        return message;
    }


    public void setCollectVxData(boolean collectVxData) {
        this.collectVxData = collectVxData;
    }

    public String getOutput() {
        return this.output;
    }

    public void setSystemConfiguration(SystemConfiguration configuration) {
        this.systemConfiguration = configuration;
    }

    public SystemConfiguration getSystemConfiguration() {
        return systemConfiguration;
    }
}
