/*
 * Stand-in for the orchestrator web service client (ch.dunes.vso.webservice), which no package
 * registry serves. Plain stand-in: only the members the project calls.
 */
package ch.dunes.vso.webservice;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The web service proxy. In place of an orchestrator server it holds the workflows listed in
 * workflows.txt beside this file (read from the project root, as the other data files are): it
 * lists them, finds one by id, and runs one by logging the workflow and the attributes it was
 * given. An unknown workflow id fails as the server fails it. It holds no inventory, so the
 * object lookups (find, findForId) fail as with no server.
 */
public class VSOWebControlProxy {
    static final String Workflow_File = "stubs/src/main/java/ch/dunes/vso/webservice/workflows.txt";

    /** Logged under the orchestrator client's package, so the runs show in the core's log. */
    private static final Logger logger = LogManager.getLogger("com.meldaro.uptime.orchestrator.VSOWebControlProxy");

    private final String endpoint;

    public VSOWebControlProxy(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * The user name and password are ignored here and in every method of this stub, unlike an
     * orchestrator server, which authenticates each call with them.
     */
    public Workflow[] getAllWorkflows(String username, String password) throws RemoteException {
        return loadWorkflows().values().toArray(new Workflow[0]);
    }

    public Workflow getWorkflowForId(String workflowId, String username, String password) throws RemoteException {
        Workflow workflow = loadWorkflows().get(workflowId);
        if (workflow == null) {
            throw new RemoteException("Workflow not found: " + workflowId);
        }
        return workflow;
    }

    public QueryResult find(String type, String query, String username, String password) throws RemoteException {
        throw unreachable();
    }

    public FinderResult findForId(String type, String id, String username, String password) throws RemoteException {
        throw unreachable();
    }

    public void executeWorkflow(String workflowId, String username, String password, WorkflowTokenAttribute[] attributes) throws RemoteException {
        Workflow workflow = getWorkflowForId(workflowId, username, password);
        logger.info("Running workflow " + workflow.getId() + " (" + workflow.getName() + ") at " + endpoint
                + " with attributes " + Arrays.toString(attributes));
    }

    public Workflow echoWorkflow(Workflow workflow) throws RemoteException {
        return workflow;
    }

    private RemoteException unreachable() {
        return new RemoteException("No orchestrator inventory is available at " + endpoint);
    }

    /** The workflows of the file by id, in its order. */
    private Map<String, Workflow> loadWorkflows() throws RemoteException {
        Map<String, Workflow> workflows = new LinkedHashMap<String, Workflow>();
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(Workflow_File), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RemoteException("Unable to read the workflows of " + endpoint, e);
        }
        for (String line : lines) {
            String[] fields = line.split("\\|");
            if (line.startsWith("#") || fields.length < 2) {
                continue;
            }
            List<WorkflowParameter> parameters = new ArrayList<WorkflowParameter>();
            if (fields.length > 2 && !fields[2].trim().isEmpty()) {
                for (String parameter : fields[2].split(",")) {
                    String[] nameAndType = parameter.trim().split(":", 2);
                    parameters.add(new WorkflowParameter(nameAndType[0], nameAndType.length > 1 ? nameAndType[1] : "string"));
                }
            }
            String id = fields[0].trim();
            workflows.put(id, new Workflow(id, fields[1].trim(), parameters.toArray(new WorkflowParameter[0])));
        }
        return workflows;
    }
}
