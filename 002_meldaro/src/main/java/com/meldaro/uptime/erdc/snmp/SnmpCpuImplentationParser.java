package com.meldaro.uptime.erdc.snmp;

/**
 * SNMP CPU Implementation Parser
 * <p/>
 * If a CPU implementation has a speed value (ex: 1100 Mhz) represented in it, then
 * it is added to the cpu information.
 * The CPU id is also parsed (if present).
 */
public class SnmpCpuImplentationParser {
    private Long megaHertz;
    private Long cpuId;

    /**
     * Parses the speed value and the CPU id from the given implementation string.
     */
    public void parse(String impl) {
        try {
            String mhz = "mhz";
            String ghz = "ghz";
            // Lowercasing lets "GHz", "MHz" and "ghz" all match.
            impl = impl.toLowerCase();
            if (impl.contains(ghz)) {
                String ghzString = impl.substring(0, impl.indexOf(ghz)).trim();
                ghzString = ghzString.substring(ghzString.lastIndexOf(' ') + 1);
                megaHertz = Math.round(Double.parseDouble(ghzString) * 1000);
            } else if (impl.contains(mhz)) {
                megaHertz = getSpeed(impl, mhz);
            }
        } catch (Exception e) {
            // A null impl or an unparsable number leaves no speed rather than failing the CPU
            // entry.
            megaHertz = null;
        }
        try{
            // The id is the text between "cpu " and the next space, e.g. "cpu 3 x" gives 3; with
            // no "cpu " it reads from index 3.
            String afterCpu = impl.substring(impl.indexOf("cpu ") + 4);
            String id = afterCpu.substring(0,afterCpu.indexOf(' '));
            cpuId = Long.parseLong(id);
        }
        catch(Exception e){
            cpuId = null;
        }
    }

    private Long getSpeed(String impl, String unit) {
        int unitLocation = impl.indexOf(unit);
        String unitString = impl.substring(0, unitLocation);
        unitString = unitString.trim();
        // Only the last word before the unit is parsed, e.g. "intel 1100 mhz" gives 1100.
        unitString = unitString.substring(unitString.lastIndexOf(' ') + 1);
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
