/*
 * Stand-in for the orchestrator web service client (ch.dunes.vso.webservice), which no package
 * registry serves. Plain stand-in: only the members the project calls.
 */
package ch.dunes.vso.webservice;

import java.rmi.RemoteException;

/**
 * The web service proxy. There is no orchestrator server behind this stand-in, so every remote
 * call fails with a RemoteException, as a real proxy does when it cannot reach its server.
 */
public class VSOWebControlProxy {
    private final String endpoint;

    public VSOWebControlProxy(String endpoint) {
        this.endpoint = endpoint;
    }

    public Workflow[] getAllWorkflows(String username, String password) throws RemoteException {
        throw unreachable();
    }

    public Workflow getWorkflowForId(String workflowId, String username, String password) throws RemoteException {
        throw unreachable();
    }

    public QueryResult find(String type, String query, String username, String password) throws RemoteException {
        throw unreachable();
    }

    public FinderResult findForId(String type, String id, String username, String password) throws RemoteException {
        throw unreachable();
    }

    public void executeWorkflow(String workflowId, String username, String password, WorkflowTokenAttribute[] attributes) throws RemoteException {
        throw unreachable();
    }

    public Workflow echoWorkflow(Workflow workflow) throws RemoteException {
        throw unreachable();
    }

    private RemoteException unreachable() {
        return new RemoteException("No orchestrator web service is available at " + endpoint);
    }
}
