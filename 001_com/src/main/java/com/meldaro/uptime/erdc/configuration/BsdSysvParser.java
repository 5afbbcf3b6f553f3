package com.meldaro.uptime.erdc.configuration;

import com.meldaro.uptime.base.entity.configuration.DiskConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns bsdsysv output into one DiskConfiguration per line: column 1 is the BSD name, column 3 the
 * SysV name, columns 4 and on are joined as volumes.
 */
public class BsdSysvParser {

    public void parse(String output, SystemConfiguration sysConfig) {
        parseBsdSysvOutupt(output, sysConfig);
    }

    private void parseBsdSysvOutupt(String output, SystemConfiguration systemConfiguration) {
        String[] lines = splitLines(output);
        // Every line but the "# DISK list follows:" header is split and indexed up to
        // column 3, so a line with fewer than four columns throws out of parse.
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("#")) {
                continue;
            }
            // 0         1                2  3      4         5      6
            // # DISK list follows:
            // bsd: c0t8d0    sysv: c0t8d0s2 DEV c0t8d0s2 PART c0t8d0s0 PART c0t8d0s1
            String[] s = lines[i].split("\\s+");
            DiskConfiguration disk = new DiskConfiguration();
            disk.setBsdName(s[1]);
            // "c0t8d0s2" becomes "c0t8d0"; only one trailing digit is removed, so "s10" would lose
            // just the "0".
            String sysvName = s[3];                     // sysv_name with slice info(s0, s1, s7 ...)
            disk.setSysVName(pruneSliceInfo(sysvName));
            parseWindowsVolumes(s, disk);
            systemConfiguration.addDisk(disk);
        }
    }

    private void parseWindowsVolumes(String[] s, DiskConfiguration disk) {
        List<String> windowsVolumes = new ArrayList<String>();
        // Columns 4 and on are everything after the SysV name; none gives an empty list to
        // implode.
        for (int j = 4; j < s.length; j++) {
            windowsVolumes.add(s[j]);
        }
        Imploder imploder = new Imploder();
        disk.setWindowsVolumes(imploder.implode(" ", windowsVolumes));
    }

    // pattern: ends with s0, s1 .... s9, s7 ... 
    private String pruneSliceInfo(String sysvName) {
        return sysvName.replaceAll("s[0-9]$", "");
    }

    private String[] splitLines(String output) {
        return output.split("\n");
    }

}
