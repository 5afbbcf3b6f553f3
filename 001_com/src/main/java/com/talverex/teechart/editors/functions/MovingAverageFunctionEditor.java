/*
 * Swing panel that edits a moving-average function, with a spinner for its period and a combo box
 * for its style. setFunction copies the function's values into the controls. The two adapter
 * classes route control events to the handlers, which write back to the function and then call
 * Changed to enable the optional controlToEnable. Combo indexes 0, 1 and 2 stand for plain,
 * weighted and weighted-by-index.
 */
package com.talverex.teechart.editors.functions;

import com.talverex.teechart.functions.Function;
import com.talverex.teechart.functions.MovingAverage;
import com.talverex.teechart.languages.Language;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

public class MovingAverageFunctionEditor
extends JPanel
{

	MovingAverage function;
	public JComponent controlToEnable;

	public MovingAverageFunctionEditor()
	{
		try
		{
			jbInit();
		}
		catch( Exception e )
		{
			Debug.printStackTrace( e );
		}

		// The items go in after jbInit has attached the listener, so adding the first item selects
		// it and can fire an action event while function is still null; the null check in
		// cbStyle_actionPerformed covers that case.
		cbStyle.addItem( Language.getString( "Normal" ) );
		cbStyle.addItem( Language.getString( "Weighted" ) );
		cbStyle.addItem( Language.getString( "Weighted_by_Index" ) );

	}

	public void setFunction( Function f )
	{
		function = (MovingAverage) f;

		// Setting the spinner can fire spPeriod_stateChanged, which writes the same period back
		// and calls Changed.
		spPeriod.setValue( new Integer( (int) function.getPeriod() ) );
		// Weighted is tested first, so if both flags were set the combo would show index 1.
		if( function.getWeighted() )
			cbStyle.setSelectedIndex( 1 );
		else if( function.getWeightedIndex() )
			cbStyle.setSelectedIndex( 2 );
		else
			cbStyle.setSelectedIndex( 0 );

	}

	private void jbInit()
	throws Exception
	{
		this.setLayout( null );
		jLabel1.setText( Language.getString( "Period" ) );
		jLabel1.setBounds( new Rectangle( 32, 20, 46, 15 ) );
		jLabel1.setDisplayedMnemonic( Language.getString( "P20" ).charAt( 0 ) );
		jLabel1.setHorizontalAlignment( SwingConstants.RIGHT );
		jLabel1.setLabelFor( spPeriod );
		spPeriod.setBounds( new Rectangle( 82, 16, 88, 22 ) );
		spPeriod.addChangeListener( new
		MovingAverageFunctionEditor_spPeriod_changeAdapter( this ) );
		cbStyle.setBounds( new Rectangle( 82, 44, 89, 21 ) );
		cbStyle.addActionListener( new
		MovingAverageFunctionEditor_cbStyle_actionAdapter( this ) );
		jLabel2.setHorizontalAlignment( SwingConstants.RIGHT );
		jLabel2.setText( Language.getString( "Average" ) );
		jLabel2.setBounds( new Rectangle( 14, 48, 64, 15 ) );
		this.add( spPeriod, null );
		this.add( jLabel1, null );
		this.add( cbStyle, null );
		this.add( jLabel2, null );

	}

	JLabel jLabel1 = new JLabel();
	JSpinner spPeriod = new JSpinner();
	JComboBox cbStyle = new JComboBox();
	JLabel jLabel2 = new JLabel();

	private void Changed()
	{
		if( controlToEnable != null )
			controlToEnable.setEnabled( true );
	}

	public void cbStyle_actionPerformed( ActionEvent e )
	{
		if( function != null )
		{
			// Both flags come from the one index, so index 0 clears both and no index sets both.
			function.setWeighted( cbStyle.getSelectedIndex() == 1 );
			function.setWeightedIndex( cbStyle.getSelectedIndex() == 2 );
			Changed();
		}
	}

	/**
	 * There is no null check here, so setFunction must run before the spinner changes; the cast
	 * relies on the default JSpinner model holding Integer values.
	 */
	public void spPeriod_stateChanged( ChangeEvent e )
	{
		function.setPeriod( ( (Integer) spPeriod.getValue() ).intValue() );
		Changed();
	}
}
