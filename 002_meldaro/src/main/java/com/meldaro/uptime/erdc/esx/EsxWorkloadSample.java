/*
 * Pairs one ESX workload with the time it was sampled; both fields stay null until set.
 */
package com.meldaro.uptime.erdc.esx;

import java.util.Date;

public class EsxWorkloadSample {
	private EsxWorkload esxworkload;
	private Date sampletime;
	
	public Date getSampletime() {
		return sampletime;
	}
	public void setSampletime(Date sampletime) {
		this.sampletime = sampletime;
	}
	public EsxWorkload getEsxworkload() {
		return esxworkload;
	}
	public void setEsxworkload(EsxWorkload esxworkload) {
		this.esxworkload = esxworkload;
	}
}
