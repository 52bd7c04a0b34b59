// Stand-in for the host's cached item list (com.galdenix.bee.bl.ItemList): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The items (table item) held in memory: name, units and unit conversions by item id. An id missing
 * from the cache is read from the database. InstanceMgr drops the list.
 */
public class ItemList implements InstanceObserver {

    private static final Logger logger = LoggerFactory.getLogger(ItemList.class);

    private static final String SELECT = "SELECT itemid, itemdesc, unit1, unit2, unit3, conv2, conv3 FROM item";

    private static ItemList singleton;

    private final Map<String, Item> items = new HashMap<>();

    private QueryDataSet dataSet;

    private static final class Item {
        String itemdesc;
        String unit1;
        String unit2;
        String unit3;
        BigDecimal conv2;
        BigDecimal conv3;
    }

    public static synchronized ItemList getInstance() {
        if (singleton == null) {
            singleton = new ItemList();
            singleton.load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private synchronized void load() {
        items.clear();
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(SELECT);
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                items.put(rs.getString("itemid"), read(rs));
            }
        } catch (Exception ex) {
            logger.error("Daftar item tidak dapat dibaca", ex);
        }
    }

    private static Item read(ResultSet rs) throws SQLException {
        Item item = new Item();
        item.itemdesc = rs.getString("itemdesc");
        item.unit1 = rs.getString("unit1");
        item.unit2 = rs.getString("unit2");
        item.unit3 = rs.getString("unit3");
        item.conv2 = rs.getBigDecimal("conv2");
        item.conv3 = rs.getBigDecimal("conv3");
        return item;
    }

    private synchronized Item get(String itemid) {
        if (itemid == null) {
            return null;
        }
        Item item = items.get(itemid);
        if (item == null) {
            try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                    .prepareStatement(SELECT + " WHERE itemid = ?")) {
                ps.setString(1, itemid);
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        item = read(rs);
                        items.put(itemid, item);
                    }
                }
            } catch (Exception ex) {
                logger.error("Item " + itemid + " tidak dapat dibaca", ex);
            }
        }
        return item;
    }

    /** The item name, or null for an unknown item. */
    public String getItemDesc(String itemid) {
        Item item = get(itemid);
        return item == null ? null : item.itemdesc;
    }

    /** The base unit, or null for an unknown item. */
    public String getUnit1(String itemid) {
        Item item = get(itemid);
        return item == null ? null : item.unit1;
    }

    public String getUnit2(String itemid) {
        Item item = get(itemid);
        return item == null ? null : item.unit2;
    }

    public String getUnit3(String itemid) {
        Item item = get(itemid);
        return item == null ? null : item.unit3;
    }

    /** How many base units one unit2 holds; 1 for an unknown item. */
    public BigDecimal getConv2(String itemid) {
        Item item = get(itemid);
        return item == null || item.conv2 == null ? BigDecimal.ONE : item.conv2;
    }

    /** How many base units one unit3 holds; 1 for an unknown item. */
    public BigDecimal getConv3(String itemid) {
        Item item = get(itemid);
        return item == null || item.conv3 == null ? BigDecimal.ONE : item.conv3;
    }

    /**
     * All items as rows with the columns itemid and itemdesc, ordered by itemid.
     */
    public synchronized DataSet getDataSet() {
        if (dataSet == null) {
            dataSet = new QueryDataSet();
            dataSet.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    "SELECT itemid, itemdesc FROM item ORDER BY itemid"));
            dataSet.open();
        }
        return dataSet;
    }

    @Override
    public void doUpdate() {
        synchronized (ItemList.class) {
            singleton = null;
        }
    }
}
