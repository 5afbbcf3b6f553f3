/*
 * Accepts hosts whose ERDC base id matches the base registered to run ERDCwindows or ERDCwmi. Both
 * bases are looked up through the session passed at construction.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.ERDCwindows;
import com.meldaro.uptime.erdc.ERDCwmi;
import com.meldaro.uptime.erdc.PerfERDC;

import java.util.Collection;
import java.util.HashSet;

/**
 * Accepts hosts whose ERDC base is the one run by ERDCwindows or ERDCwmi.
 */
public class WindowsOnlyHostFilter extends HostFilter {

    private final Session session;

    public WindowsOnlyHostFilter(Session session){
        this.session = session;
    }

    @Override
    public boolean accept(UptimeHost host) {
        Long candidateBaseId = host.getErdcBaseId();
        // Both base ids are reloaded on every accept call, which costs two loader queries per
        // host.
        Collection<Long> windowsErdcBases = getWindowsErdcBases();
        return windowsErdcBases.contains(candidateBaseId);
    }

    private Collection<Long> getWindowsErdcBases() {
        // A HashSet gives hash lookups for membership, and if both classes resolve to the same id
        // it is stored only once.
        Collection<Long> windowsBases = new HashSet<Long>();
        windowsBases.add(getErdcBaseId(ERDCwindows.class));
        windowsBases.add(getErdcBaseId(ERDCwmi.class));
        return windowsBases;
    }


    private <T extends PerfERDC> Long getErdcBaseId(Class<T> erdcClass) {
        ErdcBaseByClassToRunLoader erdcBaseByClassToRunLoader = new ErdcBaseByClassToRunLoader();
        // Bases are matched by the fully qualified name of the class they run.
        erdcBaseByClassToRunLoader.setClassToRun(erdcClass.getName());
        ErdcBase load = erdcBaseByClassToRunLoader.load(session);
        return load.getErdcBaseId();
    }

}
