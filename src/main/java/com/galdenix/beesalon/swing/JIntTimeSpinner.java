/*
 * Time picker built from two side-by-side date spinners, one stepping hours and one stepping
 * minutes, each showing only its own field. A change listener on the minute spinner compares each
 * new minute with the one stored in previous, and carries an hour into the hour spinner when the
 * minutes wrap. Reads take the hour and the minute from the two spinner dates separately and build
 * a java.sql.Time from them. Setters write the same Date into both spinners.
 */
package com.galdenix.beesalon.swing;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.sql.Time;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JIntTimeSpinner extends JComponent{
    
    /**
     * Date-format patterns used by the hour editor; getHour reads Calendar.HOUR for HOUR_12 and
     * HOUR_OF_DAY for any other mode.
     */
    public static final String HOUR_12 = "hh";
    public static final String HOUR_24 = "HH";
    
    public static final int DEFAULT_WIDTH = 40;
    public static final int DEFAULT_HEIGHT = 20;
    
    /**
     * Minute value the listener last saw, seeded in initComponent from the current clock, which is
     * also where a default SpinnerDateModel starts.
     */
    private int previous;
    private String hour_mode;
    private JSpinner hour_spinner;
    private JSpinner minute_spinner;
    private Dimension dimension;

    public JIntTimeSpinner() {
        this.hour_mode = HOUR_24;
        this.dimension = new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        this.initComponent();
    }

    public JIntTimeSpinner(String hour_mode) {
        this.hour_mode = hour_mode;
        dimension = new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        initComponent();
    }

    public JIntTimeSpinner(String hour_mode, Dimension dimension) {
        this.hour_mode = hour_mode;
        this.dimension = dimension;
        this.initComponent();
    }

    public JIntTimeSpinner(String hour_mode, int width, int height) {
        this.hour_mode = hour_mode;
        dimension = new Dimension(width, height);
        this.initComponent();
    }

    private void initComponent() {
        // Adds DEFAULT_WIDTH to the width and doubles the height before adding DEFAULT_HEIGHT;
        // with the default 40 by 20 this gives 80 by 60.
        this.setSize(new Dimension(dimension.width + DEFAULT_WIDTH, dimension.height * 2 + DEFAULT_HEIGHT));
        SpinnerDateModel hour_model = new SpinnerDateModel();
        // The calendar field sets the step of the arrows, so this spinner moves one hour per click
        // and the minute spinner moves one minute.
        hour_model.setCalendarField(Calendar.HOUR);
        hour_spinner = new JSpinner(hour_model);
        hour_spinner.setEditor(new JSpinner.DateEditor(hour_spinner, hour_mode));
        hour_spinner.setPreferredSize(dimension);
        SpinnerDateModel minute_model = new SpinnerDateModel();
        minute_model.setCalendarField(Calendar.MINUTE);
        minute_spinner = new JSpinner(minute_model);
        minute_spinner.setEditor(new JSpinner.DateEditor(minute_spinner, "mm"));
        minute_spinner.setPreferredSize(dimension);
        minute_spinner.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                JIntTimeSpinner.this.spinnerStateChanged(evt);
            }
        });
        this.setLayout(new GridLayout(1, 2));
        this.add(hour_spinner);
        this.add(minute_spinner);
        previous = parseDate(new Date(), Calendar.MINUTE);
    }

    private int parseDate(Date date, int field) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(field);
    }

    private Date incDate(Date date, int inc) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.add carries into the date, so 23:00 plus 1 becomes 00:00 of the next day, and
        // 00:00 minus 1 becomes 23:00 of the day before.
        cal.add(Calendar.HOUR_OF_DAY, inc);
        return cal.getTime();
    }

    // carries the hour along when the minutes wrap past 59 or below 0
    private void spinnerStateChanged(ChangeEvent evt) {
        int now = getMinute();
        // Only the exact step from 59 to 0, or from 0 to 59, moves the hour; a jump such as 58 to
        // 2 from typed text or setMinute leaves the hour alone.
        if (previous == 59 && now == 0) {
            hour_spinner.setValue(incDate((Date) hour_spinner.getValue(), 1));
        } else {
            if (previous == 0 && now == 59) {
                hour_spinner.setValue(incDate((Date) hour_spinner.getValue(), -1));
            }
        }
        // Updated on every change so that the next comparison is against the minute just shown.
        previous = now;
    }

    public void setMinute(Date m) {
        minute_spinner.setValue(m);
    }

    public void setHour(Date h) {
        hour_spinner.setValue(h);
    }

    public void setTime(Date m) {
        // The minute is set first because its listener may shift the hour spinner; setting the
        // hour afterwards overwrites that shift with the intended hour.
        minute_spinner.setValue(m);
        hour_spinner.setValue(m);
    }

    public int getMinute() {
        return parseDate((Date) minute_spinner.getValue(), Calendar.MINUTE);
    }

    public int getHour() {
        // The HOUR_12 mode yields 0 to 11 with no AM/PM, while any other mode yields 0 to 23.
        if (hour_mode.equals(HOUR_12)) {
            return parseDate((Date) hour_spinner.getValue(), Calendar.HOUR);
        } else {
            return parseDate((Date) hour_spinner.getValue(), Calendar.HOUR_OF_DAY);
        }
    }

    public Time getTime() {
        // Time.valueOf accepts unpadded fields, so hour 9 and minute 5 give "9:5:00", which reads
        // as 09:05:00.
        String Hour = Integer.toString(this.getHour());
        String Minute = Integer.toString(this.getMinute());
        return Time.valueOf(Hour + ":" + Minute + ":00");
    }

    public void setTime(Time time) {
        // Starts from today's date and replaces only the hours and minutes; the seconds stay from
        // the current clock, but neither getter reads them.
        Date date = new Date();
        date.setHours(time.getHours());
        date.setMinutes(time.getMinutes());
        this.setTime(date);
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        // Forwarded to both spinners, because disabling the container alone does not disable its
        // child components.
        super.setEnabled(enabled);
        hour_spinner.setEnabled(enabled);
        minute_spinner.setEnabled(enabled);
    }
    
}
