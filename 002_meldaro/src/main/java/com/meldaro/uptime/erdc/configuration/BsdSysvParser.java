/*
 * Turns bsdsysv command text into disk entries on a given SystemConfiguration. Each line not
 * starting with "#" is split on whitespace: the second field becomes the BSD name, the fourth the
 * SysV name with any trailing slice suffix removed, and the fields from the fifth on are joined
 * with spaces into the Windows volume string.
 */
package com.meldaro.uptime.erdc.configuration;

import com.meldaro.uptime.base.entity.configuration.DiskConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;
import java.util.List;

public class BsdSysvParser {

  public void parse(String output, SystemConfiguration sysConfig) {

    parseBsdSysvOutupt(output, sysConfig);
  }

  private void parseBsdSysvOutupt(String output, SystemConfiguration systemConfiguration) {

    String[] lines = splitLines(output);
    // Every other line, including an empty one, needs at least four fields, or the array access
    // throws and the remaining lines are not read.
    for (int i = 0; i < lines.length; i++) { //NOPMD
      if (lines[i].startsWith("#")) {
        continue;
      }

      String[] fields = lines[i].split("\\s+");
      DiskConfiguration disk = new DiskConfiguration();
      disk.setBsdName(fields[1]);

      String sysvName = fields[3];
      disk.setSysVName(pruneSliceInfo(sysvName));

      parseWindowsVolumes(fields, disk);

      systemConfiguration.addDisk(disk);
    }
  }

  private void parseWindowsVolumes(String[] fields, DiskConfiguration disk) {

    List<String> windowsVolumes = new ArrayList<String>();
    // A line with exactly four fields gives an empty list here.
    for (int j = 4; j < fields.length; j++) { //NOPMD
      windowsVolumes.add(fields[j]);
    }
    disk.setWindowsVolumes(Imploder.implode(" ", windowsVolumes));
  }

  private String pruneSliceInfo(String sysvName) {

    // Only "s" plus one digit at the end is removed, so c0t0d0s2 becomes c0t0d0.
    return sysvName.replaceAll("s[0-9]$", "");
  }

  private String[] splitLines(String output) {

    return output.split("\n");
  }
}
