package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.erdc.ERDCaix;
import com.meldaro.uptime.erdc.ERDCfreebsd;
import com.meldaro.uptime.erdc.ERDChpux;
import com.meldaro.uptime.erdc.ERDCirix;
import com.meldaro.uptime.erdc.ERDClinux;
import com.meldaro.uptime.erdc.ERDCmacosx;
import com.meldaro.uptime.erdc.ERDCsolaris;
import com.meldaro.uptime.erdc.ERDCtru64;
import com.meldaro.uptime.erdc.ERDCwindows;
import com.meldaro.uptime.erdc.ERDCwmi;
import com.meldaro.uptime.erdc.PerfERDC;

import java.util.HashSet;

/**
 * Sets of class_to_run values, keyed by fully qualified class name, built once in a static
 * initializer.
 */
public class ErdcBaseCollection {
    
    /**
     * ERDCwmi is not in this set, so WMI bases answer false here and are checked with isWmiBased
     * instead.
     */
    private static HashSet<String> agentBasedErdcClassToRun = new HashSet<String>();

    /**
     * This set is filled but never read by any method in this class.
     */
    private static HashSet<String> depricatatedClassToRuns = new HashSet<String>();

    static {
        initializeAgentBasedErdcs();
        initializeDepricatedErdcs();
    }
    
    /**
     * We treat erdcs for all agentBased OSs exactly the same so we don't care which one this is.
     * We don't care about unix vs windows at this level.
     * @param erdcBase the erdcBase we are asking about.
     * @return true if it is an agentBased erdc.
     */
    public static boolean isAgentBased(ErdcBase erdcBase){
        // Throws NullPointerException when erdcBase is null; a null classToRun gives false.
        return agentBasedErdcClassToRun.contains(erdcBase.getClassToRun());
    }
    
    public static boolean isWmiBased(ErdcBase erdcBase) {
        return ERDCwmi.class.getName().equals(erdcBase.getClassToRun());
    }
    
    private static void initializeAgentBasedErdcs() {
        addAgentErdc(ERDCaix.class);
        addAgentErdc(ERDChpux.class);
        addAgentErdc(ERDCirix.class);
        addAgentErdc(ERDClinux.class);
        addAgentErdc(ERDCsolaris.class);
        addAgentErdc(ERDCtru64.class);
        addAgentErdc(ERDCwindows.class);
    }
    
    /**
     * The bound limits entries to PerfERDC subclasses, which guards against adding an unrelated
     * class by mistake.
     */
    private static <T extends PerfERDC> void addAgentErdc(Class<T> agentClass) {
        agentBasedErdcClassToRun.add(agentClass.getName());
    }
    
    private static void initializeDepricatedErdcs() {
        depricatatedClassToRuns.add(ERDCfreebsd.class.getName());
        depricatatedClassToRuns.add(ERDCmacosx.class.getName());
        
    }

}
