/*
 * Swing applet that loads SNMP MIB definitions into a browsable tree, lets the user collect tree
 * nodes or hand-typed OIDs into a selected list, and then hands that selection to an
 * XMLTransmitter before sending the browser to a follow-up page. MIBs come from three sources: an
 * auto-load list read at startup, a file chosen from the server's list, or local files. The
 * toolbar, tree and list are wired to action and listener classes that get this applet and call
 * back its public do* methods. selectedNodes and selectedModel are parallel: entry i of the list
 * model is the label for node i, and every add and delete touches both.
 */
package com.meldaro.uptime.applet.mibbrowser;

import com.ireasoning.util.MibParseException;
import com.ireasoning.util.MibTreeNode;
import com.ireasoning.util.Syntax;
import com.meldaro.uptime.applet.common.JButtonWithBackgroundImage;
import com.meldaro.uptime.applet.common.JLabelWithBackgroundImage;
import com.meldaro.uptime.applet.common.UptimeSwingStyle;
import com.meldaro.uptime.applet.mibbrowser.actions.AddManualOidAction;
import com.meldaro.uptime.applet.mibbrowser.actions.LoadMibFromFileAction;
import com.meldaro.uptime.applet.mibbrowser.actions.LoadMibFromServerAction;
import com.meldaro.uptime.applet.mibbrowser.actions.MibTreeMouseListener;
import com.meldaro.uptime.applet.mibbrowser.actions.MibTreeSelectionListener;
import com.meldaro.uptime.applet.mibbrowser.actions.NextAction;
import com.meldaro.uptime.applet.mibbrowser.actions.RemoveFromListAction;
import com.meldaro.uptime.applet.mibbrowser.actions.SelectedNodeListSelectionListener;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class SnmpMibBrowserApplet extends JApplet {

	/**
	 * Created in init with this applet; used for every MIB load, whatever the source.
	 */
	private RemoteMibLoader remoteMibLoader = null;
    private JLabelWithBackgroundImage titleLabel = null;
    private JLabelWithBackgroundImage statusLabel = null;
    private JLabelWithBackgroundImage selectedLabel = null;

    private JTextField customOidInput = null;
    private JComboBox customOidType = null;
    private JTree availibleNodes = null;
    private JList selectedList = null;
    private JTextArea snmpDescription = null;

    /**
     * Set by doMidTreeNodeSelected and read by doAddSelectedTreeNodeToList; it stays null until
     * the user selects a tree node, and until then adding does nothing.
     */
    private MibTreeNode lastSelectedNode = null;
    /**
     * Set by doSelectListItem and used by doDeleteSelectedOid; -1 means no list row is selected.
     */
    private int selectedListIndex = -1;
    private JButtonWithBackgroundImage deleteButton = null;

    /**
     * Every loaded MIB is attached as a direct child of this node.
     */
    private DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("MIBS");
    private DefaultListModel selectedModel = new DefaultListModel();
    /**
     * Kept index-aligned with selectedModel, which holds only the display strings; these nodes are
     * what doAdvanceToNext transmits.
     */
    private List<MibTreeNode> selectedNodes = new ArrayList<MibTreeNode>();

    /**
     * The declaration order matters: the combo box is filled in values() order, so a combo index
     * equals an ordinal.
     */
    private enum OidType{
        OID_STRING("as string"),
        OID_INTEGER("as integer");

        private String caption;

        OidType(String caption){
            this.caption = caption;
        }

        public String getCaption(){
            return this.caption;
        }
    }

    public SnmpMibBrowserApplet() throws HeadlessException {
    }

    public void destroy() {
        super.destroy();
    }

    /**
     * Sets the look and feel before any component is built, so every widget uses it. If that
     * fails, the default is kept and a message is printed.
     */
    public void init() {
        try {
             UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
         } catch (Exception e) {
             System.out.println("Can't use system look and feel, using default instead.");
         }

        super.init();
        // The loader must exist before iniDefaultMibs. The content panel must be built first too,
        // because that creates availibleNodes, which is refreshed below.
        remoteMibLoader = new RemoteMibLoader(this);
        JPanel content = getContentPanel();
        setContentPane(content);
        setBackground(Color.WHITE);

        iniDefaultMibs();
        // Nodes were added straight to rootNode with no model events, so the tree is refreshed to
        // show them.
        availibleNodes.updateUI();
    }

    /**
     * A single try wraps the loop, so the first MIB that fails to load or parse also skips every
     * URL after it in the auto-load list.
     */
    private void iniDefaultMibs(){
        try{
            List<URL> autoLaodedMibList = remoteMibLoader.getMibAutoLoadList();
            for(URL url : autoLaodedMibList){
                MibTreeNode node = remoteMibLoader.loadRemoteMib(url);
                addToRootMibTree(rootNode, node);
            }
        } catch (Exception e){
            Debug.printStackTrace(e);
        }
    }

    /**
     * Places the title bar at the top, the toolbar with the tree, list and description area in the
     * middle, and a footer at the bottom with the Next button on its right.
     */
    private JPanel getContentPanel(){
        JPanel content = new JPanel();
        content.setLayout(new BorderLayout());

        JPanel titlePanel = new JPanel();
        titlePanel.setLayout(new BorderLayout());
        titleLabel = new JLabelWithBackgroundImage(" Step 1 - up.time SNMP MIB Browser and Selector");
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 12.0f));
        titleLabel.setTiledImage(true);
        UptimeSwingStyle.setUptimeHeaderStyle(titleLabel);
        titlePanel.add(titleLabel, BorderLayout.CENTER);
        content.add(titlePanel, BorderLayout.NORTH);

        JPanel toolBarPanel = getToolbarPanel();
        content.add(toolBarPanel, BorderLayout.CENTER);

        JPanel footerPanel = new JPanel();
        footerPanel.setLayout(new BorderLayout());
        footerPanel.add(getNewNextButton(), BorderLayout.EAST);
        footerPanel.add(getFooterBar(), BorderLayout.CENTER);
        content.add(footerPanel, BorderLayout.SOUTH);
        return content;
    }

    private JLabel getFooterBar(){
        JLabelWithBackgroundImage title = new JLabelWithBackgroundImage("");
        title.setTiledImage(true);
        UptimeSwingStyle.setUptimeHeaderStyle(title);
        return title;
    }

    private JButton getNewNextButton(){
        JButtonWithBackgroundImage nextButton = new JButtonWithBackgroundImage(new NextAction(this));
        nextButton.setToolTipText("Save Selections (go to Step 2)");
        return nextButton;
    }

    private JPanel getToolbarPanel(){
        JPanel toolBarPanel = new JPanel();
        toolBarPanel.setLayout(new BorderLayout());

        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);

        JButtonWithBackgroundImage loadFileButton = new JButtonWithBackgroundImage();
        loadFileButton.setAction(new LoadMibFromFileAction(this));
        loadFileButton.setToolTipText("Load MIB From a file on your local computer");
        toolBar.add(loadFileButton);
        toolBar.addSeparator();

        JButtonWithBackgroundImage loadMibButton = new JButtonWithBackgroundImage();
        loadMibButton.setAction(new LoadMibFromServerAction(this));
        loadMibButton.setToolTipText("Load a MIB from the up.time server");
        toolBar.add(loadMibButton);
        toolBar.addSeparator();

        JLabel manualLabel = new JLabel("Add OID Manually: ");
        manualLabel.setFont(manualLabel.getFont().deriveFont(Font.BOLD, 10.0f));
        toolBar.add(manualLabel);

        customOidInput = new JTextField();
        UptimeSwingStyle.setTextFieldStyle(customOidInput);
        toolBar.add(customOidInput);
        toolBar.addSeparator();

        // The items follow OidType.values() order, which getOidSyntaxFromSelection and
        // getOidCaptionFromSelection rely on.
        customOidType = new JComboBox(getOidCaptions());
        UptimeSwingStyle.setComboboxStyle(customOidType);
        toolBar.add(customOidType);
        toolBar.addSeparator();

        JButtonWithBackgroundImage addButton = new JButtonWithBackgroundImage();
        addButton.setAction(new AddManualOidAction(this));
        toolBar.add(addButton);
        addButton.setToolTipText("Add OID Manually...");
        addButton.setText("Add");

        toolBarPanel.add(toolBar, BorderLayout.NORTH);
        JPanel selectorPanel = getSelectorPanel();
        toolBarPanel.add(selectorPanel, BorderLayout.CENTER);
        return toolBarPanel;
    }

    /**
     * Puts the tree and the selected list side by side in equal grid columns, with the read-only
     * description area in a fixed-height panel below them.
     */
    private JPanel getSelectorPanel() {
        JPanel selectorPanel = new JPanel();
        selectorPanel.setLayout(new BorderLayout());

        JPanel treeListLayoutPanel = new JPanel();
        treeListLayoutPanel.setLayout(new GridLayout(1, 2));
        JPanel treePanel = getAvailibleNodeTree();
        UptimeSwingStyle.setUptimeContentBoxStyle(treePanel);
        treeListLayoutPanel.add(treePanel);
        JPanel listPanel = getSelectedNodeList();
        UptimeSwingStyle.setUptimeContentBoxStyle(listPanel);
        treeListLayoutPanel.add(listPanel);

        snmpDescription = new JTextArea();
        snmpDescription.setEditable(false);
        snmpDescription.setFont(snmpDescription.getFont().deriveFont(Font.PLAIN, 11.0f));

        JPanelFixHeight descPanel = new JPanelFixHeight();
        descPanel.setLayout(new BorderLayout());
        UptimeSwingStyle.setUptimeContentBoxStyle(descPanel);
        JScrollPane sp = new JScrollPane(snmpDescription);
        UptimeSwingStyle.setScrollPaneStyle(sp);
        descPanel.add(sp, BorderLayout.CENTER);

        JPanel descLayoutPanel = new JPanel();
        descLayoutPanel.setLayout(new BorderLayout());
        descLayoutPanel.add(treeListLayoutPanel, BorderLayout.CENTER);
        descLayoutPanel.add(descPanel, BorderLayout.SOUTH);
        selectorPanel.add(descLayoutPanel, BorderLayout.CENTER);

        return selectorPanel;
    }

    private JPanel getAvailibleNodeTree() {
        JPanel treePanel = new JPanel();
        treePanel.setLayout(new BorderLayout());

        // Must be created before getSelectedNodeList runs, because that method takes its font from
        // this label; getSelectorPanel builds the tree panel first.
        statusLabel = new JLabelWithBackgroundImage("No OIDs currently selected");
        statusLabel.setFont(statusLabel.getFont().deriveFont(Font.BOLD, 11.0f));
        treePanel.add(statusLabel, BorderLayout.NORTH);

        availibleNodes = new JTree(rootNode);
        availibleNodes.setScrollsOnExpand(true);
        availibleNodes.addTreeSelectionListener(new MibTreeSelectionListener(this));
        availibleNodes.addMouseListener(new MibTreeMouseListener(this));
        availibleNodes.setCellRenderer(new UptimeTreeCellRenderer());

        // Expands the root so the loaded MIBs show as top-level entries.
        TreePath rootPath = new TreePath(rootNode);
        availibleNodes.expandPath(rootPath);
        availibleNodes.setFont(availibleNodes.getFont().deriveFont(Font.PLAIN, 11.0f));

        JScrollPane sp = new JScrollPane(availibleNodes);
        sp.setBorder(null);
        treePanel.add(sp, BorderLayout.CENTER);

        return treePanel;
    }

    private JPanel getSelectedNodeList(){
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BorderLayout());

        selectedLabel = new JLabelWithBackgroundImage("Selected OIDs");
        selectedLabel.setFont(statusLabel.getFont().deriveFont(Font.BOLD, 11.0f));
        listPanel.add(selectedLabel, BorderLayout.NORTH);
        selectedList = new JList(selectedModel);
        selectedList.addListSelectionListener(new SelectedNodeListSelectionListener(this));
        selectedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        selectedList.setVisibleRowCount(10);
        UptimeSwingStyle.setListStyle(selectedList);

        JScrollPane sp = new JScrollPane(selectedList);
        UptimeSwingStyle.setScrollPaneStyle(sp);
        listPanel.add(sp, BorderLayout.CENTER);

        // doSelectListItem enables and disables this button to match the list selection.
        deleteButton = new JButtonWithBackgroundImage(new RemoveFromListAction(this));
        JPanel p = new JPanel();
        p.setBackground(Color.white);
        p.setLayout(new BorderLayout());
        p.add(deleteButton, BorderLayout.EAST);
        listPanel.add(p, BorderLayout.SOUTH);

        return listPanel;
    }

    public JLabel getTitleLabel() {
        return titleLabel;
    }

    public JTextField getCustomeOidInput() {
        return customOidInput;
    }

    /**
     * Converts the loaded MIB tree into ToolTipTreeNodes and appends it under the given root.
     */
    private void addToRootMibTree(DefaultMutableTreeNode root, MibTreeNode node) {
        ToolTipTreeNode tn = buildTree(node, null);

        root.add(tn);
    }

    /**
     * Recurses depth-first. At the top call node is null, so a node is made for mibNode itself.
     * Each child, found by going from the first child along next-sibling links, gets its own node,
     * which is attached and then passed down so the recursive call fills it rather than creating
     * another.
     */
    private ToolTipTreeNode buildTree(MibTreeNode mibNode, ToolTipTreeNode node) {
        if (mibNode == null) {
            return null;
        }

        if (node == null) {
            node = new ToolTipTreeNode(mibNode.getName().toString(), mibNode, getNodeTip(mibNode));
        }

        MibTreeNode n = (MibTreeNode) mibNode.getFirstChild();

        while (n != null) {
            ToolTipTreeNode child = new ToolTipTreeNode(n.getName().toString(), n, getNodeTip(n));
            node.add(child);

            buildTree(n, child);

            n = (MibTreeNode) n.getNextSibling();
        }

        return node;
    }

    /**
     * Builds the tooltip from the OID plus the syntax type, or plus a trap marker when there is no
     * syntax. For example, OID 1.3.6.1.2.1.1.1 with syntax type OCTET STRING gives
     * "1.3.6.1.2.1.1.1, type:OCTET STRING".
     */
    private String getNodeTip(MibTreeNode node) {
        String tip = node.getOID().toString();
        String syntax = node.getSyntaxType();

        if (syntax != null) {
            tip += ", type:" + syntax;
        } else if (node.isSnmpV2TrapNode()) {
            tip += ", SNMPv2 Trap Node";
        }

        return tip;
    }


    /**
     * Reads the server's MIB list, one file name per line, from MIB/miblist.php under the code
     * base. If that fetch fails, mibList stays empty and the chooser gets a single empty option.
     * Only a confirmed choice is loaded, from MIB/<name>.
     */
    public void doLoadMibFromServer(){
        String mibList = "";
        try{
            URL listUrl = new URL(getCodeBase() + "MIB/miblist.php");
            ContentLoader contentLoader = new ContentLoader();
            contentLoader.load(listUrl);
            mibList = contentLoader.getContent();
        } catch(Exception e){
            Debug.printStackTrace(e);
        }

        String[] mibOptions = mibList.split("\n");
        RemoteMibChooser remoteMibChooser = new RemoteMibChooser(mibOptions);
        if(remoteMibChooser.getChoiceMade()){
            try{
                URL mibUrl = new URL(getCodeBase() + "MIB/" + remoteMibChooser.getSelectedString());

                MibTreeNode node = remoteMibLoader.loadRemoteMib(mibUrl);
                addToRootMibTree(rootNode, node);
            } catch(MibParseException e){
                Debug.printStackTrace(e);
            } catch(IOException e){
                Debug.printStackTrace(e);
            }
        }
        // Runs even when nothing was chosen or loading failed.
        availibleNodes.updateUI();
    }

    /**
     * Shows the OID in the status label and the node's text in the description area. select(0, 0)
     * puts the caret at the start, so a long description is shown from its top. The node is
     * remembered for a later add.
     */
    public void doMidTreeNodeSelected(MibTreeNode node){
        statusLabel.setText(node.getOID().toString());
        snmpDescription.setText(node.toString());
        snmpDescription.select(0, 0);
        lastSelectedNode = node;
    }

    /**
     * Loads each chosen file on its own: one that fails is logged and the rest still load.
     */
    public void doLoadMibFromFile(){
        JFileChooser dialog = new JFileChooser();
        dialog.setMultiSelectionEnabled(true);
        dialog.showOpenDialog(null);

        File[] files = dialog.getSelectedFiles();

        for (File file : files) {
            try {
                MibTreeNode node = remoteMibLoader.loadRemoteMib(file.toURL());
                addToRootMibTree(rootNode, node);
            } catch (Exception e) {
                Debug.printStackTrace(e);
            }
        }

        availibleNodes.updateUI();
    }

    /**
     * The label uses the last segment of the full name. For example, a full name of a.b.sysDescr
     * gives sysDescr; a name with no dot gives lastIndexOf -1 and so the whole name. Nodes with a
     * blank OID are skipped, and the same node can be added more than once.
     */
    public void doAddSelectedTreeNodeToList(){
        if (lastSelectedNode != null) {
            String oid = lastSelectedNode.getOID().toString().trim();
            String name = lastSelectedNode.getFullName().substring(lastSelectedNode.getFullName().lastIndexOf(".") + 1);
            if (oid.length() > 0) {
                selectedNodes.add(lastSelectedNode);
                selectedModel.addElement(oid + " - " + name);
                selectedList.updateUI();
            }
        }
    }

    /**
     * Builds the result from the selected nodes, stops the applet, and then opens
     * wizards/get2post.php with that result, stripped of newlines, as the query string.
     */
    public void doAdvanceToNext(){
        XMLTransmitter transmitter = new XMLTransmitter(this);
        transmitter.setSelectedNodes(selectedNodes);
        String result = transmitter.transmit();

        stop();

        try{
            getAppletContext().showDocument(new URL(getCodeBase().toString() + "wizards/get2post.php?" + result.replaceAll("\n", "")));
        } catch(MalformedURLException e){
            Debug.printStackTrace(e);

        }
    }

    /**
     * Called on list selection changes, so the delete button and selectedListIndex always reflect
     * the current selection.
     */
    public void doSelectListItem(){
        if(selectedList.getSelectedIndex() == -1){
            deleteButton.setEnabled(false);
            selectedListIndex = -1;
        } else{
            deleteButton.setEnabled(true);
            selectedListIndex = selectedList.getSelectedIndex();
        }
    }

    /**
     * The typed text is not trimmed and becomes the node's OID, name and description alike. The
     * combo box picks the syntax and the label suffix, so 1.3.6.1.4.1 with the integer choice is
     * listed as "1.3.6.1.4.1  Manually Added as integer".
     */
    public void doAddManualOid() {
        String sOID = customOidInput.getText();
        if (sOID == null || sOID.equals("")) return;
        MibTreeNode n = new MibTreeNode("sOID");

        n.setOID(sOID);
        n.setName(sOID);
        n.setDescription(sOID);
        Syntax nodeSyntax = getOidSyntaxFromSelection();
        n.setSyntax(nodeSyntax);
        selectedNodes.add(n);
        selectedModel.addElement(sOID + "  Manually Added " + getOidCaptionFromSelection());
        selectedList.updateUI();
    }

    /**
     * Any index other than the integer ordinal, including -1 for no selection, maps to STRING.
     */
    private Syntax getOidSyntaxFromSelection(){
        int selectedIndex = customOidType.getSelectedIndex();
        if(isIntegerFormatSelected(selectedIndex))
            return getSyntax("INTEGER");
        return getSyntax("STRING");
    }

    private boolean isIntegerFormatSelected(int index){
        return index == OidType.OID_INTEGER.ordinal();
    }

    /**
     * Uses the combo index directly into values(), which relies on the combo items being in that
     * same order.
     */
    private String getOidCaptionFromSelection(){
        int selectedIndex = customOidType.getSelectedIndex();
        return OidType.values()[selectedIndex].getCaption();
    }

    private Syntax getSyntax(String typeName){
        Syntax nodeSyntax = new Syntax();
        nodeSyntax.setType(typeName);
        return nodeSyntax;
    }

    private String[] getOidCaptions(){
        ArrayList<String> captions = new ArrayList<String>();
        for(OidType oidType : OidType.values()){
            captions.add(oidType.getCaption());
        }
        return captions.toArray(new String[captions.size()]);
    }

    /**
     * Removes the same index from both collections to keep them aligned. Resetting the index and
     * disabling the button means a repeated delete does nothing until a new row is selected.
     */
    public void doDeleteSelectedOid(){
        if(selectedListIndex != -1){
            selectedNodes.remove(selectedListIndex);
            selectedModel.remove(selectedListIndex);
            selectedListIndex = -1;
            deleteButton.setEnabled(false);
        }
    }
}
