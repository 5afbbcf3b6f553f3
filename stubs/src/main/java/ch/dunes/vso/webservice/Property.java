/*
 * Stand-in for the orchestrator web service client (ch.dunes.vso.webservice), which no package
 * registry serves. Plain stand-in: only the members the project calls.
 */
package ch.dunes.vso.webservice;

/** A name/value property of an inventory object. */
public class Property {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
