/*
 * Reports TCP segments retransmitted per second as a rate between two samples of a WMI TCP raw
 * counter class. performFirstPass must run first: it picks the class from the OS caption and
 * stores the first sample in previous. populate reads a new sample and computes the rate against
 * previous, which it never updates.
 */
package com.meldaro.uptime.wmi.performance;

import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.wmi.CounterAccessor;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiResult;
import com.meldaro.uptime.wmi.counter.PerfCounterCounter;

public class WmiTcpIpPopulator implements WmiPerformanceMetricPopulator {

    private final WmiCommunicator comm;
    private CounterAccessor previous;
    private boolean isWindows2000orXP;

    public WmiTcpIpPopulator(WmiCommunicator comm) {
        this.comm = comm;
    }

    @Override
    public void performFirstPass() {
        // The OS check must come before getRawTcpIp, because the flag selects the class it reads.
        isWindows2000orXP = retrieveOsVersion();
        previous = getRawTcpIp();
    }

    private boolean retrieveOsVersion() {
        WmiResult result = comm.getFirstFromClass("Win32_OperatingSystem");
        String os = result.get("Caption");
        // A caption containing 'Windows 2000' or 'Windows XP' sets the flag; any other caption
        // leads to the TCPv4 class.
        return os.contains("Windows 2000") || os.contains("Windows XP");
    }

    @Override
    public void populate(PerformanceData data) {
        CounterAccessor current = getRawTcpIp();
        PerfCounterCounter perfCounterCounter = new PerfCounterCounter(current, previous);
        long tcpIpTransmitsPerSec = perfCounterCounter.getValue("SegmentsRetransmittedPerSec");
        data.setTcpRetrans(tcpIpTransmitsPerSec);
    }

    private CounterAccessor getRawTcpIp() {
        // Before performFirstPass the flag is false, so the TCPv4 class would be read.
        if (isWindows2000orXP) {
            return comm.getFirstFromClass("Win32_PerfRawData_Tcpip_TCP");
        } else {
            return comm.getFirstFromClass("Win32_PerfRawData_Tcpip_TCPv4");
        }
    }

}
