package com.meldaro.uptime.base.erdcloader;

/**
 * Loads a monitor definition by its class. The erdc_base table no longer has a class column: a
 * definition's class is its name, so this is the lookup by name under the older call.
 */
public class ErdcBaseByClassLoader extends ErdcBaseByNameLoader {
    /**
     * Sets the name, because a definition's class is its name.
     */
    public void setClassName(String className) {
        setName(className);
    }
}
