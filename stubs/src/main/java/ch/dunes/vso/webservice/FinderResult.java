/*
 * Stand-in for the orchestrator web service client (ch.dunes.vso.webservice), which no package
 * registry serves. Plain stand-in: only the members the project calls.
 */
package ch.dunes.vso.webservice;

/** One inventory object found by the orchestrator, with its properties. */
public class FinderResult {
    private String id;
    private String type;
    private String dunesUri;
    private Property[] properties;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getDunesUri() {
        return dunesUri;
    }

    public Property[] getProperties() {
        return properties;
    }
}
