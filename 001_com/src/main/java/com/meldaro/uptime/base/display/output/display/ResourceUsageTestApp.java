/*
 * Command-line harness that renders testing/report.xml through ResourceUsageDisplay into xx.pdf in
 * the working directory. It then prints the render time in milliseconds to standard error.
 */
package com.meldaro.uptime.base.display.output.display;

import com.meldaro.uptime.base.util.Slurper;

import java.io.File;
import java.io.FileOutputStream;

public class ResourceUsageTestApp {
    public static void main(String[] args) throws Exception {
        FileOutputStream fos = new FileOutputStream( "xx.pdf" );
        String xml = new Slurper().slurp(new File("testing/report.xml"));
        ResourceUsageDisplay output = new ResourceUsageDisplay();
        long startTime = System.currentTimeMillis();
        output.outputFromXml( xml, new PdfDisplay( fos ) );
        long endTime = System.currentTimeMillis();
        long timeTaken = endTime - startTime;
        System.err.println( timeTaken + "ms" );
        fos.close();
    }
}
