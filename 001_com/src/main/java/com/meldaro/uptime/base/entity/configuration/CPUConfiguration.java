/*
 * Holds one CPU's details within a stored system configuration. Its own id and the owning
 * configuration's id come from the base class.
 */
package com.meldaro.uptime.base.entity.configuration;

public class CPUConfiguration extends ConfigurationDataItem {

    private Long cpuId;
    /**
     * Stored in the mhz column, as declared in CPUConfigurationMetaData.
     */
    private Long megaHertz;
    /**
     * Board, module and implementation are free text and may be null.
     */
    private String board;
    private String module;
    private String implementation;

    public CPUConfiguration() {
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public Long getCpuId() {
        return cpuId;
    }

    public void setCpuId(Long cpuId) {
        this.cpuId = cpuId;
    }

    public String getImplementation() {
        return implementation;
    }

    public void setImplementation(String implementation) {
        this.implementation = implementation;
    }

    public Long getMegaHertz() {
        return megaHertz;
    }

    public void setMegaHertz(Long megaHertz) {
        this.megaHertz = megaHertz;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

}
