/*
 * Accepts a CPU sample only when its system, user and wait-I/O values sum to at most 100.
 */
package com.meldaro.uptime.erdc.performance;

public class AgentCpuValidator {
    public static boolean isValid(SadcCpuData cpu){
        return getTotalCpu(cpu) <= 100 ;
    }

    private static long getTotalCpu(SadcCpuData cpu) {
        return cpu.cpu_sys + cpu.cpu_usr + cpu.cpu_wio;
    }
}
