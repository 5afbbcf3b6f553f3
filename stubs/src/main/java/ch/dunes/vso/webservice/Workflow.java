/*
 * Stand-in for the orchestrator web service client (ch.dunes.vso.webservice), which no package
 * registry serves. Plain stand-in: only the members the project calls.
 */
package ch.dunes.vso.webservice;

/** A workflow known to the orchestrator. */
public class Workflow {
    private String id;
    private String name;
    private WorkflowParameter[] inParameters;

    public Workflow() {
    }

    Workflow(String id, String name, WorkflowParameter[] inParameters) {
        this.id = id;
        this.name = name;
        this.inParameters = inParameters;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public WorkflowParameter[] getInParameters() {
        return inParameters;
    }
}
