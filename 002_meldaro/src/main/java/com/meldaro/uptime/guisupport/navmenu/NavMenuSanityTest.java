/*
 * Checks the real scripts/navmenu.txt file: it exists, it parses into at least one element, and
 * each render class it names is a key in the PHP class loader file once ".inc" is removed.
 */
package com.meldaro.uptime.guisupport.navmenu;

import com.google.common.io.Files;
import com.meldaro.uptime.base.util.php.PhpToJavaMapConvertor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

public class NavMenuSanityTest extends TestCase {
    /**
     * Both paths are relative to the working directory.
     */
    private static final String NavMenuLocation = "scripts/navmenu.txt";
    private static final String PhpClassLoader = "GUI/includes/classLoader.inc";

    public void testNavMenuExists() {
        File file = new File(NavMenuLocation);
        assertTrue(file.exists());
    }

    public void testCanParseNavMenu() throws IOException {
        List<NavMenuElement> elements = parseNavMenu();
        assertNotNull(elements);
        assertTrue(elements.size() > 0);
    }

    public void testPhpClassesExist() throws IOException {
        List<NavMenuElement> elements = parseNavMenu();
        Set<String> phpClassNames = getPhpClassNames();

        for (NavMenuElement element : elements) {
            // Every occurrence of ".inc" is removed before the lookup. For example,
            // "FooRenderer.inc" becomes "FooRenderer", which must be a key read from the class
            // loader file.
            assertTrue("Class [" + element.getRenderClass() + "] not found in "
                    + PhpClassLoader, phpClassNames.contains(element
                    .getRenderClass().replace(".inc", "")));
        }
    }

    /**
     * The finally block closes the file even if parse throws, for example on a short line or a
     * non-numeric tab column.
     */
    private List<NavMenuElement> parseNavMenu() throws IOException {
        NavMenuParser parser = new NavMenuParser();
        BufferedReader reader = new BufferedReader(new FileReader(
                NavMenuLocation));
        List<NavMenuElement> elements = null;
        try {
            parser.setReader(reader);
            elements = parser.parse();
        } finally {
            reader.close();
        }
        return elements;
    }

    private Set<String> getPhpClassNames() throws IOException {
        // Reads the whole class loader file into one string as US-ASCII.
        String phpClassLoaderStr = Files.toString(new File(PhpClassLoader),
                Charset.forName("US-ASCII"));
        PhpToJavaMapConvertor converter = new PhpToJavaMapConvertor();
        // The map values are ignored; only its keys are used as the set of known class names.
        Map<String, String> map = converter.get(phpClassLoaderStr);
        return map.keySet();
    }
}
