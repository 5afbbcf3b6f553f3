/*
 * Row object for one aggregated performance sample. Its nullable boxed fields hold system-wide
 * CPU, memory, paging, process, network and disk figures, where null means the value was never set
 * rather than zero. AggregateMetaData maps every metric field by name to a performance_aggregate
 * column. sampleId is both this row's key and its link to the parent sample, and the parent
 * assigns it through the PerformanceSampleChild setSampleId method. The dataSample reference is
 * kept alongside but has no column in AggregateMetaData.
 */
package com.meldaro.uptime.erdc.performance.statistics;

public class Aggregate implements PerformanceSampleChild {
    /**
     * Boxed Doubles start as null, so a metric that was never filled in stays distinct from a
     * measured 0.0. Each maps to a FLOAT column in AggregateMetaData.
     */
    private Double cpuUsr = null;
    private Double cpuSys = null;
    private Double cpuWio = null;
    private Double freeMem = null;
    private Double freeSwap = null;
    private Double runQueue = null;
    private Double runOcc = null;
    private Double readCache = null;
    private Double writeCache = null;
    /**
     * The per-second paging and fault rates stay Double, and their column names end in _sec, for
     * example pg_out_sec.
     */
    private Double pgOutPerSecond = null;
    private Double ppgOutPerSecond = null;
    private Double pgFreePerSecond = null;
    private Double pgScanPerSecond = null;
    private Double atchPerSecond = null;
    private Double pgInPerSecond = null;
    private Double ppgInPerSecond = null;
    private Double pfltPerSecond = null;
    private Double vfltPerSecond = null;
    private Double slockPerSecond = null;
    /**
     * numProcs and tcpRetrans are counts, so they are Long and map to LONG columns rather than
     * FLOAT.
     */
    private Long numProcs = null;
    private Double procRead = null;
    private Double procWrite = null;
    private Double procBlock = null;
    private Double dnlc = null;
    private Double forkPerSecond = null;
    private Double execPerSecond = null;
    private Long tcpRetrans = null;
    /**
     * These three fields have no initializer but still start as null, like every object field.
     * They map to LONG columns.
     */
    private Long worstDiskBusy;
    private Long worstDiskUsage;
    /**
     * A whole-number percentage, the same type as the long that getUsedSwapPercent returns in the
     * swap collectors.
     */
    private Long usedSwapPercent;

    /**
     * Back reference to the owning DataSample. AggregateMetaData declares no column for it.
     */
    private DataSample dataSample = null;
    /**
     * Primary key of this row and also the foreign key to performance_sample id. AggregateMetaData
     * turns auto increment off, so the value must arrive through setSampleId rather than being
     * generated.
     */
    private Long sampleId = null;

    /**
     * There is no separate setter here; the key is set only through the overridden setSampleId
     * below.
     */
    public Long getSampleId() {
        return sampleId;
    }

    public DataSample getDataSample() {
        return dataSample;
    }

    public void setDataSample(DataSample dataSample) {
        this.dataSample = dataSample;
    }

    public Double getAtchPerSecond() {
        return atchPerSecond;
    }

    public void setAtchPerSecond(Double atchPerSecond) {
        this.atchPerSecond = atchPerSecond;
    }

    public Double getCpuSys() {
        return cpuSys;
    }

    public void setCpuSys(Double cpuSys) {
        this.cpuSys = cpuSys;
    }

    public Double getCpuUsr() {
        return cpuUsr;
    }

    public void setCpuUsr(Double cpuUsr) {
        this.cpuUsr = cpuUsr;
    }

    public Double getCpuWio() {
        return cpuWio;
    }

    public void setCpuWio(Double cpuWio) {
        this.cpuWio = cpuWio;
    }

    public Double getDnlc() {
        return dnlc;
    }

    public void setDnlc(Double dnlc) {
        this.dnlc = dnlc;
    }

    public Double getExecPerSecond() {
        return execPerSecond;
    }

    public void setExecPerSecond(Double execPerSecond) {
        this.execPerSecond = execPerSecond;
    }

    public Double getForkPerSecond() {
        return forkPerSecond;
    }

    public void setForkPerSecond(Double forkPerSecond) {
        this.forkPerSecond = forkPerSecond;
    }

    public Double getFreeMem() {
        return freeMem;
    }

    public void setFreeMem(Double freeMem) {
        this.freeMem = freeMem;
    }

    public Double getFreeSwap() {
        return freeSwap;
    }

    public void setFreeSwap(Double freeSwap) {
        this.freeSwap = freeSwap;
    }

    public Long getNumProcs() {
        return numProcs;
    }

    public void setNumProcs(Long numProcs) {
        this.numProcs = numProcs;
    }

    public Double getPfltPerSecond() {
        return pfltPerSecond;
    }

    public void setPfltPerSecond(Double pfltPerSecond) {
        this.pfltPerSecond = pfltPerSecond;
    }

    public Double getPgFreePerSecond() {
        return pgFreePerSecond;
    }

    public void setPgFreePerSecond(Double pgFreePerSecond) {
        this.pgFreePerSecond = pgFreePerSecond;
    }

    public Double getPgInPerSecond() {
        return pgInPerSecond;
    }

    public void setPgInPerSecond(Double pgInPerSecond) {
        this.pgInPerSecond = pgInPerSecond;
    }

    public Double getPgOutPerSecond() {
        return pgOutPerSecond;
    }

    public void setPgOutPerSecond(Double pgOutPerSecond) {
        this.pgOutPerSecond = pgOutPerSecond;
    }

    public Double getPgScanPerSecond() {
        return pgScanPerSecond;
    }

    public void setPgScanPerSecond(Double pgScanPerSecond) {
        this.pgScanPerSecond = pgScanPerSecond;
    }

    public Double getPpgInPerSecond() {
        return ppgInPerSecond;
    }

    public void setPpgInPerSecond(Double ppgInPerSecond) {
        this.ppgInPerSecond = ppgInPerSecond;
    }

    public Double getPpgOutPerSecond() {
        return ppgOutPerSecond;
    }

    public void setPpgOutPerSecond(Double ppgOutPerSecond) {
        this.ppgOutPerSecond = ppgOutPerSecond;
    }

    public Double getProcBlock() {
        return procBlock;
    }

    public void setProcBlock(Double procBlock) {
        this.procBlock = procBlock;
    }

    public Double getProcRead() {
        return procRead;
    }

    public void setProcRead(Double procRead) {
        this.procRead = procRead;
    }

    public Double getProcWrite() {
        return procWrite;
    }

    public void setProcWrite(Double procWrite) {
        this.procWrite = procWrite;
    }

    public Double getReadCache() {
        return readCache;
    }

    public void setReadCache(Double readCache) {
        this.readCache = readCache;
    }

    public Double getRunOcc() {
        return runOcc;
    }

    public void setRunOcc(Double runOcc) {
        this.runOcc = runOcc;
    }

    public Double getRunQueue() {
        return runQueue;
    }

    public void setRunQueue(Double runQueue) {
        this.runQueue = runQueue;
    }

    public Double getSlockPerSecond() {
        return slockPerSecond;
    }

    public void setSlockPerSecond(Double slockPerSecond) {
        this.slockPerSecond = slockPerSecond;
    }

    public Long getTcpRetrans() {
        return tcpRetrans;
    }

    public void setTcpRetrans(Long tcpRetrans) {
        this.tcpRetrans = tcpRetrans;
    }

    public Double getVfltPerSecond() {
        return vfltPerSecond;
    }

    public void setVfltPerSecond(Double vfltPerSecond) {
        this.vfltPerSecond = vfltPerSecond;
    }

    public Double getWriteCache() {
        return writeCache;
    }

    public void setWriteCache(Double writeCache) {
        this.writeCache = writeCache;
    }

    /**
     * Returns null until a value is set, so callers must handle a missing swap figure.
     */
    public Long getUsedSwapPercent() {
        return usedSwapPercent;
    }

    public void setUsedSwapPercent(Long usedSwapPercent) {
        this.usedSwapPercent = usedSwapPercent;
    }

    public Long getWorstDiskBusy() {
        return worstDiskBusy;
    }

    public void setWorstDiskBusy(Long worstDiskBusy) {
        this.worstDiskBusy = worstDiskBusy;
    }

    public Long getWorstDiskUsage() {
        return worstDiskUsage;
    }

    public void setWorstDiskUsage(Long worstDiskUsage) {
        this.worstDiskUsage = worstDiskUsage;
    }

    /**
     * Sums the three CPU shares, for example 10.5 + 5.0 + 2.5 gives 18.0. All three must be set
     * first, because unboxing a null Double throws NullPointerException.
     */
    public double getCpuTotal() {
        return getCpuSys() + getCpuUsr() + getCpuWio();
    }

    /**
     * Required by PerformanceSampleChild, so the owning sample can give this row the same id it
     * carries.
     */
    @Override
    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }

}
