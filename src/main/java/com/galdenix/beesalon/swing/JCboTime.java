/*
 * Combo box listing DTime rows whose timename contains the stored name, ignoring case; it stores
 * timeno and shows timedesc. The query runs once, in the constructor, and only when bcon.date is
 * set. A load failure is reported and leaves the list without data.
 */
package com.galdenix.beesalon.swing;

import com.galdenix.bee.bl.Reg;
import com.galdenix.beesalon.bl.DTime;

import org.openide.util.Exceptions;

public class JCboTime extends JBTdbComboBox{

    /**
     * Field initializers run before the constructor body, so the constructor's query uses the
     * value of the registry key TIME.
     */
    private String timename = Reg.getInstance().getValueString("TIME");
    private DTime dtime = DTime.getInstance();
    
    public JCboTime() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            try {
            // quotes are doubled so the name stays inside the SQL literal
            dtime.Load("UPPER(timename) Like UPPER('%" + String.valueOf(getTimeName()).replace("'", "''") + "%') ");
            setListDataSet(dtime.getDataSet());
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        setListKeyName("timeno");
        setListDisplayName("timedesc");
    }
    
    /**
     * Only replaces the stored name; the query has already run in the constructor and is not run
     * again here.
     */
    public void setTimeName(String timename) {
        this.timename = timename;
    }

    public String getTimeName() {
        return timename;
    }
    
}
