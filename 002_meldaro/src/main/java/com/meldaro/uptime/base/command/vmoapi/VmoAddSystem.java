/*
 * Adds one agent system described by a subclass: it refuses when the host already loads, builds
 * and validates the input through a populator, hands the result to a bulk adder in the request's
 * session, and reloads the host to confirm it now exists.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.bulkcreation.AddSystemInput;
import com.meldaro.bulkcreation.AgentSystem;
import com.meldaro.bulkcreation.BulkSystemAdder;
import com.meldaro.bulkcreation.DatabaseEntityGroupMap;
import com.meldaro.bulkcreation.DatabaseServiceGroupMap;
import com.meldaro.bulkcreation.SystemListPopulator;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public abstract class VmoAddSystem extends VmoApiBase {

    protected Number doWork(Session session) {
        // A host that already loads counts as failure, so the method returns before the adder
        // runs.
        if(loader.loadHost() != null)
            return report.failure();
 
        AddSystemInput input = buildSystemInput();
        SystemListPopulator populator = getSystemListPopulator();
        List<AgentSystem> systems = populator.populate(listFor(input));
        if(populator.hasErrors()) 
            return report.failure();

        // Add the system
        BulkSystemAdder adder = new BulkSystemAdder();
        // The adder is given the request's session rather than its own, the same one the loader
        // reads from.
        adder.setExternalSession(session);
        try{
            adder.addAgentSystems(systems);
        }catch(InterruptedException e) {
            return report.failure();
        }catch(ExecutionException e) {
            return report.failure();
        }

        // See if the system got added.
        if(loader.loadHost() != null)
            return report.success();
        else
            return report.failure();
    }
    
    /**
     * Wraps the single input in a one-element list because the populator takes a list.
     */
    private List<AddSystemInput> listFor(AddSystemInput input) {
        ArrayList<AddSystemInput> list = new ArrayList<AddSystemInput>();
        list.add(input);
        return list;
    }

    protected abstract AddSystemInput buildSystemInput();
    
    public SystemListPopulator getSystemListPopulator() {
        SystemListPopulator populator = new SystemListPopulator();
        populator.setEntityGroupMap(new DatabaseEntityGroupMap(getSession()));
        populator.setServiceGroupMap(new DatabaseServiceGroupMap(getSession()));
        
        return populator;
    }

}
