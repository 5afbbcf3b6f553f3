/*
 * Row object for one processor's statistics within a performance sample. Its nullable boxed fields
 * hold a value only once set, with null meaning never set. Unlike Aggregate, it has its own id
 * key, so many Cpu rows can share one sampleId. CpuMetaData maps each field to a performance_cpu
 * column, and the owning sample assigns sampleId through the PerformanceSampleChild setSampleId
 * method.
 */
package com.meldaro.uptime.erdc.performance.statistics;

public class Cpu implements PerformanceSampleChild {
    /**
     * Primary key of this row. cpuId below is an ordinary column kept separate from this key.
     */
    private Long id = null;
    /**
     * Stored in the cpu_id column. Several rows of one sample are told apart by this value
     * together with sampleId.
     */
    private Long cpuId = null;
    private Double minf = null;
    private Double mjf = null;
    /**
     * xcal, intr and smtx are Long and map to LONG columns, while the remaining rates are Double
     * and map to FLOAT.
     */
    private Long xcal = null;
    private Long intr = null;
    private Double ithr = null;
    private Double csw = null;
    private Double icsw = null;
    private Double migr = null;
    private Long smtx = null;
    private Double srw = null;
    private Double syscl = null;
    /**
     * cpuUsr, cpuSys and cpuWio are Long here, unlike the Double fields of the same name in
     * Aggregate, and they match their LONG columns.
     */
    private Long cpuUsr = null;
    private Long cpuSys = null;
    private Long cpuWio = null;
    private Double idle = null;

    /**
     * Foreign key to performance_sample id. Only setSampleId writes it.
     */
    private Long sampleId = null;

    public Long getSampleId() {
        return sampleId;
    }

    public Long getCpuId() {
        return cpuId;
    }

    public void setCpuId(Long cpuId) {
        this.cpuId = cpuId;
    }

    public Long getCpuSys() {
        return cpuSys;
    }

    public void setCpuSys(Long cpuSys) {
        this.cpuSys = cpuSys;
    }

    public Long getCpuUsr() {
        return cpuUsr;
    }

    public void setCpuUsr(Long cpuUsr) {
        this.cpuUsr = cpuUsr;
    }

    public Long getCpuWio() {
        return cpuWio;
    }

    public void setCpuWio(Long cpuWio) {
        this.cpuWio = cpuWio;
    }

    public Double getCsw() {
        return csw;
    }

    public void setCsw(Double csw) {
        this.csw = csw;
    }

    public Double getIcsw() {
        return icsw;
    }

    public void setIcsw(Double icsw) {
        this.icsw = icsw;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getIdle() {
        return idle;
    }

    public void setIdle(Double idle) {
        this.idle = idle;
    }

    public Long getIntr() {
        return intr;
    }

    public void setIntr(Long intr) {
        this.intr = intr;
    }

    public Double getIthr() {
        return ithr;
    }

    public void setIthr(Double ithr) {
        this.ithr = ithr;
    }

    public Double getMigr() {
        return migr;
    }

    public void setMigr(Double migr) {
        this.migr = migr;
    }

    public Double getMinf() {
        return minf;
    }

    public void setMinf(Double minf) {
        this.minf = minf;
    }

    public Double getMjf() {
        return mjf;
    }

    public void setMjf(Double mjf) {
        this.mjf = mjf;
    }

    public Long getSmtx() {
        return smtx;
    }

    public void setSmtx(Long smtx) {
        this.smtx = smtx;
    }

    public Double getSrw() {
        return srw;
    }

    public void setSrw(Double srw) {
        this.srw = srw;
    }

    public Double getSyscl() {
        return syscl;
    }

    public void setSyscl(Double syscl) {
        this.syscl = syscl;
    }

    public Long getXcal() {
        return xcal;
    }

    public void setXcal(Long xcal) {
        this.xcal = xcal;
    }

    /**
     * Required by PerformanceSampleChild, so the owning sample can stamp its id on every Cpu row
     * it holds.
     */
    @Override
    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }
}
