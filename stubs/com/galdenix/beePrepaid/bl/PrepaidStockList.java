// Stand-in for the prepaid module's stock list (com.galdenix.beePrepaid.bl.PrepaidStockList): a small working replacement written from the module's callers.
package com.galdenix.beePrepaid.bl;

import com.galdenix.lib.dx.BDM;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Prepaid balances of customers, from the table prepaidstock (purchases positive, uses negative).
 */
public class PrepaidStockList {

    private static final Logger logger = LoggerFactory.getLogger(PrepaidStockList.class);

    private static PrepaidStockList singleton;

    public static synchronized PrepaidStockList getInstance() {
        if (singleton == null) {
            singleton = new PrepaidStockList();
        }
        return singleton;
    }

    /**
     * The price the customer paid per unit of the prepaid item: the average over the purchases,
     * weighted by quantity, to 2 decimals; 0 when the customer bought none.
     */
    public BigDecimal getPriceUnit(String custid, String itemid) {
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(
                "SELECT sum(qty * priceunit) / NULLIF(sum(qty), 0) FROM prepaidstock"
                + " WHERE bpid = ? AND prepaiditemid = ? AND qty > 0 AND priceunit IS NOT NULL")) {
            ps.setString(1, custid);
            ps.setString(2, itemid);
            try (ResultSet rs = ps.executeQuery()) {
                BigDecimal price = rs.next() ? rs.getBigDecimal(1) : null;
                return price == null ? BigDecimal.ZERO : price.setScale(2, RoundingMode.HALF_UP);
            }
        } catch (Exception ex) {
            logger.error("Harga prepaid tidak dapat dibaca", ex);
            return BigDecimal.ZERO;
        }
    }
}
