/*
 * Collects PHP class names from the .inc files under GUI/classes, a path relative to the working
 * directory. Files ending in classLoader.inc are excluded, and PhpClassnameExtractor turns the
 * files into a map.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.util.php.PhpClassnameExtractor;
import com.meldaro.uptime.base.util.php.PhpFileFinder;

import java.util.Collection;
import java.util.Map;

public class PhpClassesLoader {

    public Map<String, String> load() {
        PhpFileFinder finder = new PhpFileFinder() {
            @Override
            protected boolean accept(String path) {
                return path.endsWith(".inc") && !path.endsWith("classLoader.inc");
            }
        };
        Collection<String> phpFiles = finder.getFilesFrom("GUI/classes");
        PhpClassnameExtractor extractor = new PhpClassnameExtractor();
        return extractor.getClassnames(phpFiles);
    }

}
