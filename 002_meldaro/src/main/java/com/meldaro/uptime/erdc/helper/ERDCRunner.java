/*
 * Runs one monitor class, named by string, in the caller's thread: call() derives a timeout,
 * instantiates the class by reflection, hands it the session, parameters and optional instance
 * wrapper, runs it, then reports its result. setSession has to be called before call() for the
 * monitor to receive a session.
 */
package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.baseclass.Monitor;

public class ERDCRunner {

	private String erdcToRun;
    private Monitor erdc = null;
    private Parameters params = null;
    private Long instanceId;
    private boolean finished;
    private long erdcTimeout = -1;
	private ErdcInstanceWrapper erdcInstance;
	private Session session;

    public ERDCRunner(String monitorClass, Parameters params, Long instanceId) {
        this.erdcToRun = monitorClass;
        this.params = params;
        this.instanceId = instanceId;
    }

    public ERDCRunner(ErdcInstanceWrapper erdcInstance) {
        this(erdcInstance.getClassToRun(), erdcInstance.getParameters(), erdcInstance.getId());
		this.erdcInstance = erdcInstance;
    }

    public ErdcRunResult getResults() {
        if (finished) {
            return erdc.getResults();
        }
        // Any run the monitor did not report as done, including a call made before call(), becomes
        // a TimedOutErdcResult carrying erdcTimeout.
        return new TimedOutErdcResult(erdcTimeout);
    }

    public Monitor getERDC() {
        return erdc;
    }

    private void runErdc() throws Exception{
        // The timeout parameter is in seconds: "60" gives 60000 ms, and no parameter gives two
        // minutes, 120000 ms. A non-numeric value makes parseLong throw out of call().
        String strTimeout = params.get("timeout");
        if (strTimeout == null) {
            erdcTimeout = new Minutes(2).asMilliseconds();
        } else {
            long parsedTimeout = Long.parseLong(params.get("timeout"));
            erdcTimeout = parsedTimeout * 1000;
        }

        if (erdcTimeout != -1) {
                // The class needs a public no-argument constructor; a missing class or failed
                // instantiation propagates from call(). The session is set before the parameters.
                erdc = (Monitor) Class.forName(erdcToRun).newInstance();
                erdc.setSession(session);
                erdc.setParameters(params, instanceId);

                //Object that will be shared by the instance of an ERDC
                if(erdcInstance != null){
                	erdc.setPerfErdcStatCollector(erdcInstance.getCollector());
                	erdc.setErdcInstance(erdcInstance);
                }

                erdc.run();
                finished = erdc.isDone();
        }
    }

	public ErdcRunResult call() throws Exception {
		runErdc();
		return getResults();
	}

	public void setSession(Session session) {
		this.session = session;
	}
}
