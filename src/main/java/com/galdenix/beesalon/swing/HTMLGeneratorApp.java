/*
 * Holds one appointment text buffer and renders it two ways: as an HTML table cell for a button
 * label, and as red text in a reusable styled document. A visibility flag, set together with the
 * buffer by setDivAppointment, gates the styled document and getDivAppointment but not the HTML.
 */
package com.galdenix.beesalon.swing;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class HTMLGeneratorApp {
  private StringBuffer divAppointment;
  private boolean showAppointment;
  /**
   * The context and document are created once per generator and reused by every getStyledDocument
   * call.
   */
  StyleContext context = new StyleContext();
  StyledDocument document = new DefaultStyledDocument(context);
  SimpleAttributeSet setAppoint;

  public HTMLGeneratorApp() {
    initStyleSet();
    divAppointment = new StringBuffer();
  }

  private void initStyleSet() {
    setAppoint = new SimpleAttributeSet();
    StyleConstants.setForeground(setAppoint, Color.RED);
  }

  /**
   * Example: a buffer holding "Cut 10:00" gives one table row whose cell spans 12 columns and 10
   * rows and holds that text.
   */
  public String getHTMLCode() {
    StringBuilder buffer = new StringBuilder();
    buffer.append(
        "<html><body><table>").append(
            "    <tr  width=\"100%\">").append(
                "      <td rowspan=\"10\" colspan=\"12\">").
                    append(divAppointment.toString()).
                append("</td>").
            append("    </tr>").
        append("</table></body></html>");

    return buffer.toString();
  }

  public StyledDocument getStyledDocument() throws BadLocationException {
    // Clearing first means each call shows only the current buffer; a caller still holding the
    // document sees its contents change.
    document.remove(0, document.getLength());
    if (showAppointment && divAppointment.length() > 0) {
      document.insertString(document.getLength(), divAppointment.toString(),
                            setAppoint);
    }
    return document;
  }

  public String getDivAppointment() {
    if (showAppointment) {
      return divAppointment.toString();
    } else {
      return "";
    }
  }

  /**
   * Visibility follows the content: a null or empty buffer hides the appointment, and null is kept
   * as an empty buffer.
   */
  public void setDivAppointment(StringBuffer divAppointment) {
    this.divAppointment = divAppointment != null ? divAppointment : new StringBuffer();
    setShowAppointment(divAppointment != null && divAppointment.length() > 0);
  }

  public void setShowAppointment(boolean showAppointment) {
    this.showAppointment = showAppointment;
  }

  /**
   * Empties the buffer in place without touching the visibility flag, so the HTML cell, the styled
   * document and getDivAppointment all become empty.
   */
  public void resetData() {
    divAppointment.delete(0, divAppointment.length());
  }

}
