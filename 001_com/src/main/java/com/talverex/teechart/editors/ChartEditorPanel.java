/*
 * Editor panel split into a navigation tree on the left and the editor for the selected node on
 * the right. The tree has fixed category nodes, plus one child per series under Series and one
 * child per tool under Tools; setChart rebuilds those children and selects the first row. Each
 * selection reaches jTree1_valueChanged through the adapter, which builds a fresh editor for the
 * node and hands it to addPanel. SeriesEditor and ToolsEditor report additions and removals back
 * through the listener callbacks, so the tree children stay in step with what those editors
 * change.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.Chart;
import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.editors.export.ExportPanel;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.Series;
import com.talverex.teechart.tools.Tool;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Panel with tree to select panel of editor.
 */

public class ChartEditorPanel extends JPanel implements ToolsEditor.ToolListener, SeriesEditor.SeriesListener {
	/**
	 * May be null; addSeries and addTools then leave their nodes empty, but editors are still
	 * constructed with the null chart.
	 */
	private Chart chart;
	private JSplitPane jSplitPane1 = new JSplitPane();
	/**
	 * Calls treeModel during field initialization, which assigns the node fields declared below.
	 * Those fields have no initializer, so the values survive; giving them an explicit initializer
	 * such as null would overwrite the nodes after the tree is built.
	 */
	private JTree jTree1 = new JTree(treeModel());
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JPanel jPanel = new JPanel();
	private DefaultMutableTreeNode chartNode;
	private DefaultMutableTreeNode seriesNode;
	private DefaultMutableTreeNode generalNode;
	private DefaultMutableTreeNode aspectNode;
	private DefaultMutableTreeNode axesNode;
	private DefaultMutableTreeNode wallsNode;
	private DefaultMutableTreeNode printNode;
	private DefaultMutableTreeNode pagingNode;
	private DefaultMutableTreeNode titlesNode;
	private DefaultMutableTreeNode legendNode;
	private DefaultMutableTreeNode dataNode;
	private DefaultMutableTreeNode panelNode;
	private DefaultMutableTreeNode toolsNode;
	private DefaultMutableTreeNode themesNode;
	private DefaultMutableTreeNode exportNode;

	/**
	 * The label is captured once from titleOrName when the node is created.
	 */
	private final class SeriesTreeNode extends DefaultMutableTreeNode {
		private Series series;

		public SeriesTreeNode(Series value) {
			super(value.titleOrName());
			series=value;
		}
	}

	private final class ToolTreeNode extends DefaultMutableTreeNode {
		Tool tool;

		public ToolTreeNode(Tool value) {
			super(value.getDescription());
			tool=value;
		}
	}

	/**
	 * Runs the no-argument constructor (layout and tree set-up) first, then attaches the chart and
	 * reapplies the localized labels.
	 */
	public ChartEditorPanel(Chart afterSource) {
		this();
		setChart(afterSource);
		resetTexts();
	}

	/**
	 * Rebuilds the children in the chart's series order, so child index t corresponds to chart
	 * series index t.
	 */
	private void addSeries() {

		seriesNode.removeAllChildren();

		if(chart!=null) {

			for(int t=0;t<chart.getSeriesCount();t++) {
				seriesNode.add(new SeriesTreeNode(chart.getSeries(t)));
			}
		}
	}

	private void addTools() {
		toolsNode.removeAllChildren();

		if(chart!=null) {

			for(int t=0;t<chart.getTools().size();t++) {
				toolsNode.add(new ToolTreeNode(chart.getTool(t)));
			}
		}
	}

	/**
	 * Single selection mode makes the addSelectionPath calls in selectSeries, selectTool and the
	 * double-click handler replace the current selection, and that change is what triggers the
	 * panel swap.
	 */
	private void prepareTree() {
		jTree1.setRootVisible(false);
		jTree1.expandPath(new TreePath(chartNode.getPath()));
		jTree1.setSelectionPath(new TreePath(seriesNode.getPath()));
		DefaultTreeSelectionModel model=new DefaultTreeSelectionModel();
		model.setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
		jTree1.setSelectionModel(model);
		jTree1.setCellRenderer(new TreeRenderer());
		jSplitPane1.setLastDividerLocation(120);
	}

	/**
	 * With the root hidden, row 0 is the Series node, so selecting it shows the SeriesEditor
	 * through the selection listener.
	 */
	public void setChart(Chart value) {
		chart=value;
		addSeries();
		addTools();
		jTree1.setSelectionRow(0);
	}

	public ChartEditorPanel() {
		this((JFrame)null);
	}

	/**
	 * The parent frame is not used.
	 */
	public ChartEditorPanel(JFrame parent) {
		super(true);
		try {
			jbInit();
		}
		catch(Exception e) {
            Debug.printStackTrace(e);
		}
		prepareTree();
	}
	private BorderLayout borderLayout2 = new BorderLayout();
	private Border border1 = BorderFactory.createEmptyBorder();
	private BorderLayout borderLayout4 = new BorderLayout();
	/**
	 * Set by a double-click in the SeriesEditor list and handed to the next SeriesGeneral; it is
	 * null until then.
	 */
	private ChartListBox tmpChartListBox;

	/**
	 * Runs during field initialization, before any constructor body. The top-level order is
	 * Series, Chart, Data, Tools, Export, Print, Themes, and Chart holds General, Axis, Titles,
	 * Legend, Panel, Paging, Walls and 3D.
	 */
	private TreeModel treeModel() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();

		seriesNode = new DefaultMutableTreeNode(Language.getString("Series"));

		root.add(seriesNode);

		chartNode = new DefaultMutableTreeNode(Language.getString("Chart"));

		generalNode = new DefaultMutableTreeNode(Language.getString("General"));
		chartNode.add(generalNode);

		axesNode =  new DefaultMutableTreeNode(Language.getString("Axis"));
		chartNode.add(axesNode);

		titlesNode = new DefaultMutableTreeNode(Language.getString("Titles"));
		chartNode.add(titlesNode);

		legendNode = new DefaultMutableTreeNode(Language.getString("Legend"));
		chartNode.add(legendNode);

		panelNode = new DefaultMutableTreeNode(Language.getString("Panel"));
		chartNode.add(panelNode);

		pagingNode = new DefaultMutableTreeNode(Language.getString("Paging"));
		chartNode.add(pagingNode);

		wallsNode = new DefaultMutableTreeNode(Language.getString("Walls"));
		chartNode.add(wallsNode);

		// Labelled 3D here, but resetTexts relabels it with the Aspect text.
		aspectNode = new DefaultMutableTreeNode(Language.getString("3D"));
		chartNode.add(aspectNode);

		root.add(chartNode);

		dataNode = new DefaultMutableTreeNode(Language.getString("Data"));
		root.add(dataNode);

		toolsNode = new DefaultMutableTreeNode(Language.getString("Tools"));
		root.add(toolsNode);

		exportNode = new DefaultMutableTreeNode(Language.getString("Export"));
		root.add(exportNode);
		
		printNode = new DefaultMutableTreeNode(Language.getString("Print"));
		root.add(printNode);

		themesNode=new DefaultMutableTreeNode(Language.getString("Themes"));
		root.add(themesNode);

		return new DefaultTreeModel(root);
	}

	private void jbInit() throws Exception {
		this.setSize(500, 350);
		jTree1.addTreeSelectionListener(new ChartEditor_jTree1_treeSelectionAdapter(this));
		jPanel.setLayout(borderLayout2);
		jScrollPane1.setBorder(border1);
		this.setLayout(borderLayout4);
		jSplitPane1.add(jScrollPane1, "left");
		jScrollPane1.getViewport().add(jTree1);
		jSplitPane1.add(jPanel, "right");
		this.add(jSplitPane1, BorderLayout.CENTER);
		jSplitPane1.setDividerLocation(96);
	}

	/**
	 * Swaps only when a different instance is passed; callers pass new editors, so each selection
	 * replaces the panel. Hiding and reshowing jPanel makes Swing lay out and repaint the new
	 * child.
	 */
	private void addPanel(JPanel panel) {
		if(jPanel.getComponentCount()==0 || jPanel.getComponent(0)!=panel) {
			jPanel.removeAll();
			jPanel.add(panel);
			resetTexts();

			panel.setVisible(true);
			jPanel.setVisible(false);
			jPanel.setVisible(true);
		}
	}

	/**
	 * Reapplies the localized labels to the fixed nodes on each panel swap; series and tool node
	 * labels are not touched.
	 */
	private void resetTexts() {
		chartNode.setUserObject(Language.getString("Chart"));
		seriesNode.setUserObject(Language.getString("Series"));
		generalNode.setUserObject(Language.getString("General"));
		aspectNode.setUserObject(Language.getString("Aspect"));
		axesNode.setUserObject(Language.getString("Axis"));
		wallsNode.setUserObject(Language.getString("Walls"));
		printNode.setUserObject(Language.getString("Print"));
		pagingNode.setUserObject(Language.getString("Paging"));
		titlesNode.setUserObject(Language.getString("Titles"));
		legendNode.setUserObject(Language.getString("Legend"));
		dataNode.setUserObject(Language.getString("Data"));
		panelNode.setUserObject(Language.getString("Panel"));
		toolsNode.setUserObject(Language.getString("Tools"));
		themesNode.setUserObject(Language.getString("Themes"));
		exportNode.setUserObject(Language.getString("Export"));
	}

	/**
	 * updateUI reinstalls the tree's UI so it picks up the changed children.
	 */
	public void toolAdded(Tool value) {
		toolsNode.add(new ToolTreeNode(value));
		jTree1.updateUI();
	}

	/**
	 * Removes the first node whose tool is the same instance, and does nothing if none matches.
	 * Every child of toolsNode is cast to ToolTreeNode.
	 */
	public void toolRemoved(Tool value) {
		for(int t=0;t<toolsNode.getChildCount();t++)
			if(((ToolTreeNode)toolsNode.getChildAt(t)).tool==value) {
				toolsNode.remove(t);
				jTree1.updateUI();
				return;
			}
	}

	public void seriesAdded(Series value) {
		seriesNode.add(new SeriesTreeNode(value));
		jTree1.updateUI();
	}

	/**
	 * Same identity search as toolRemoved, applied to the series children.
	 */
	public void seriesRemoved(Series value) {
		for(int t=0;t<seriesNode.getChildCount();t++)
			if(((SeriesTreeNode)seriesNode.getChildAt(t)).series==value) {
				seriesNode.remove(t);
				jTree1.updateUI();
				return;
			}
	}

	public void selectAxes()
	{
		addPanel(new AxesEditor(chart));
	}

	public void selectAxis(Axis value)
	{
		AxesEditor editor=new AxesEditor(chart);
		editor.setAxis(value);
		addPanel(editor);
	}

	public void selectLegend()
	{
		addPanel(new LegendEditor(chart));
	}

	/**
	 * Does nothing when the series has no node. Otherwise, expanding Series and selecting its
	 * child fires the listener, which shows SeriesGeneral.
	 */
	public void selectSeries(Series value)
	{
		for(int t=0;t<seriesNode.getChildCount();t++)
			if(((SeriesTreeNode)seriesNode.getChildAt(t)).series==value) {
				jTree1.expandPath(new TreePath(seriesNode));
				jTree1.addSelectionPath(new TreePath(seriesNode.getChildAt(t)));
				return;
			}
	}

	/**
	 * Same as selectSeries for tools; the listener then shows a ToolsEditor for the tool.
	 */
	public void selectTool(Tool value)
	{
		for(int t=0;t<toolsNode.getChildCount();t++)
			if(((ToolTreeNode)toolsNode.getChildAt(t)).tool==value) {
				jTree1.expandPath(new TreePath(toolsNode));
				jTree1.addSelectionPath(new TreePath(toolsNode.getChildAt(t)));
				return;
			}
	}
	
	/**
	 * Throws when no editor has been added yet, since it reads child 0 of the right-hand panel.
	 */
	public Component getActiveComponent()
	{
		return jPanel.getComponent(0);
	}
	

	/**
	 * Runs on every selection change. A null node or the Chart category node matches no branch, so
	 * the current panel stays in place.
	 */
	public void jTree1_valueChanged(TreeSelectionEvent e) {
		DefaultMutableTreeNode node=(DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
		// Series and tool children are tested by type first, then the fixed nodes by identity;
		// Print shows a PreviewFrame and Export an ExportPanel.
		if(node instanceof SeriesTreeNode)
			addPanel(new SeriesGeneral(((SeriesTreeNode)node).series,tmpChartListBox));
		else
			if(node instanceof ToolTreeNode)
				addPanel(new ToolsEditor(chart,((ToolTreeNode)node).tool));
			else
				if(node==seriesNode)
				{
					// Registered so that series added or removed in this editor update the Series
					// children in the tree.
					SeriesEditor s = new SeriesEditor(chart);
					s.addSeriesListener(this);
					s.lbSeries.addMouseListener(new MouseAdapter() {
					
						public void mouseClicked(MouseEvent e) {
							// A double-click selects the tree child at the list's selected index,
							// which assumes the list and the Series children share the same order.
							// The list box is stored first, so the SeriesGeneral opened by that
							// selection receives it.
							if (e.getClickCount() == 2) {
								tmpChartListBox = (ChartListBox)e.getSource();
								if (tmpChartListBox.getSelectedIndex() != -1) {
									jTree1.expandPath(new TreePath(seriesNode));
									jTree1.addSelectionPath(new TreePath(seriesNode.getChildAt(tmpChartListBox.getSelectedIndex())));
								}
							}
						}
					});
					addPanel(s);
				}
				
				else
					if(node==generalNode)
						addPanel(new GeneralEditor(chart));
					else
						if(node==aspectNode)
							addPanel(new AspectEditor (chart));
						else
							if(node==wallsNode)
								addPanel(new WallsEditor(chart));
							else
								if(node==axesNode)
									addPanel(new AxesEditor(chart));
								else
									if(node==pagingNode)
										addPanel(new PagingEditor(chart));
									else
										if(node==printNode)
											addPanel(new PreviewFrame(chart,this));
										else
											if(node==legendNode)
												addPanel(new LegendEditor(chart));
											else
												if(node==dataNode)
													addPanel(new DataEditor(chart));
												else
													if(node==panelNode)
														addPanel(new PanelEditor(chart));
													else
														if(node==toolsNode) {
															// Registered so that tools added or removed here
															// update the Tools children in the tree.
															ToolsEditor editor=new ToolsEditor(chart);
															editor.addToolListener(this);
															addPanel(editor);
														}
														else
															if(node==themesNode)
																addPanel(new ThemesEditor(chart));
															else
																if(node==titlesNode)
																	addPanel(new TitleEditor(chart));

		else
			if(node==exportNode)
				addPanel(new ExportPanel(chart));

	}

}
