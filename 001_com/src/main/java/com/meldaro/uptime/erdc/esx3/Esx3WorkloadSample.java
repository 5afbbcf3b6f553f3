/*
 * Pairs one Esx3Workload with the time it was sampled, holding both values without checks.
 */
package com.meldaro.uptime.erdc.esx3;

import java.util.Date;

public class Esx3WorkloadSample {

    private Esx3Workload esx3workload;
    private Date sampletime;

    public Date getSampletime() {
        return sampletime;
    }

    public void setSampletime(Date sampletime) {
        this.sampletime = sampletime;
    }

    public Esx3Workload getEsx3workload() {
        return esx3workload;
    }

    public void setEsx3workload(Esx3Workload esx3workload) {
        this.esx3workload = esx3workload;
    }
}
