/*
 * Swing panel that lets the user pick the volume series for an OBV function from a combo box. The
 * two-argument constructor fills the combo with the text of each entry in a given list, then adds
 * a localized "none" entry, and selects the function's current volume, appending it if it is not
 * listed. cbVolume_actionPerformed only calls Changed, which enables the optional controlToEnable.
 */
package com.talverex.teechart.editors.functions;

import com.talverex.teechart.functions.Function;
import com.talverex.teechart.functions.OBV;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.Series;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class OBVFunctionEditor
extends JPanel
{

	OBV function;
	public JComponent controlToEnable;

	public OBVFunctionEditor()
	{
		try
		{
			jbInit();
		}
		catch( Exception e )
		{
			Debug.printStackTrace( e );
		}
	}

	public void setFunction( Function f )
	{
		function = (OBV) f;
	}

	/**
	 * Scans the model with equals on each element and returns false for an empty model; every
	 * element must be non-null.
	 */
	public boolean contains( DefaultComboBoxModel model, Object o )
	{
		int size = model.getSize();
		for( int i = 0; i < size; ++i )
		{
			Object obj = model.getElementAt( i );
			if( obj.equals( o ) )
				return true;
		}

		return false;
	}

	/**
	 * The series must hold an OBV function, and the list entries are compared with the volume by
	 * their string forms.
	 */
	public OBVFunctionEditor( Series s, JList list )
	{
		this();
		function = (OBV) s.getFunction();

		for( int i = 0; i < list.getModel().getSize(); i++ )
			cbVolume.addItem( String.valueOf( list.getModel().getElementAt( i ) ) );

		int pos;
		if( function.getVolume() != null )
		{
			cbVolume.addItem( Language.getString( "_none" ) );
			// For example, if the list holds "A" and "B", a volume "C" gives A, B, none, C with
			// index 3 selected, while a volume "B" selects index 1.
			if( !contains( ( (DefaultComboBoxModel) cbVolume.getModel() ), function.getVolume().toString() ) )
			{
				cbVolume.addItem( String.valueOf( function.getVolume() ) );
				pos = cbVolume.getModel().getSize() - 1;
			}
			else
				pos = ( (DefaultComboBoxModel) cbVolume.getModel() ).getIndexOf(
				function.getVolume().toString() );
			cbVolume.setSelectedIndex( pos );
		}
		else
		{
			cbVolume.addItem( Language.getString( "_none" ) );
			pos = cbVolume.getModel().getSize() - 1;
			cbVolume.setSelectedIndex( pos );
		}
	}

	private void jbInit()
	throws Exception
	{
		this.setLayout( null );
		cbVolume.setBounds( new Rectangle( 21, 33, 121, 19 ) );
		cbVolume.addActionListener( new OBVFunctionEditor_cbVolume_actionAdapter( this ) );
		jLabel1.setText( Language.getString( "Volume_Series" ) );
		jLabel1.setBounds( new Rectangle( 22, 16, 84, 15 ) );
		this.add( cbVolume, null );
		this.add( jLabel1, null );
	}

	JComboBox cbVolume = new JComboBox();
	JLabel jLabel1 = new JLabel();

	private void Changed()
	{
		if( controlToEnable != null )
			controlToEnable.setEnabled( true );
	}

	public void cbVolume_actionPerformed( ActionEvent e )
	{
		Changed();
	}
}
