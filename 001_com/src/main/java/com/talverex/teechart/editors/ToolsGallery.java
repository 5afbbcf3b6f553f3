/*
 * Shows a dialog of tool prototypes sorted into Series, Axis and Other tabs, and returns a new
 * instance of the chosen tool's class bound to a chart. showGallery builds the dialog, which fills
 * each tab's list by instantiating tool types, then blocks while the dialog is modal. OK, a
 * double-click, Cancel, Escape and closing the window all end in dispose. Only OK and the
 * double-click set the result flag that showGallery reads afterwards. Every tab or list selection
 * change goes through one handler, which enables OK and shows the selected tool's summary.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.tools.Tool;
import com.talverex.teechart.tools.ToolAxis;
import com.talverex.teechart.tools.ToolSeries;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

/** The ToolsGallery class is a dialog that displays the available Tools.
*/
public class ToolsGallery extends JDialog {

  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JButton bOk = new JButton();
  JButton jButton2 = new JButton();
  TitledBorder titledBorder1 = new TitledBorder("");
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JList lSeries= new JList();
  JList lAxis = new JList();
  JList lOther= new JList();
  JScrollPane paneSeries=new JScrollPane();
  JScrollPane paneAxis=new JScrollPane();
  JScrollPane paneOther=new JScrollPane();

  /**
   * Set to true only by OK or by a double-click in a list; showGallery reads it after the modal
   * dialog closes to decide whether to create a tool.
   */
  private boolean result;
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea summary = new JTextArea();

  /**
   * Builds the layout through jbInit and then packs it; an exception thrown while building is
   * printed and not rethrown, so construction still completes.
   */
  public ToolsGallery(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      // Closing the window only disposes the dialog and leaves result false, so showGallery
      // returns null.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception ex) {
      Debug.printStackTrace(ex);
    }
  }

  /**
   * By the time these lines run, the chained constructor has already run jbInit. fillTools casts
   * each list model to DefaultListModel, so these models must be installed before it is called.
   */
  public ToolsGallery() {
    this(new Frame(), Language.getString("ToolsGallery"), false);
    lSeries.setModel(new DefaultListModel());
    lAxis.setModel(new DefaultListModel());
    lOther.setModel(new DefaultListModel());
    fillTools();
    this.lSeries.setCellRenderer(new Renderer());
    this.lAxis.setCellRenderer(new Renderer());
    this.lOther.setCellRenderer(new Renderer());

    // A single listener instance serves all three lists.
    MouseAdapter tmp=new MouseAdapter()
        {
          // Walks up the parent chain from the clicked list until it reaches the enclosing
          // ToolsGallery, or returns null when there are no more parents.
          private ToolsGallery getGallery(Container value)
          {
            do
            {
              if (value instanceof ToolsGallery)
                return (ToolsGallery)value;
              else value=value.getParent();
            }
            while (value!=null);
            return null;
          }

          public void mouseClicked(MouseEvent e)
          {
            // A double-click acts like OK: it marks the result and closes the dialog.
            if (e.getClickCount() == 2)
            {
              ToolsGallery tmp = getGallery( (JList) e.getSource());
              tmp.result = true;
              tmp.dispose();
            }
          }
        };

    this.lSeries.addMouseListener(tmp);
    this.lAxis.addMouseListener(tmp);
    this.lOther.addMouseListener(tmp);

    /* The escape key closes the dialog */
    InputMap iMap= this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    // The same localized string is used as the key in both the input map and the action map, which
    // ties the Escape keystroke to the action below.
    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),Language.getString("escape"));
    this.getRootPane().getActionMap().put(Language.getString("escape"), new AbstractAction() {
      public void actionPerformed( ActionEvent e ){
        // Escape goes through the Cancel handler, so result stays false.
        jButton2_actionPerformed(null);
      }
    });

    // Set after pack, so this fixed size replaces the packed size.
    this.setSize(250,400);
  }

  /**
   * setVisible blocks because the dialog is modal, and it returns once one of the closing paths
   * disposes the dialog. The method returns null when the dialog was cancelled or closed, or when
   * the selected class cannot be instantiated. Otherwise it returns a fresh instance of that class
   * with its chart set.
   */
  public static Tool showGallery(Container owner, IBaseChart chart) {
    ToolsGallery gallery=new ToolsGallery();
    gallery.setTitle(Language.getString("Chart_Tools_Gallery"));
    gallery.setModal(true);
    gallery.setLocationRelativeTo(owner);
    gallery.setVisible(true);

    Tool result=null;

    if(gallery.result)
    {
      // The listed object is only a prototype built by fillTools, so its class is used to build
      // the separate tool that is handed to the chart.
      Class tmp=gallery.getCurrentTool().getClass(); // create new instance
      try
      {
        result=(Tool)tmp.newInstance();
        result.setChart(chart);
      }
      catch (IllegalAccessException ex)
      {
      }
      catch (InstantiationException ex)
      {
      }
    }

    return result;

  }

  /**
   * Returns the selected item of the list on the visible tab, or null when nothing is selected on
   * that tab.
   */
  private Tool getCurrentTool()
  {
    return (Tool)getList().getSelectedValue();
  }

  /**
   * Relies on each tab being a JScrollPane whose viewport holds the list as its first child, as
   * jbInit arranges.
   */
  private JList getList()
  {
    JScrollPane scroll = (JScrollPane)jTabbedPane1.getSelectedComponent();
    return (JList)scroll.getViewport().getComponent(0);
  }

  /**
   * Instantiates the first 19 entries of the tool type table and places each in a tab by type:
   * ToolSeries goes to Series, ToolAxis to Axis, and anything else to Other. A type whose
   * instantiation throws is skipped.
   */
  private void fillTools()
  {
    for (int t = 0; t < 19; t++)
    {
      JList tmpList = null;
      Tool tmp = null;

      try
      {
        tmp = (Tool) com.talverex.teechart.misc.Utils.toolTypesOf[t].newInstance();
      }
      catch (IllegalAccessException ex)
      {
      }
      catch (InstantiationException ex1)
      {
      }

      if(tmp!=null)
      {
        if(tmp instanceof ToolSeries)
          tmpList=lSeries;
        else
          if(tmp instanceof ToolAxis)
            tmpList=lAxis;
          else tmpList = lOther;

        ( (DefaultListModel) tmpList.getModel()).addElement(tmp);
      }
    }

    // No list has a selection yet, so OK starts disabled until the selection handler enables it.
    bOk.setEnabled(false);
  }

  /**
   * Attaches the button, tab and list listeners and nests the panels; the list models are
   * installed and filled later, by the default constructor.
   */
  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    jPanel1.setPreferredSize(new Dimension(10, 84));
    jPanel1.setLayout(borderLayout2);

    bOk.setMnemonic(Language.getString("A15").charAt(0));
    bOk.setSelected(true);
    bOk.setText(Language.getString("Add"));
    bOk.addActionListener(new ToolsGallery_bOk_actionAdapter(this));
    jButton2.setText(Language.getString("Cancel"));
    jButton2.addActionListener(new ToolsGallery_jButton2_actionAdapter(this));

    jTabbedPane1.addChangeListener(new ToolsGallery_jTabbedPane1_changeAdapter(this));
    lSeries.addListSelectionListener(new ToolsGallery_lSeries_listSelectionAdapter(this));
    lAxis.addListSelectionListener(new ToolsGallery_lAxis_listSelectionAdapter(this));
    lOther.addListSelectionListener(new ToolsGallery_lOther_listSelectionAdapter(this));

    jPanel2.setMinimumSize(new Dimension(135, 38));
    jPanel2.setPreferredSize(new Dimension(135, 38));
    summary.setFont(new java.awt.Font(Language.getString("Tahoma"), Font.PLAIN, 11));
    summary.setToolTipText("");
    summary.setLineWrap(true);
    summary.setWrapStyleWord(true);
    jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.SOUTH);
    jPanel2.add(bOk);
    jPanel2.add(jButton2);
    panel1.add(jTabbedPane1, BorderLayout.CENTER);
    paneSeries.getViewport().add(lSeries,BorderLayout.CENTER);
    paneAxis.getViewport().add(lAxis,BorderLayout.CENTER);
    paneOther.getViewport().add(lOther,BorderLayout.CENTER);
    jTabbedPane1.add(paneSeries, Language.getString("Series"));
    jTabbedPane1.add(paneAxis, Language.getString("Axis"));
    jTabbedPane1.add(paneOther, Language.getString("Other"));
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(summary, null);
  }

  /**
   * Shared handler for tab and list selection changes. It ignores its event, which is why the list
   * handlers pass null. For example, switching to a tab whose list has no selection disables OK
   * and clears the summary, even if another tab still has a selection.
   */
  public void jTabbedPane1_stateChanged(ChangeEvent e) {
    bOk.setEnabled(getList().getSelectedIndex() != -1); // if there's an item selected...

    Tool tmp=getCurrentTool();

    summary.setText(tmp==null ? "" : tmp.getSummary());
  }

  /**
   * Marks the choice as accepted before disposing, so showGallery creates a tool.
   */
  public void bOk_actionPerformed(ActionEvent e) {
    result = true;
    dispose();
  }

  /**
   * Disposes without touching result, so showGallery returns null.
   */
  public void jButton2_actionPerformed(ActionEvent e) {
    dispose();
  }

  public void lSeries_valueChanged(ListSelectionEvent e) {
    jTabbedPane1_stateChanged(null);
  }

  public void lAxis_valueChanged(ListSelectionEvent e) {
    jTabbedPane1_stateChanged(null);
  }

  public void lOther_valueChanged(ListSelectionEvent e) {
    jTabbedPane1_stateChanged(null);
  }

}
