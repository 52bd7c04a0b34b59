/*
 * A calendar day button whose label is the HTML built by its own HTMLGeneratorApp. Callers fill
 * the generator and then call setText, which re-renders that HTML whatever string it receives; an
 * OPEN event on the bound dataset does the same. Focus paints the button grey, and it stays grey
 * after losing focus when marked as the present date. A right click opens a popup whose single
 * item opens a new appointment form in the main frame.
 */
package com.galdenix.beesalon.swing;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.CalendarListener;
import com.galdenix.bee.ui.myswing.JBCalendarButton;
import com.galdenix.beesalon.ui.abstraction.MakeAppointmentForm;
import com.galdenix.beesalon.ui.formfactory.MakeAppointmentFormFactory;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JBCalendarButtonApp extends JButton
                                 implements AccessListener, MouseListener,
    ActionListener {

  /**
   * Log entries are filed under JBCalendarButton's category.
   */
  private static Logger logger = LoggerFactory.getLogger(JBCalendarButton.class);
  public static final Color FOCUS_COLOR = Color.GRAY;
  private CalendarListener calendarListener;
  private DataSet dataSet;
  private String objid;
  private String columnName;
  /**
   * Restored on focus loss unless the button is marked as the present date.
   */
  private Color defaultBackground;
  int date;
  private Date sqlDate;
  private JPopupMenu popupMenu;
  private HTMLGeneratorApp htmlGen = new HTMLGeneratorApp();
  private boolean isNow;

  public JBCalendarButtonApp() {
    setBorder(BorderFactory.createEtchedBorder());
    defaultBackground = new Color(204, 204, 255);
    setBackground(defaultBackground);
    setFont(new Font("Dialog", Font.BOLD, 9));
    initListener();
    initPopupMenu();
  }

  public JBCalendarButtonApp(String text) {
    // The label is built from the generator first, before the border, colours and listeners are
    // set.
    initText();
    setBorder(BorderFactory.createEtchedBorder());
    defaultBackground = new Color(204, 204, 255);
    setBackground(defaultBackground);
    setFont(new Font("Dialog", Font.BOLD, 9));
    initListener();
    initPopupMenu();
  }

  public void setText(String text) {
    // Whatever string is passed, the label becomes the generator's HTML, so setText("") in
    // datasetChanged acts as a refresh.
    super.setText(this.getHTMLGenerator().getHTMLCode());
  }

  public int getDate() {
    return this.date;
  }

  public void setDate(int date) {
    this.date = date;
  }

  //----------------------------------------------------------------------------
  private void initPopupMenu() {
    // The button is this menu item's only action listener, so in this class actionPerformed opens
    // the appointment form only from that item.
    popupMenu = new JPopupMenu();
    JMenuItem app = new JMenuItem("Buat Appointment");
    app.setName("app");
    app.addActionListener(this);
    popupMenu.add(app);
  }

  //----------------------------------------------------------------------------
  @Override
  public void accessChange(AccessEvent accessEvent) {
    // Only OPEN events refresh the label.
    if (accessEvent.getID() == AccessEvent.OPEN) {
      datasetChanged();
    }
  }

  /**
   * datasetChanged
   * executing populate button (setText)
   */
  protected void datasetChanged() {
    setText("");
  }

  //----------------------------------------------------------------------------

  protected void BindListener() {
    // Listens only once both a dataset and a non-empty column are set; each qualifying call adds
    // the listener again, and a previously bound dataset keeps its listener.
    if ((dataSet != null) && (columnName != null) && (columnName.length() > 0)) {
      dataSet.addAccessListener(this);
    }
  }

  public DataSet getDataSet() {
    return dataSet;
  }

  public void setDataSet(DataSet dataSet) {
    this.dataSet = dataSet;
    BindListener();
  }

  public String getObjid() {
    return objid;
  }

  /**
   * setObjId
   * sets the object identifier
   * @param objid String
   */
  public void setObjid(String objid) {
    this.objid = objid;
  }

  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
    BindListener();
  }

  //----------------------------------------------------------------------------

  /**
   * mouseClicked
   * shows the popup menu on right click
   * @param e MouseEvent
   */
  public void mouseClicked(MouseEvent e) {
    if (e.getButton() == MouseEvent.BUTTON3) {
      // Requesting focus first gives the button its focus colour while the menu is shown.
      this.requestFocusInWindow();
      Point pt = getLocationOnScreen();
      popupMenu.setLocation(pt);
      // show places the menu relative to the button, just below its bottom edge.
      popupMenu.show(this, 0, this.getHeight());
    }
    else if (e.getButton() == MouseEvent.BUTTON1) {

    }
  }

  /**
   * not to be implemented
   * @param e MouseEvent
   */

  public void mousePressed(MouseEvent e) {

  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  //----------------------------------------------------------------------------

  /**
   * opens a new appointment form from the popup menu
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    // The form is added to the main frame as an internal frame before doNew starts a new entry.
    MakeAppointmentForm form = MakeAppointmentFormFactory.getDefault().createMakeAppointmentForm();
    ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
    form.doNew();
  }

  //----------------------------------------------------------------------------

  /**
   * constructor initial listener
   */
  private void initListener() {
    addFocusListener(new BFocusListener());
    addMouseListener(this);
  }

  private void initText() {
    this.setText(getHTMLGenerator().getHTMLCode());
  }

  private class BFocusListener implements FocusListener {

    public void focusGained(FocusEvent e) {
      // Gaining focus always paints the fixed focus colour over the background.
      JBCalendarButtonApp.this.setBackground(FOCUS_COLOR);
    }

    public void focusLost(FocusEvent e) {
      // A button marked as the present date keeps the focus colour after losing focus, so it stays
      // highlighted.
      if (!isNow) {
        JBCalendarButtonApp.this.setBackground(defaultBackground);
      }
      else {
        JBCalendarButtonApp.this.setBackground(FOCUS_COLOR);
      }

    }
  }

  //----------------------------------------------------------------------------

  /**
   * returns sql date class-object
   * @return Date
   */

  public Date getSqlDate() {
    return sqlDate;
  }

  /**
   * set sql date
   * @param sqlDate java.sql.Date
   */

  public void setSqlDate(Date sqlDate) {
    this.sqlDate = sqlDate;
  }

  /**
   * marks whether this button shows the present date
   * @param isNow boolean
   */

  public void setIsNow(boolean isNow) {
    // Takes effect at the next focus loss; the background is not repainted here.
    this.isNow = isNow;
  }

  /**
   * The same generator for the button's whole lifetime; changes to it show only after setText.
   */
  public HTMLGeneratorApp getHTMLGenerator() {
    return htmlGen;
  }

  public CalendarListener getCalendarListener() {
    return calendarListener;
  }

  public void setCalendarListener(CalendarListener calendarListener) {
    this.calendarListener = calendarListener;
  }
}
