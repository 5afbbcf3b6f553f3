/*
 * Builds a Swing panel of check boxes, sliders and spinners that edits the 3D view settings held
 * in a Chart's Aspect, plus the smoothing flag of the chart's Graphics3D. jbInit places each
 * control at fixed pixel bounds and registers one small adapter per control, and each adapter
 * forwards its event to a handler method here. The Chart constructor then loads the current
 * settings into all the controls. After that, each handler writes its control's value straight
 * into the Aspect, or into the Graphics3D for smoothing, and each slider handler also refreshes
 * the number label beside its slider. The initDialog flag is true only during that loading step
 * and is checked only by the two spinner handlers.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.Aspect;
import com.talverex.teechart.Chart;
import com.talverex.teechart.languages.Language;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

public class AspectEditor extends JPanel
{
  /**
   * Builds and lays out the controls only, so chart and aspect stay null and the handlers need the
   * Chart constructor to have run before they can write anything. Any exception from jbInit is
   * caught and printed through Debug, which leaves the panel built only as far as it got.
   */
  public AspectEditor()
  {
    try
    {
      jbInit();
    }
    catch(Exception ex){Debug.printStackTrace(ex);}
  }
  
  /**
   * Runs the no-argument constructor first so that every control and listener exists, then copies
   * the chart's current settings into the controls.
   */
  public AspectEditor( Chart c )
  {
    this();
    chart = c;
    aspect = c.getAspect();

    // suppresses spinner listeners while the controls are filled in
    initDialog = true;

    // setSelected raises no ActionEvent, so filling the check boxes does not call their handlers.
    cb3D.setSelected( aspect.getView3D());
    cbOrtho.setSelected( aspect.getOrthogonal());
    cbClip.setSelected( aspect.getClipPoints());

    // The slider listeners do not check initDialog, so when a value here differs from the slider's
    // current one, its handler runs at once: it writes the slider value back to the aspect and
    // updates the label.
    jZoom.setValue(aspect.getZoom());
    jRotation.setValue(aspect.getRotation());
    jElevation.setValue(aspect.getElevation());

    // Rotation and elevation can only be edited while the orthogonal box is clear, and
    // cbOrtho_actionPerformed keeps the same rule whenever the box is toggled.
    jRotation.setEnabled(!cbOrtho.isSelected());
    jElevation.setEnabled(!cbOrtho.isSelected());

    jPerspective.setValue(aspect.getPerspective());
    jHoriz.setValue(aspect.getHorizOffset());
    jVert.setValue(aspect.getVertOffset());

    // The casts rely on JSpinner's default SpinnerNumberModel, which jbInit leaves in place. The
    // bounds are set here: 0 to 100 for the 3D percentage and 0 to 90 for the orthogonal angle.
    SpinnerNumberModel sp3DModel = (SpinnerNumberModel)sp3D.getModel();
    sp3DModel.setMinimum(new Integer(0));
    sp3DModel.setMaximum(new Integer(100));
    sp3DModel.setValue(new Integer(aspect.getChart3DPercent()));

    SpinnerNumberModel spOrthoModel = (SpinnerNumberModel)spOrthoAngle.getModel();
    spOrthoModel.setMinimum(new Integer(0));
    spOrthoModel.setMaximum(new Integer(90));
    spOrthoModel.setValue(new Integer(aspect.getOrthoAngle()));

    // Smoothing is stored on the chart's Graphics3D rather than on the Aspect, which is why the
    // chart itself is kept as a field.
    cbSmooth.setSelected(c.getGraphics3D().getSmoothingMode());

    cbZoomText.setSelected(aspect.getZoomText());

    // Cleared last, so that from here on every spinner change reaches the aspect.
    initDialog = false;
 
  }

  /**
   * Places each control on a null layout with absolute bounds and registers its adapter. Each
   * mnemonic is the first character of a localized string, so every key looked up for a mnemonic
   * must return a non-empty string. Each slider's listener is added only after its range is set,
   * because aspect is still null here and any change event that reached a handler would fail.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(null);
    cb3D.setMnemonic('3');
    cb3D.setText(Language.getString("3Dimensions"));
    cb3D.setBounds(new Rectangle(5, 5, 106, 24));
    cb3D.addActionListener(new AspectEditor_jCheckBox1_actionAdapter(this));
    cbOrtho.setMnemonic(Language.getString("O11").charAt( 0));
    cbOrtho.setText(Language.getString("Orthogonal"));
    cbOrtho.setBounds(new Rectangle(5, 59, 98, 19));
    cbOrtho.addActionListener(new AspectEditor_cbOrtho_actionAdapter(this));
    cbClip.setMnemonic(Language.getString("C21").charAt( 0));
    cbClip.setText(Language.getString("Clip_points"));
    cbClip.setBounds(new Rectangle(5, 113, 96, 19));
    cbClip.addActionListener(new AspectEditor_cbClip_actionAdapter(this));
    jLabel1.setDisplayedMnemonic(Language.getString("Z6").charAt( 0));
    jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
    // setLabelFor links the label's mnemonic to the slider, so pressing the mnemonic moves focus
    // to jZoom.
    jLabel1.setLabelFor(jZoom);
    jLabel1.setText(Language.getString("Zoom"));
    jLabel1.setBounds(new Rectangle(145, 5, 42, 24));
    // Zoom runs from 1 to 1000. The label starts as "100%", but once the slider moves the handler
    // replaces it with the bare number, for example 150.
    jZoom.setMaximum(1000);
    jZoom.setMinimum(1);
    jZoom.setPaintLabels(true);
    jZoom.setPaintTicks(true);
    jZoom.setBounds(new Rectangle(193, 5, 151, 31));
    jZoom.addChangeListener(new AspectEditor_jZoom_changeAdapter(this));
    labelZoom.setText("100%");
    labelZoom.setBounds(new Rectangle(347, 6, 38, 20));
    // Rotation and elevation both span 270 to 360.
    jRotation.setMaximum(360);
    jRotation.setMinimum(270);
    jRotation.setPaintLabels(true);
    jRotation.setPaintTicks(true);
    jRotation.setBounds(new Rectangle(192, 41, 151, 31));
    jRotation.addChangeListener(new AspectEditor_jSlider1_changeAdapter(this));
    jLabel2.setDisplayedMnemonic(Language.getString("R7").charAt( 0));
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setLabelFor(jRotation);
    jLabel2.setText(Language.getString("Rotation"));
    jLabel2.setBounds(new Rectangle(135, 40, 52, 24));
    labelRot.setText("360");
    labelRot.setBounds(new Rectangle(346, 43, 38, 20));
    jLabel3.setToolTipText("");
    jLabel3.setDisplayedMnemonic( Language.getString("E13").charAt(0));
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setLabelFor(jElevation);
    jLabel3.setText(Language.getString("Elevation"));
    jLabel3.setBounds(new Rectangle(119, 76, 66, 24));
    jElevation.setMaximum(360);
    jElevation.setMinimum(270);
    jElevation.setPaintLabels(true);
    jElevation.setPaintTicks(true);
    jElevation.setBounds(new Rectangle(199, 77, 138, 30));
    jElevation.addChangeListener(new AspectEditor_jElevation_changeAdapter(this));
    labelEle.setText("360");
    labelEle.setBounds(new Rectangle(344, 77, 33, 20));
    jLabel4.setDisplayedMnemonic( Language.getString("P10").charAt(0) );
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel4.setLabelFor(jPerspective);
    jLabel4.setText(Language.getString("Perspective"));
    jLabel4.setBounds(new Rectangle(119, 189, 69, 19));
    // Only the maximum is set, so perspective keeps JSlider's default minimum of 0 and spans 0 to
    // 200.
    jPerspective.setMaximum(200);
    jPerspective.setBounds(new Rectangle(192, 185, 152, 27));
    jPerspective.addChangeListener(new AspectEditor_jPerspective_changeAdapter(this));
    labelPer.setText("100");
    labelPer.setBounds(new Rectangle(345, 185, 38, 22));
    jLabel5.setDisplayedMnemonic( Language.getString("H3").charAt(0));
    jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setLabelFor(jHoriz);
    jLabel5.setText(Language.getString("Horiz_Offset"));
    jLabel5.setBounds(new Rectangle(110, 120, 79, 14));
    // The horizontal and vertical offsets both span -1500 to 1500.
    jHoriz.setMinimum(-1500);
    jHoriz.setMaximum(1500);
    jHoriz.setBounds(new Rectangle(199, 113, 138, 29));
    jHoriz.addChangeListener(new AspectEditor_jHoriz_changeAdapter(this));
    labelHoriz.setToolTipText("");
    labelHoriz.setText("0");
    labelHoriz.setBounds(new Rectangle(344, 114, 31, 24));
    jLabel6.setDisplayedMnemonic( Language.getString("V23").charAt(0));
    jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel6.setLabelFor(jVert);
    jLabel6.setText(Language.getString("Vert_Offset"));
    jLabel6.setBounds(new Rectangle(106, 150, 83, 22));
    jVert.setMinimum(-1500);
    jVert.setMaximum(1500);
    jVert.setBounds(new Rectangle(201, 147, 135, 26));
    jVert.addChangeListener(new AspectEditor_jVert_changeAdapter(this));
    labelVert.setToolTipText("");
    labelVert.setText("0");
    labelVert.setBounds(new Rectangle(342, 148, 35, 24));
    jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel7.setLabelFor(sp3D);
    jLabel7.setText(Language.getString("3D"));
    jLabel7.setBounds(new Rectangle(8, 30, 43, 20));
    sp3D.setBounds(new Rectangle(57, 29, 50, 19));
    sp3D.addChangeListener(new AspectEditor_sp3D_changeAdapter(this));
    cbSmooth.setMnemonic(Language.getString("S18").charAt( 0));
    cbSmooth.setText(Language.getString("Smooth"));
    cbSmooth.setBounds(new Rectangle(5, 151, 81, 23));
    cbSmooth.addActionListener(new AspectEditor_cbSmooth_actionAdapter(this));
    jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel8.setLabelFor(spOrthoAngle);
    jLabel8.setText(Language.getString("Angle"));
    jLabel8.setBounds(new Rectangle(4, 84, 50, 14));
    spOrthoAngle.setBounds(new Rectangle(58, 79, 48, 21));
    spOrthoAngle.addChangeListener(new AspectEditor_spOrthoAngle_changeAdapter(this));
    cbZoomText.setToolTipText("");
    cbZoomText.setMnemonic(Language.getString("T16").charAt( 0));
    cbZoomText.setText(Language.getString("Zoom_Text"));
    cbZoomText.setBounds(new Rectangle(5, 186, 81, 23));
    cbZoomText.addActionListener(new AspectEditor_cbZoomText_actionAdapter(this));
    jLabel9.setText("%");
    jLabel9.setBounds(new Rectangle(110, 30, 16, 20));
    this.add(cbClip, null);
    this.add(cb3D, null);
    this.add(jLabel1, null);
    this.add(jLabel2, null);
    this.add(labelZoom, null);
    this.add(labelRot, null);
    this.add(jRotation, null);
    this.add(jZoom, null);
    this.add(jElevation, null);
    this.add(labelEle, null);
    this.add(jLabel3, null);
    this.add(jLabel4, null);
    this.add(jPerspective, null);
    this.add(cbZoomText, null);
    this.add(jLabel5, null);
    this.add(jHoriz, null);
    this.add(labelHoriz, null);
    this.add(jVert, null);
    this.add(labelVert, null);
    this.add(jLabel6, null);
    this.add(jLabel7, null);
    this.add(sp3D, null);
    this.add(cbSmooth, null);
    this.add(jLabel8, null);
    this.add(spOrthoAngle, null);
    this.add(cbOrtho, null);
    this.add(jLabel9, null);
    this.add(labelPer, null);
    // These repeat a maximum that is already set. An unchanged maximum fires no change event, so
    // the handlers are not reached while aspect is still null.
    jHoriz.setMaximum( 1500 );
    jVert.setMaximum( 1500 );
  }
  /**
   * Field initializers run before either constructor body, so every control already exists when
   * jbInit configures it.
   */
  JCheckBox cb3D = new JCheckBox();
  JCheckBox cbOrtho = new JCheckBox();
  JCheckBox cbClip = new JCheckBox();
  JLabel jLabel1 = new JLabel();
  JSlider jZoom = new JSlider();
  JLabel labelZoom = new JLabel();
  JSlider jRotation = new JSlider();
  JLabel jLabel2 = new JLabel();
  JLabel labelRot = new JLabel();
  JLabel jLabel3 = new JLabel();
  JSlider jElevation = new JSlider();
  JLabel labelEle = new JLabel();
  JLabel jLabel4 = new JLabel();
  JSlider jPerspective = new JSlider();
  JLabel labelPer = new JLabel();
  JLabel jLabel5 = new JLabel();
  JSlider jHoriz = new JSlider();
  JLabel labelHoriz = new JLabel();
  JLabel jLabel6 = new JLabel();
  JSlider jVert = new JSlider();
  JLabel labelVert = new JLabel();
  JLabel jLabel7 = new JLabel();
  JSpinner sp3D = new JSpinner();
  JCheckBox cbSmooth = new JCheckBox();
  JLabel jLabel8 = new JLabel();
  JSpinner spOrthoAngle = new JSpinner();
  JCheckBox cbZoomText = new JCheckBox();
  JLabel jLabel9 = new JLabel();

  /**
   * Used only to reach the Graphics3D smoothing flag.
   */
  private Chart chart;
  /**
   * Taken from the chart once, in the constructor, and written to by every handler except the
   * smoothing one.
   */
  private Aspect aspect;
  /**
   * True only while the Chart constructor loads the controls, and checked only by the two spinner
   * handlers.
   */
  private boolean initDialog;

  public void jCheckBox1_actionPerformed(ActionEvent e)
  {
    aspect.setView3D(cb3D.isSelected());
  }

  /**
   * Besides storing the flag, this greys out the rotation and elevation sliders while orthogonal
   * is on. Ticking the box disables both sliders, and unticking it enables them again.
   */
  public void cbOrtho_actionPerformed(ActionEvent e)
  {
    aspect.setOrthogonal(cbOrtho.isSelected());
    jRotation.setEnabled(!cbOrtho.isSelected());
    jElevation.setEnabled(!cbOrtho.isSelected());
  }

  public void cbClip_actionPerformed(ActionEvent e)
  {
    aspect.setClipPoints(cbClip.isSelected());
  }

  /**
   * The label text comes from the getter after the set, so it shows what the aspect holds rather
   * than the raw slider position; the other slider handlers below follow the same pattern.
   */
  public void jZoom_stateChanged(ChangeEvent e)
  {
    aspect.setZoom(jZoom.getValue());
    labelZoom.setText(Integer.toString(aspect.getZoom()));
  }

  public void jSlider1_stateChanged(ChangeEvent e)
  {
    aspect.setRotation(jRotation.getValue());
    labelRot.setText(Integer.toString(aspect.getRotation()));
  }

  public void jElevation_stateChanged(ChangeEvent e)
  {
    aspect.setElevation(jElevation.getValue());
    labelEle.setText(Integer.toString(aspect.getElevation()));
  }

  public void jPerspective_stateChanged(ChangeEvent e)
  {
    aspect.setPerspective(jPerspective.getValue());
    labelPer.setText(Integer.toString(aspect.getPerspective()));
  }

  public void jHoriz_stateChanged(ChangeEvent e)
  {
    aspect.setHorizOffset(jHoriz.getValue());
    labelHoriz.setText(Integer.toString(aspect.getHorizOffset()));
  }

  public void jVert_stateChanged(ChangeEvent e)
  {
    aspect.setVertOffset(jVert.getValue());
    labelVert.setText(Integer.toString(aspect.getVertOffset()));
  }

  /**
   * Writes through the chart rather than the aspect, because smoothing belongs to the chart's
   * Graphics3D.
   */
  public void cbSmooth_actionPerformed(ActionEvent e)
  {
    chart.getGraphics3D().setSmoothingMode(cbSmooth.isSelected());
  }

  public void spOrthoAngle_stateChanged( ChangeEvent e )
  {
    // Skipped while initDialog is true, so that loading the spinner's bounds and value does not
    // write to the aspect. The cast holds because the constructor gives the model Integer values.
    if(!initDialog)
      aspect.setOrthoAngle(((Integer)spOrthoAngle.getValue()).intValue());
  }

  public void sp3D_stateChanged( ChangeEvent e )
  {
    // Uses the same guard as the orthogonal angle, so spinner values from 0 to 100 reach the
    // chart's 3D percentage only after loading ends.
    if(!initDialog)
      aspect.setChart3DPercent(((Integer)sp3D.getValue()).intValue());
  }

  public void cbZoomText_actionPerformed(ActionEvent e)
  {
    aspect.setZoomText( cbZoomText.isSelected() );
  }
}
