/*
 * A calendar day cell that shows a date label above a read-only text pane, whose content is the
 * styled document built by its HTML generator. Focus on the panel or either child turns all three
 * gray, and losing focus restores the default color unless the cell is marked as now. A left click
 * tells the calendar listener and then the optional panel-button listener. A right click on a cell
 * that already has focus opens a one-item popup. Choosing that item runs an optional permission
 * check and then opens a new-appointment form in the main frame.
 */
package com.galdenix.beesalon.swing;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.ui.abstraction.MakeAppointmentForm;
import com.galdenix.beesalon.ui.formfactory.MakeAppointmentFormFactory;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.security.AuthMgr;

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

import javax.accessibility.Accessible;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.text.BadLocationException;

public class JBCalendarPnlButtonApp extends JPanel implements Accessible,
                                                               ActionListener,
                                                               MouseListener {
  /**
   * Used both while the cell has focus and, through isNow, as the lasting highlight after focus
   * leaves.
   */
  public static final Color FOCUS_COLOR = Color.GRAY;

  private CalendarListenerApp calendarListener;
  private PnlButtonListenerApp pnlButtonListener;

  private Color defaultBackground;
  /**
   * Package-visible day number, read and written only through getDate and setDate in the code
   * shown.
   */
  int date;
  private Date sqlDate;
  private JPopupMenu popupMenu;
  private HTMLGeneratorApp htmlGen = new HTMLGeneratorApp();
  private boolean isNow;
  private BFocusListener focusListener = new BFocusListener();
  /**
   * Kept for callers through getListTodo and setListTodo; nothing in this class reads it.
   */
  private StringBuffer listTodo = new StringBuffer();
  /**
   * Passed to the permission dialog with the "NEW" action; it starts as an empty, non-null string,
   * so the check runs whenever an AuthMgr is set.
   */
  private String objid = "";
  private AuthMgr authMgr;
  private JLabel lblDate;
  private JScrollPane scrollPane;
  private JTextPane txtEvent;

  /**
   * initComponents must run before initForm, which registers listeners on lblDate and txtEvent;
   * the placeholder "1" set there is replaced by an empty label.
   */
  public JBCalendarPnlButtonApp() {
    initComponents();
    setFocusable(true);
    lblDate.setText("");
    initForm();
  }

  public JBCalendarPnlButtonApp(String text) {
    initComponents();
    setFocusable(true);
    lblDate.setText(text);
    initForm();
  }

  private void initForm() {
    setBorder(BorderFactory.createEtchedBorder());
    // This color is also what focusLost restores, so changing it changes the unfocused look.
    defaultBackground = new Color(204, 204, 255);
    setBackground(defaultBackground);
    setEventBackground(defaultBackground);
    setDateBackground(defaultBackground);
    // The listener is on the panel and both children, so focus landing on any part recolors the
    // whole cell.
    addFocusListener(focusListener);
    lblDate.addFocusListener(focusListener);
    txtEvent.addFocusListener(focusListener);

    txtEvent.setFont(new Font("Dialog", Font.BOLD, 9));
    // The listener is on all three components, so a click anywhere in the cell reaches
    // mouseClicked.
    addMouseListener(this);
    lblDate.addMouseListener(this);
    txtEvent.addMouseListener(this);

    initPopupMenu();
  }

  public void setObjid(String objid) {
    this.objid = objid;
  }

  public void setAuthMgr(AuthMgr authMgr) {
    this.authMgr = authMgr;
  }

  public void setPnlButtonListener(PnlButtonListenerApp pnlButtonListener) {
    this.pnlButtonListener = pnlButtonListener;
  }

  /**
   * The label changes first, then the event text is rebuilt from the generator; on
   * BadLocationException the trace is printed and the previous document stays.
   */
  public void setText(String text) {
    this.lblDate.setText(text);
    try {
      txtEvent.setDocument(getHTMLGenerator().getStyledDocument());
    } catch (BadLocationException ex) {
      ex.printStackTrace();
    }
  }

  public void updateText(boolean showAppointment) {
    // The flag must be set before the document is rebuilt, because getStyledDocument is what reads
    // it.
    getHTMLGenerator().setShowAppointment(showAppointment);
    try {
      txtEvent.setDocument(getHTMLGenerator().getStyledDocument());
    } catch (BadLocationException ex) {
      ex.printStackTrace();
    }
  }

  public void setDateBackground(Color color) {
    this.lblDate.setBackground(color);
  }

  public Color getDateBackground() {
    return this.lblDate.getBackground();
  }

  public void setEventBackground(Color color) {
    this.txtEvent.setBackground(color);
  }

  public Color getEventBackground() {
    return this.txtEvent.getBackground();
  }

  public void setDateForeground(Color color) {
    this.lblDate.setForeground(color);
  }

  public Color getDateForeground() {
    return this.lblDate.getForeground();
  }

  public void setEventForeground(Color color) {
    this.txtEvent.setForeground(color);
  }

  public Color getEventForeground() {
    return this.txtEvent.getForeground();
  }

  private void initPopupMenu() {
    this.popupMenu = new JPopupMenu();
    // This is the only popup item, and actionPerformed does not check the event source, so any
    // action event on this listener starts the form.
    JMenuItem todo = new JMenuItem("Buat Appointment");
    todo.setName("Buat Appointment");
    todo.addActionListener(this);
    this.popupMenu.add(todo);
  }

  public int getDate() {
    return date;
  }

  public void setDate(int date) {
    this.date = date;
  }

  public Date getSqlDate() {
    return sqlDate;
  }

  public void setSqlDate(Date sqlDate) {
    this.sqlDate = sqlDate;
  }

  /**
   * Read only in focusLost, where true keeps the focus color after focus leaves.
   */
  public void setIsNow(boolean isNow) {
    this.isNow = isNow;
  }

  public HTMLGeneratorApp getHTMLGenerator() {
    return htmlGen;
  }

  public CalendarListenerApp getCalendarListener() {
    return calendarListener;
  }

  public void setCalendarListener(CalendarListenerApp calendarListener) {
    this.calendarListener = calendarListener;
  }

  /**
   * Calls only the panel-button listener; unlike a left click, it does not notify
   * calendarListener.
   */
  public void doClick() {
    if (pnlButtonListener != null) {
      pnlButtonListener.doEvent(this);
    }
  }

  public void setEnabledPanel(boolean enabled) {
    BUtil.setEnabledPanel(this, enabled);
  }

  private void initComponents() {
    lblDate = new JLabel();
    scrollPane = new JScrollPane();
    txtEvent = new JTextPane();

    lblDate.setFont(new java.awt.Font("Dialog", Font.BOLD, 9));
    lblDate.setText("1");

    // With both scrollbars off, text beyond the cell's size is clipped rather than scrolled.
    scrollPane.setBorder(null);
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.
                                            HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

    txtEvent.setBorder(null);
    txtEvent.setEditable(false);
    scrollPane.setViewportView(txtEvent);

    // The label spans the full width, right-aligned, with the text area below filling the rest; 64
    // and 43 are the preferred width and height hints.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addComponent(lblDate, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(layout.createSequentialGroup()
    .addComponent(lblDate)
    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 43, Short.MAX_VALUE)
    )
    );
  }

  /* *** Events for popup menu *** */

  public void actionPerformed(ActionEvent e) {
    // The form opens when there is no AuthMgr, when objid is null, or when getAuthDlg grants "NEW"
    // for objid; a refusal returns before anything opens.
    if (authMgr != null) {
      if (objid != null) {
        if (!authMgr.getAuthDlg(objid, "NEW")) {
          return;
        }
      }
    }
    // The factory creates the form, its component is added as an internal frame, and only then is
    // doNew called to reset it.
    MakeAppointmentForm form
                  = MakeAppointmentFormFactory.getDefault().
                    createMakeAppointmentForm();
    ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
    form.doNew();
  }

  /* *** Events for calendar button *** */

  public void mouseClicked(MouseEvent e) {
    // A right click opens the menu only if the cell already holds focus, so a first right click
    // just arrives here without a popup.
    if (e.getButton() == MouseEvent.BUTTON3 && lblDate.isEnabled() &&
        isComponentFocused()) {
      requestFocusInWindow();
      Point pt = getLocationOnScreen();
      popupMenu.setLocation(pt);
      // The popup is placed at the event's coordinates, with lblDate as the invoker.
      popupMenu.show(lblDate, e.getX(), e.getY());
    } else if (e.getButton() == MouseEvent.BUTTON1 && lblDate.isEnabled()) {
      this.calendarListener.eventClicked(this);
      if (pnlButtonListener != null) {
        pnlButtonListener.doEvent(this);
      }
    }
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  private class BFocusListener implements FocusListener {

    public void focusGained(FocusEvent e) {
      setBackground(FOCUS_COLOR);
      setEventBackground(FOCUS_COLOR);
      setDateBackground(FOCUS_COLOR);
    }

    public void focusLost(FocusEvent e) {
      // A cell marked now keeps FOCUS_COLOR, so today stays highlighted after focus moves
      // elsewhere.
      if (!isNow) {
        setBackground(defaultBackground);
        setEventBackground(defaultBackground);
        setDateBackground(defaultBackground);
      } else {
        setBackground(FOCUS_COLOR);
        setEventBackground(FOCUS_COLOR);
        setDateBackground(FOCUS_COLOR);
      }
    }
  }

  /**
   * Returns true when the panel, the label or the text pane owns focus.
   */
  public boolean isComponentFocused() {
    if (!lblDate.isFocusOwner() && !txtEvent.isFocusOwner() &&
        !isFocusOwner()) {
      return false;
    }

    return true;
  }

  public StringBuffer getListTodo() {
    return listTodo;
  }

  public void setListTodo(StringBuffer listTodo) {
    this.listTodo = listTodo;
  }
}
