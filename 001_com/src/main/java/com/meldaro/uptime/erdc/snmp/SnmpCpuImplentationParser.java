/*
 * Pulls a clock speed in megahertz and a numeric cpu id out of a free-text processor description.
 * parse fills the two fields separately, each inside its own try block, so a failure on one leaves
 * the other as parsed. Results are read back through the getters.
 */
package com.meldaro.uptime.erdc.snmp;

/**
 * Parses the cpu speed and id from the cpu implementation string
 */
public class SnmpCpuImplentationParser {
    private Long megaHertz;
    private Long cpuId;

    public void parse(String impl) {
        try {
            String mhz = "mhz";
            String ghz = "ghz";

            impl = impl.toLowerCase();
            // For either unit, the number taken is the last space-separated word before it. A GHz
            // value is scaled and rounded, so "3.00ghz" gives 3000. When neither unit appears,
            // megaHertz keeps whatever value it already had.
            if (impl.contains(ghz)) {
                String ghzString = impl.substring(0, impl.indexOf(ghz)).trim();
                ghzString = ghzString.substring(ghzString.lastIndexOf(" ") + 1);
                this.megaHertz = Math.round(Double.parseDouble(ghzString) * 1000);
            } else if (impl.contains(mhz))
                this.megaHertz = getSpeed(impl, mhz);
        } catch (Exception e) {
            megaHertz = null;
        }
        // If "cpu " is absent, indexOf gives -1 and the scan starts at index 3. If no space
        // follows the id, substring throws and cpuId becomes null, as with "cpu 3.00ghz".
        try {
            // grab everything after "cpu "
            String afterCpu = impl.substring(impl.indexOf("cpu ") + 4);
            // grab everything before the first space (this is the cpu id)
            String id = afterCpu.substring(0, afterCpu.indexOf(" "));

            this.cpuId = Long.parseLong(id);
        } catch (Exception e) {
            cpuId = null;
        }
    }

    /**
     * The MHz value is truncated rather than rounded, so "168.7 mhz" gives 168.
     */
    private Long getSpeed(String impl, String unit) {
        int unitLocation = impl.indexOf(unit);
        String unitString = impl.substring(0, unitLocation);
        unitString = unitString.trim();
        unitString = unitString.substring(unitString.lastIndexOf(" ") + 1);
        Double unitValue = Double.parseDouble(unitString);
        return unitValue.longValue();
    }

    public Long getCpuId() {
        return cpuId;
    }

    public Long getMegaHertz() {
        return megaHertz;
    }

    public void setMegaHertz(Long megahertz) {
        this.megaHertz = megahertz;
    }

    public void setCpuId(Long cpuId) {
        this.cpuId = cpuId;
    }
}
