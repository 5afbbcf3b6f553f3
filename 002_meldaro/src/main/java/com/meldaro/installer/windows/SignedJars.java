/*
 * Supplies the fixed list of jar file names that PackJarDirectory leaves unpacked and that
 * UpdateBatFile passes to FileFinder as exclusions.
 */
package com.meldaro.installer.windows;

import java.util.ArrayList;
import java.util.List;

public class SignedJars {
    public static List<String> getSignedJarsToExclude() {
        // Each call builds a new list, so a caller can change its copy without affecting other
        // callers.
        List<String> signedJars = new ArrayList<String>();
        signedJars.add("activation-1.0.2.jar");
        signedJars.add("EccpressoAll.jar");
        signedJars.add("javamail-1.3.2.jar");
        signedJars.add("msbase.jar");
        signedJars.add("mssqlserver.jar");
        signedJars.add("msutil.jar");
        signedJars.add("jce.jar");
        signedJars.add("sunjce_provider.jar");
        return signedJars;
    }
}
