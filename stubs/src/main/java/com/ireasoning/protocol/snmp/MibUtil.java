/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls; MIB files are parsed by the served
 * org.jsmiparser:jsmiparser-api.
 */
package com.ireasoning.protocol.snmp;

import com.ireasoning.util.MibParseException;
import com.ireasoning.util.MibTreeNode;
import com.ireasoning.util.MibTrees;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsmiparser.exception.SmiException;
import org.jsmiparser.parser.SmiDefaultParser;
import org.jsmiparser.smi.SmiMib;
import org.jsmiparser.smi.SmiModule;

/**
 * Parses and loads MIB modules. Every module parsed or loaded is kept (as a file in a temporary
 * folder) so that later modules can import from it, until {@link #unloadAllMibs()}.
 */
public class MibUtil {
    private static final Pattern MODULE_NAME = Pattern.compile("([A-Za-z][A-Za-z0-9-]*)\\s+DEFINITIONS\\s*(?:[A-Z]+\\s+)*::=\\s*BEGIN");
    private static final Pattern IMPORTS = Pattern.compile("\\bIMPORTS\\b(.*?);", Pattern.DOTALL);
    private static final Pattern FROM = Pattern.compile("\\bFROM\\s+([A-Za-z][A-Za-z0-9-]*)");
    private static final Pattern COMMENT = Pattern.compile("--.*?(--|$)", Pattern.MULTILINE);
    private static final Pattern MODULE_IDENTITY = Pattern.compile("\\b([a-z][A-Za-z0-9-]*)\\s+MODULE-IDENTITY\\b");

    /** Module name to the file holding its text, in load order. */
    private static final Map<String, File> loadedModules = new LinkedHashMap<String, File>();
    /** Module name to the modules it imports from. */
    private static final Map<String, Set<String>> moduleImports = new LinkedHashMap<String, Set<String>>();
    private static File folder;
    private static boolean resolveSyntax = true;
    private static boolean mib2Loaded;

    private MibUtil() {
    }

    /**
     * Whether parsed nodes get their SYNTAX (type and enumerated labels).
     */
    public static synchronized void setResolveSyntax(boolean resolve) {
        resolveSyntax = resolve;
    }

    /**
     * Forgets every loaded module.
     */
    public static synchronized void unloadAllMibs() {
        for (File file : loadedModules.values()) {
            file.delete();
        }
        loadedModules.clear();
        moduleImports.clear();
        mib2Loaded = false;
    }

    /**
     * Loads MIB-II (RFC 1213): from now on the nodes above the MIB-II objects (org, dod, internet,
     * mgmt, mib-2, private, enterprises...) carry their names in every parsed tree, even when the
     * module defining them is not loaded.
     */
    public static synchronized void loadMib2() {
        mib2Loaded = true;
    }

    /**
     * Parses the module and keeps it loaded for later imports.
     */
    public static synchronized void loadMib(Reader reader, boolean ignored) throws IOException, MibParseException {
        parseMib(reader, ignored);
    }

    /**
     * Parses one MIB module, resolving its imports against the modules loaded so far, keeps it
     * loaded, and returns its tree (see {@link MibTreeNode}). The flag is not used.
     */
    public static synchronized MibTreeNode parseMib(Reader reader, boolean ignored) throws IOException, MibParseException {
        String text = readAll(reader);
        String uncommented = COMMENT.matcher(text).replaceAll(" ");
        Matcher nameMatcher = MODULE_NAME.matcher(uncommented);
        if (!nameMatcher.find()) {
            throw new MibParseException("No MIB module definition found", null, null);
        }
        String moduleName = nameMatcher.group(1);

        Set<String> imports = new LinkedHashSet<String>();
        Matcher importsMatcher = IMPORTS.matcher(uncommented);
        if (importsMatcher.find()) {
            Matcher fromMatcher = FROM.matcher(importsMatcher.group(1));
            while (fromMatcher.find()) {
                imports.add(fromMatcher.group(1));
            }
        }

        File file = new File(getFolder(), moduleName + ".mib");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        file.deleteOnExit();
        loadedModules.remove(moduleName);
        loadedModules.put(moduleName, file);
        moduleImports.put(moduleName, imports);

        List<URL> urls = new ArrayList<URL>();
        for (String needed : closure(moduleName)) {
            urls.add(loadedModules.get(needed).toURI().toURL());
        }
        SmiMib mib;
        try {
            SmiDefaultParser parser = new SmiDefaultParser();
            parser.setFailOnError(false);
            parser.getFileParserPhase().setInputUrls(urls);
            mib = parser.parse();
        } catch (SmiException e) {
            throw new MibParseException(e.getMessage(), moduleName, missingImport(moduleName));
        } catch (RuntimeException e) {
            throw new MibParseException(String.valueOf(e.getMessage()), moduleName, missingImport(moduleName));
        }
        SmiModule module = mib.findModule(moduleName);
        if (module == null) {
            throw new MibParseException("MIB module " + moduleName + " could not be parsed", moduleName,
                    missingImport(moduleName));
        }
        MibTreeNode root = MibTrees.build(module, resolveSyntax, mib2Loaded);
        // The module's root is described by the name of its MODULE-IDENTITY, when it has one.
        Matcher identityMatcher = MODULE_IDENTITY.matcher(uncommented);
        if (identityMatcher.find()) {
            root.setDescription(identityMatcher.group(1));
        }
        return root;
    }

    /**
     * The module and the loaded modules it imports from, directly or not, imports first.
     */
    private static Set<String> closure(String moduleName) {
        Set<String> result = new LinkedHashSet<String>();
        addWithImports(moduleName, result);
        return result;
    }

    private static void addWithImports(String moduleName, Set<String> result) {
        if (result.contains(moduleName) || !loadedModules.containsKey(moduleName)) {
            return;
        }
        result.add(moduleName);
        for (String imported : moduleImports.get(moduleName)) {
            addWithImports(imported, result);
        }
    }

    private static String missingImport(String moduleName) {
        for (String imported : moduleImports.get(moduleName)) {
            if (!loadedModules.containsKey(imported)) {
                return imported;
            }
        }
        return null;
    }

    private static File getFolder() throws IOException {
        if (folder == null) {
            folder = Files.createTempDirectory("mibs").toFile();
            folder.deleteOnExit();
        }
        return folder;
    }

    private static String readAll(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        int read;
        while ((read = reader.read(buffer)) != -1) {
            text.append(buffer, 0, read);
        }
        return text.toString();
    }
}
