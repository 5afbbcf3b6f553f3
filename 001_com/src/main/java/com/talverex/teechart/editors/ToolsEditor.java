/*
 * Swing panel that lists the tools of a ToolsCollection beside an editor for the selected one.
 * fillAndSet rebuilds the list model from the collection and selects a row. Selecting a row makes
 * tools_valueChanged build that tool type's editor by reflection and update the Active checkbox.
 * Add, Delete, Up and Down change the collection, tell the single registered ToolListener about
 * adds and deletes, then refill the list and restore a selection.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.Chart;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.tools.Tool;
import com.talverex.teechart.tools.ToolsCollection;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.EventListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;

public class ToolsEditor extends JPanel {
  /**
   * The list model is rebuilt from this collection after every change, so row index and tool index
   * agree.
   */
  private ToolsCollection tools;

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JButton bAdd = new JButton();
  JButton bDelete = new JButton();
  JCheckBox cbActive = new JCheckBox();
  JSplitPane jSplitPane1 = new JSplitPane();
  JList<Tool> lbTools = new JList<Tool>();
  JButton bUp = new JButton();
  JButton bDown = new JButton();
  JPanel toolEditor = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();

  public ToolsEditor() {
    try {
      jbInit();
    } catch (Exception ex) {
      Debug.printStackTrace(ex);
    }
  }

  /**
   * tools must be set before fillAndSet reads it, and the DefaultListModel must be installed first
   * because fillAndSet casts the model to that class.
   */
  public ToolsEditor(ToolsCollection tools) {
    this();
    this.tools = tools;

    SeriesEditor.setUpDownIcons(bUp, bDown);

    lbTools.setModel(new DefaultListModel<Tool>());

    fillAndSet();

    Renderer cellRenderer=new Renderer();
    lbTools.setCellRenderer(cellRenderer);
  }

  public ToolsEditor(Chart chart) {
    this(chart.getTools());
  }

  public ToolsEditor(Chart chart,Tool tool) {
    this(chart);
    // The given tool's own row is selected.
    lbTools.setSelectedValue(tool, true);
  }

  /**
   * Refills the model in collection order; selecting row 0 fires tools_valueChanged. On an empty
   * collection Delete is disabled and no row is selected.
   */
  private void fillAndSet() {
    DefaultListModel<Tool> tmp = (DefaultListModel) lbTools.getModel();

    tmp.clear();

    for (int t = 0; t < tools.size(); t++) {
      tmp.addElement(tools.getTool(t));
    }

    bDelete.setEnabled(!tmp.isEmpty());

    if (tmp.size() > 0) {
      lbTools.setSelectedIndex(0);
    }

    enableButtons();
  }

  /**
   * Up needs a row above the selection, Down a row below. With three rows, index 0 gives Up off
   * and Down on, and index 2 gives Up on and Down off; on an empty list (index -1, size-1 = -1)
   * both are off.
   */
  private void enableButtons() {
    bUp.setEnabled(lbTools.getSelectedIndex() > 0);
    bDown.setEnabled(lbTools.getSelectedIndex() < lbTools.getModel().getSize() - 1);
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jPanel1.setPreferredSize(new Dimension(10, 40));
    jPanel1.setLayout(null);
    bAdd.setBounds(new Rectangle(10, 7, 75, 23));
    bAdd.setMnemonic(Language.getString("A10").charAt(0));
    bAdd.setText(Language.getString("Add"));
    bAdd.addActionListener(new ToolsEditor_bAdd_actionAdapter(this));
    bDelete.setBounds(new Rectangle(99, 7, 75, 23));
    bDelete.setMnemonic(Language.getString("D2").charAt(0));
    bDelete.setText(Language.getString("Delete"));
    bDelete.addActionListener(new ToolsEditor_bDelete_actionAdapter(this));
    // Active stays disabled until tools_valueChanged finds a selected tool.
    cbActive.setEnabled(false);
    cbActive.setMnemonic(Language.getString("C7").charAt(0));
    cbActive.setText(Language.getString("Active"));
    cbActive.setBounds(new Rectangle(193, 6, 81, 23));
    cbActive.addActionListener(new ToolsEditor_cbActive_actionAdapter(this));
    bUp.setBounds(new Rectangle(275, 6, 31, 25));
    bUp.addActionListener(new ToolsEditor_bUp_actionAdapter(this));
    bDown.setBounds(new Rectangle(315, 6, 32, 25));
    bDown.addActionListener(new ToolsEditor_bDown_actionAdapter(this));
    jSplitPane1.setRightComponent(null);
    lbTools.addListSelectionListener(
        new ToolsEditor_tools_listSelectionAdapter(this));
    toolEditor.setLayout(borderLayout2);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(bAdd, null);
    jPanel1.add(bDelete, null);
    jPanel1.add(cbActive, null);
    jPanel1.add(bUp, null);
    jPanel1.add(bDown, null);
    this.add(jSplitPane1, BorderLayout.CENTER);
    jSplitPane1.add(lbTools, "left");
    jSplitPane1.add(toolEditor, "right");
    // The divider at 125 pixels sets the width of the tool list.
    jSplitPane1.setDividerLocation(125);
  }

  public void bUp_actionPerformed(ActionEvent e) {
    swap(lbTools.getSelectedIndex(), lbTools.getSelectedIndex() - 1);
  }

  /**
   * Exchanges the two tools in the collection, refills the list (which selects row 0), then
   * re-selects the moved tool at its new index. For example, with row 2 selected, Up calls swap(2,
   * 1), and the tool ends at index 1 still selected. Callers rely on enableButtons disabling Up at
   * row 0 and Down at the last row.
   */
  private void swap(int oldIndex, int newIndex) {
    Tool old = tools.getTool(oldIndex);
    tools.setTool(oldIndex, tools.getTool(newIndex));
    tools.setTool(newIndex, old);
    fillAndSet();
    lbTools.setSelectedIndex(newIndex);
  }

  public void bDown_actionPerformed(ActionEvent e) {
    swap(lbTools.getSelectedIndex(), lbTools.getSelectedIndex() + 1);
  }

  private Tool getCurrentTool() {
    return (Tool) lbTools.getSelectedValue();
  }

  /**
   * The event argument is unused, which is why bDelete_actionPerformed can pass null. The tool's
   * type index picks an editor class from Utils.toolsEditorsOf, and a null entry leaves the editor
   * area empty.
   */
  public void tools_valueChanged(ListSelectionEvent e) {
    Tool currentTool = getCurrentTool();

    if (currentTool != null) {
      int n = com.talverex.teechart.misc.Utils.toolTypeIndex(currentTool);
      Class<?> editorClass = Utils.toolsEditorsOf[n];
      if (editorClass == null) {
        toolEditor.removeAll();
      } else {
        BaseToolsEditor editor = null;

        try {
          // Reflection needs an accessible no-argument constructor; if either caught exception
          // occurs, editor stays null and setTool is skipped below.
          editor = (BaseToolsEditor) editorClass.newInstance();
        } catch (IllegalAccessException ex) {
        } catch (InstantiationException ex) {
        }

        toolEditor.removeAll();
        toolEditor.add(editor, BorderLayout.CENTER);

        if (editor!=null) {
          editor.setTool(currentTool);
        }
      }

      cbActive.setEnabled(true);
      cbActive.setSelected(currentTool.getActive());
      enableButtons();
    }
  }

  /**
   * Callback for tools added or removed through this panel's Add and Delete buttons.
   */
  interface ToolListener extends EventListener{
    void toolAdded(Tool tool);
    void toolRemoved(Tool tool);
  }

  private ToolListener listener;

  /**
   * Keeps one listener only; a later call replaces the earlier one instead of adding to it.
   */
  public synchronized void addToolListener(ToolListener l) { listener=l; }
  /**
   * Records the selected index before the list is rebuilt. After confirmation, the listener hears
   * of the removal while the tool is still current, then the tool is detached from its chart and
   * the list is refilled. If the deleted row was above index 1, the row before it is selected
   * (deleting row 3 selects 2); deleting row 0 or 1 selects the last remaining row.
   */
  public void bDelete_actionPerformed(ActionEvent e) {
    int tmp = lbTools.getSelectedIndex();

    if ((getCurrentTool() != null) &&
        (Utils.yesNoDelete(getCurrentTool().getDescription()))) {
      if (listener!=null) listener.toolRemoved(getCurrentTool());
      getCurrentTool().setChart(null);
      deleteForm();
      fillAndSet();
      if (tmp > 1) {
        lbTools.setSelectedIndex(tmp - 1);
      } else if (lbTools.getModel().getSize() > 0) {
        lbTools.setSelectedIndex(lbTools.getModel().getSize() - 1);
      }

      bDelete.setEnabled(lbTools.getSelectedIndex() != -1);
      cbActive.setEnabled(lbTools.getSelectedIndex() != -1);

      // Runs the selection handler explicitly so the editor pane and Active box follow the new
      // selection.
      if (lbTools.getSelectedIndex() != -1) {
        tools_valueChanged(null);
      }
    }
  }

  private void deleteForm() {
    toolEditor.removeAll();
    toolEditor.updateUI();
  }

  /**
   * showGallery is given the collection's chart; a null result leaves the list unchanged. After
   * the refill the last row is selected.
   */
  public void bAdd_actionPerformed(ActionEvent e) {
    Tool tool = ToolsGallery.showGallery(this, tools.chart);

    if (tool != null) {
      if (listener!=null) listener.toolAdded(tool);

      fillAndSet();

      lbTools.setSelectedIndex(lbTools.getModel().getSize() - 1);
    }
  }

  /**
   * Needs a selected tool; Active is enabled only once tools_valueChanged has found one.
   */
  public void cbActive_actionPerformed(ActionEvent e) {
    getCurrentTool().setActive(cbActive.isSelected());
  }
}
