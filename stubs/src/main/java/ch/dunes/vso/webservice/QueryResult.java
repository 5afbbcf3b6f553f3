/*
 * Stand-in for the orchestrator web service client (ch.dunes.vso.webservice), which no package
 * registry serves. Plain stand-in: only the members the project calls.
 */
package ch.dunes.vso.webservice;

/** The objects a find query returned. */
public class QueryResult {
    private FinderResult[] elements;

    public FinderResult[] getElements() {
        return elements;
    }
}
