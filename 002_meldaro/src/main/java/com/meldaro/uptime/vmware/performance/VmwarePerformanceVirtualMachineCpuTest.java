/*
 * Checks how VmwarePerformanceVirtualMachineCpu sets, combines and averages ready and wait values.
 * setUp builds five objects with ready i and wait 10·i for i from 0 to 4, plus cpu6 (5, 50) and
 * cpu7 (10, 100). The tests then trace the averages as objects are added one by one, including a
 * null add and an object that was never set.
 */
package com.meldaro.uptime.vmware.performance;

import junit.framework.TestCase;

public class VmwarePerformanceVirtualMachineCpuTest extends TestCase {

    VmwarePerformanceVirtualMachineCpu[] cpus;
    VmwarePerformanceVirtualMachineCpu cpu6;
    VmwarePerformanceVirtualMachineCpu cpu7;

    /**
     * Runs before each test, so every test starts from fresh objects.
     */
    @Override
    public void setUp(){
        cpus = new VmwarePerformanceVirtualMachineCpu[5];
        for(int i = 0; i<cpus.length; i++){
            cpus[i] = new VmwarePerformanceVirtualMachineCpu();
            cpus[i].setReady((long)i);
            cpus[i].setWait(i*10L);
        }

        cpu6 = new VmwarePerformanceVirtualMachineCpu();
        cpu6.setReady(5L);
        cpu6.setWait(50L);

        cpu7 = new VmwarePerformanceVirtualMachineCpu();
        cpu7.setReady(10L);
        cpu7.setWait(100L);
    }

    public void testSet(){
        assertEquals(0L, (long) cpus[0].getReady());
        assertEquals(0L, (long) cpus[0].getWait());
        assertEquals(1L, (long) cpus[1].getReady());
        assertEquals(10L, (long) cpus[1].getWait());
    }

    public void testAdd(){
        VmwarePerformanceVirtualMachineCpu cpuAdd = new VmwarePerformanceVirtualMachineCpu();
        for(int i = 0; i<cpus.length; i++) cpuAdd.add(cpus[i]);

        // Ready values 0 to 4 sum to 10, and 10/5 = 2; waits sum to 100, and 100/5 = 20.
        assertEquals(2L, (long) cpuAdd.getReady());
        assertEquals(20L, (long) cpuAdd.getWait());

        cpuAdd.add(cpu6);
        // Ready: (10 + 5)/6 = 2.5, expected as 3. Wait: 150/6 = 25.
        assertEquals(3L, (long)cpuAdd.getReady());
        assertEquals(25L, (long)cpuAdd.getWait());

        cpuAdd.add(cpu7);
        // Ready: 25/7 ≈ 3.57 gives 4. Wait: 250/7 ≈ 35.7 gives 36. So the average is rounded to
        // the nearest whole number.
        assertEquals(4L, (long)cpuAdd.getReady());
        assertEquals(36L, (long)cpuAdd.getWait());
    }

    public void testAddNull(){
        VmwarePerformanceVirtualMachineCpu cpuAdd = new VmwarePerformanceVirtualMachineCpu();
        for(int i = 0; i<cpus.length; i++) cpuAdd.add(cpus[i]);
        assertEquals(2L, (long) cpuAdd.getReady());
        assertEquals(20L, (long) cpuAdd.getWait());
        // A null argument must leave both averages unchanged.
        cpuAdd.add(null);
        assertEquals(2L, (long) cpuAdd.getReady());
        assertEquals(20L, (long) cpuAdd.getWait());
    }

    public void testNotInitialized(){
        VmwarePerformanceVirtualMachineCpu cpuAdd = new VmwarePerformanceVirtualMachineCpu();
        // With no values set, both getters return null rather than 0.
        assertEquals(null, cpuAdd.getReady());
        assertEquals(null, cpuAdd.getWait());
        cpuAdd.add(null);
        assertEquals(null, cpuAdd.getReady());
        assertEquals(null, cpuAdd.getWait());
    }
}
