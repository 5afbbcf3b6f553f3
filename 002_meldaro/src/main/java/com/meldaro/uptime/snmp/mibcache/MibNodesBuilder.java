/*
 * Turns an ordered list of MIB files into a map of MibNode values keyed by OID, layered over a
 * starting map. build parses each file the provider names and logs and skips files that are
 * missing or fail to parse. It then walks every parsed tree depth-first, adding one MibNode per
 * node that has an OID. Later files replace earlier entries with the same OID, but nodes equal to
 * one in the protected set are never written. The subtree under each child of sysUpTime is left
 * out.
 */
package com.meldaro.uptime.snmp.mibcache;

import com.google.common.collect.Maps;
import com.ireasoning.protocol.snmp.MibUtil;
import com.ireasoning.protocol.snmp.SnmpOID;
import com.ireasoning.util.MibParseException;
import com.ireasoning.util.MibTreeNode;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;

class MibNodesBuilder {
    private static final SnmpOID SysUpTimeOid = new SnmpOID(".1.3.6.1.2.1.1.3");

    public static SortedMap<SnmpOID, MibNode> build(
        MibFilesProvider mibFilesProvider,
        SortedMap<SnmpOID, MibNode> initialNodes,
        Set<MibNode> immutableNodes) {

        Collection<String> filenames = mibFilesProvider.getOrderedFilenames();
        // Here, and when nothing parses below, the caller's own initialNodes object is returned
        // rather than a copy.
        if (filenames.isEmpty()) {
            return initialNodes;
        }

        List<MibTreeNode> parsedMibRoots = new ArrayList<>();
        for (String filename : filenames) {
            Reader mibFileReader = mibFilesProvider.getReader(filename);
            if (mibFileReader == null) {
                // MIB file not found
                continue;
            }

            try {
                MibTreeNode parsedMibRoot = MibUtil.parseMib(mibFileReader, false);
                if (parsedMibRoot != null) {
                    parsedMibRoots.add(parsedMibRoot);
                }
            } catch (MibParseException e) {
                logMibParseException(e, filename);
            } catch (Exception e) {
                StackLogger.error(MibNodesBuilder.class, e, "Error loading MIB file: " + filename);
            } finally {
                // Closes the reader whether parsing succeeded or failed; a close error is logged
                // and the loop moves on to the next file.
                try {
                    mibFileReader.close();
                } catch (IOException e) {
                    StackLogger.error(MibNodesBuilder.class, e, "Error closing MIB file reader: " + filename);
                }
            }
        }

        if (parsedMibRoots.isEmpty()) {
            return initialNodes;
        }

        // Copies the starting entries into a new tree map with the same comparator, so
        // initialNodes itself is left unchanged.
        SortedMap<SnmpOID, MibNode> allNodes = Maps.newTreeMap(initialNodes);

        for (MibTreeNode mibTreeNode : parsedMibRoots) {
            convertNodes(allNodes, immutableNodes, mibTreeNode);
        }
        return allNodes;
    }

    /**
     * Picks the most detailed message the exception supports: file only, module and file, or
     * module, import module and file.
     */
    private static void logMibParseException(MibParseException e, String filename) {
        if (e.getImportMibModuleName() == null) {
            if (e.getMibModuleName() == null) {
                StackLogger.error(MibNodesBuilder.class, e, "Error in MIB file: " + filename);
            } else {
                StackLogger.error(MibNodesBuilder.class, e, "Error in MIB module: " + e.getMibModuleName() +
                    ", file: "+ filename);
            }
        } else {
            StackLogger.error(MibNodesBuilder.class, e, "Error in MIB module: " + e.getMibModuleName() +
                ", import module: " + e.getImportMibModuleName() +
                ", file: " + filename);
        }
    }

    private static void convertNodes(
        SortedMap<SnmpOID, MibNode> allNodes,
        Set<MibNode> immutableNodes,
        MibTreeNode loadedMibTreeRoot) {

        if (loadedMibTreeRoot == null) {
            return;// nothing to do
        }

        populateChildren(loadedMibTreeRoot, null, allNodes, immutableNodes);
    }

    private static void populateChildren(
        MibTreeNode node,
        MibNode parentMibNode,
        SortedMap<SnmpOID, MibNode> allNodes,
        Set<MibNode> immutableNodes) {

        MibNode mibNode = null;
        // Returning here drops this node and all its descendants, so sysUpTime itself is kept but
        // nothing beneath it.
        if (parentIsSysUptime(node)) {
            return;// skip nodes below system.sysUpTime
        }

        if (hasOid(node)) {
            // Only a parent that had an OID passes one down; children of an OID-less node get a
            // null parent OID.
            mibNode = new MibNode(node, parentMibNode == null ? null : parentMibNode.getOid());
            // Membership is by OID, so a protected OID is never overwritten, while an OID added
            // from an earlier file in this build is.
            if (!immutableNodes.contains(mibNode)) {
                allNodes.put(node.getOID(), mibNode);
            }
        }

        ArrayList<MibTreeNode> childNodes = node.getChildNodes();
        for(MibTreeNode child : childNodes) {
            populateChildren(child, mibNode, allNodes, immutableNodes);
        }
    }

    private static boolean parentIsSysUptime(MibTreeNode node) {
        MibTreeNode parent = (MibTreeNode) node.getParent();
        return parent == null ? false : parent.getOID().equals(SysUpTimeOid);
    }

    private static boolean hasOid(MibTreeNode node) {
        return ! node.getOID().toString().isEmpty();
    }

}
