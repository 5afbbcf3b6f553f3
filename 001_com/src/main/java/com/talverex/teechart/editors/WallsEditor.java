/*
 * A panel that edits a chart's Walls. A top strip holds a visible-walls check box and a size
 * spinner, and a tabbed pane holds one WallEditor each for the left, right, bottom and back walls.
 * The Chart constructor builds the layout through the no-argument constructor, then fetches the
 * Walls and fills the four tabs. All tabs share the one spinner: switching tabs loads the selected
 * wall's size into it, and any change of the spinner's value is passed to Walls.setSize.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.Chart;
import com.talverex.teechart.Walls;
import com.talverex.teechart.languages.Language;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

/** Editor component for a Walls object in a Chart. */
public class WallsEditor extends JPanel {
	/**
	 * Set only by the Chart constructor, after jbInit has run, so it is still null while the
	 * layout is being built.
	 */
	private Walls walls;

	public WallsEditor() {
		try {
			jbInit();
		} catch (Exception e) {
			Debug.printStackTrace(e);
		}
	}

	public WallsEditor(Chart chart) {
		this();
		walls=chart.getWalls();
		cbViewWalls.setSelected(walls.getVisible());
		jPanel2.add(new WallEditor(walls.getLeft()),BorderLayout.CENTER);
		jPanel3.add(new WallEditor(walls.getRight()),BorderLayout.CENTER);
		jPanel4.add(new WallEditor(walls.getBottom()),BorderLayout.CENTER);
		jPanel5.add(new WallEditor(walls.getBack()),BorderLayout.CENTER);
		// The first tab, Left, is selected once the tabs exist, so the spinner starts with the
		// left wall's size. Because walls is already set, this change also reaches
		// jSpinner1_stateChanged.
		jSpinner1.setValue(new Integer(walls.getLeft().getSize()));
	}

	JPanel jPanel1=new JPanel();

	JCheckBox cbViewWalls=new JCheckBox();

	JTabbedPane jTabbedPane1=new JTabbedPane();

	JPanel jPanel2=new JPanel();

	JPanel jPanel3=new JPanel();

	JPanel jPanel4=new JPanel();

	JPanel jPanel5=new JPanel();

	JLabel jLabel1=new JLabel();

	JSpinner jSpinner1=new JSpinner();

	private void jbInit() throws Exception {
		setLayout(borderLayout1);
		// The top strip uses absolute positions. With a null layout it does not size itself from
		// its children, so its height comes from the preferred size of 36 set below.
		// BorderLayout.NORTH stretches its width.
		jPanel1.setLayout(null);
		cbViewWalls.setMnemonic(Language.getString("V4").charAt(0)); //$NON-NLS-1$
		cbViewWalls.setText(Language.getString("Visible_Walls")); //$NON-NLS-1$
		cbViewWalls.setBounds(new Rectangle(8, 5, 113, 23));
		cbViewWalls.addActionListener(new WallsEditor_cbViewWalls_actionAdapter(this));
		jLabel1.setDisplayedMnemonic(Language.getString("S4").charAt(0)); //$NON-NLS-1$
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		// Lets the label's mnemonic move focus to the spinner.
		jLabel1.setLabelFor(jSpinner1);
		jLabel1.setText(Language.getString("Size")); //$NON-NLS-1$
		jLabel1.setBounds(new Rectangle(140, 8, 43, 16));
		jSpinner1.addChangeListener(new WallsEditor_jSpinner1_changeAdapter(this));
		jSpinner1.setBounds(new Rectangle(189, 7, 50, 20));
		jPanel1.setMinimumSize(new Dimension(1, 10));
		jPanel1.setPreferredSize(new Dimension(1, 36));
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jPanel5.setLayout(borderLayout5);
		// The tab listener is added before the tabs, so adding them can fire it while walls is
		// still null.
		jTabbedPane1.addChangeListener(new WallsEditor_jTabbedPane1_changeAdapter(this));
		jPanel1.add(cbViewWalls);
		jPanel1.add(jLabel1);
		jPanel1.add(jSpinner1);
		jTabbedPane1.add(jPanel2,Language.getString("Left")); //$NON-NLS-1$
		jTabbedPane1.add(jPanel3,Language.getString("Right")); //$NON-NLS-1$
		jTabbedPane1.add(jPanel4,Language.getString("Bottom")); //$NON-NLS-1$
		jTabbedPane1.add(jPanel5,Language.getString("Back")); //$NON-NLS-1$
		add(jPanel1,BorderLayout.NORTH);
		add(jTabbedPane1,BorderLayout.CENTER);
	}

	public void cbViewWalls_actionPerformed(ActionEvent e)
	{
		walls.setVisible(cbViewWalls.isSelected());
	}

	BorderLayout borderLayout1=new BorderLayout();

	BorderLayout borderLayout2=new BorderLayout();

	BorderLayout borderLayout3=new BorderLayout();

	BorderLayout borderLayout4=new BorderLayout();

	BorderLayout borderLayout5=new BorderLayout();

	public void jSpinner1_stateChanged(ChangeEvent e)
	{
		// A default JSpinner holds Integer values, so the cast holds. The value goes to the Walls
		// object as a whole, not to the wall of the selected tab.
		walls.setSize(((Integer)jSpinner1.getValue()).intValue());
	}

	public void jTabbedPane1_stateChanged(ChangeEvent e)
	{
		// Skips calls made before walls is set, such as those fired while jbInit adds the tabs.
		if(walls!=null)
		{
			// Indexes follow the order in which jbInit added the tabs: 0 Left, 1 Right, 2 Bottom,
			// 3 Back, and -1 (no selection) matches no case. For example, choosing Bottom when the
			// bottom wall's size is 5 and the spinner shows 3 sets the spinner to 5. That value
			// change then calls walls.setSize(5).
			switch(jTabbedPane1.getSelectedIndex())
			{
				case 0:
					jSpinner1.setValue(new Integer(walls.getLeft().getSize()));
					break;
				case 1:
					jSpinner1.setValue(new Integer(walls.getRight().getSize()));
					break;
				case 2:
					jSpinner1.setValue(new Integer(walls.getBottom().getSize()));
					break;
				case 3:
					jSpinner1.setValue(new Integer(walls.getBack().getSize()));
					break;
			}
		}
	}
}
