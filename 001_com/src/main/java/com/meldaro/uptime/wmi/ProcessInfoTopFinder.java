package com.meldaro.uptime.wmi;

import com.meldaro.uptime.erdc.performance.PsData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Finds the top PsData results, using the capacity to limit
 * it.
 * 
 * CPU Percentage PsData results are ordered by descending
 * value. Elements are ignored if they have no ProcessName,
 * or if marked explicitly with calling "setIgnoreProcess". 
 */
public class ProcessInfoTopFinder {

	private final int capacity;
	private String ignoreProcess;
	
	public ProcessInfoTopFinder(int capacity) {
		this.capacity = capacity;
	}

	public List<PsData> getTop(Collection<PsData> metrics) {
		Comparator<PsData> comparator = new Comparator<PsData>(){
			@Override
			public int compare(PsData o1, PsData o2) {
				// Equal pid means same element, so the TreeSet drops later entries with a repeated
				// pid.
				if (o1.pid == o2.pid) {
					return 0;
				}
				// Never returns 0 for different pids, so equal CPU values both stay; order is
				// descending CPU.
				if (o1.cpu_pct <= o2.cpu_pct) {
					return 1;
				}	
				return -1;
			}
		};
		
		ArrayList<PsData> list = new ArrayList<PsData>();
		TreeSet<PsData> treeSet = new TreeSet<PsData>(comparator);
		treeSet.addAll(metrics);
		
		Iterator<PsData> itr = treeSet.iterator();
		// Counter only counts kept entries, so ignored processes do not use up capacity; a
		// capacity of 0 or below never stops early.
		int counter = 1;
		while (itr.hasNext()) {
			PsData processInfo = itr.next();
			if (ignoreProcess(processInfo)) {
				continue;
			}
			list.add(processInfo);
			if (counter == capacity) {
				break;
			}
			counter++;
		}
		return list;
	}
	
	private boolean ignoreProcess(PsData process) {
		String processName = process.processName;
		// Processes with null or blank names are always skipped.
		if (processName == null || processName.trim().isEmpty()) {
			return true;
		}
		// Ignore match is case-insensitive; a null ignore name matches nothing.
		return processName.equalsIgnoreCase(this.ignoreProcess);
	}

	public void setIgnoreProcess(String ignoreProcess) {
		this.ignoreProcess = ignoreProcess;
	}

}
