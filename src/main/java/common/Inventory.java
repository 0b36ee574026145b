/*
 * Computes one item's on-hand balance at one site in SQL, run over the JDBC connection behind the
 * JPA EntityManager. Receipts, returns and incoming transfers are added, and non-SO withdrawals
 * and outgoing transfers are subtracted, each counted from the year held in the system table.
 */
package common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.persistence.EntityManager;

public class Inventory {

    /**
     * Returns the balance, or null when the query fails or finds no row. Example: received 100,
     * withdrawn 30, returned 5, transferred out 10 and transferred in 20 gives 100 - 30 + 5 - 10 +
     * 20 = 85.
     */
    public static Double getAvailableQuantity(String itemCode, String site, EntityManager entityManager) {
        StringBuilder query = new StringBuilder();
        // Each IFNULL turns a sub-query with no matching rows into 0, so a missing movement type
        // does not make the whole sum NULL.
        query.append("  SELECT IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND SiteCode = ? AND YEAR(ActualReceivedDate) >= Year), 0) ");
        query.append("        -IFNULL((SELECT SUM(ReleasedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE TypeCode <> 'SO' AND ItemCode = item.ItemCode AND SiteCodeDetail = ? AND YEAR(DocumentDate) >= Year), 0) ");
        query.append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE ItemCode = item.ItemCode AND SiteCode = ? AND YEAR(ReturnDate) >= Year), 0) ");
        query.append("        -IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode1 = ? AND YEAR(TransferDate) >= Year), 0) ");
        query.append("        +IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode2 = ? AND YEAR(TransferDate) >= Year), 0) 'Balance' ");
        query.append("    FROM item ");
        query.append("    JOIN itemgroup ");
        query.append("      ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        // Items whose group is not flagged Inventory = 1 produce no row, and so a null result.
        query.append("     AND Inventory = 1 ");
        query.append("    JOIN system ");
        query.append("      ON 1 = 1 ");
        query.append("   WHERE item.ItemCode = ? ");
        
        Connection conn = entityManager.unwrap(Connection.class);
        // Closing the statement also closes its result set; the shared connection stays open.
        try (PreparedStatement stmt = conn.prepareStatement(query.toString(),
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY)) {
            // the site is bound to each of the five sub-queries, the item code to the outer filter
            for (int i = 1; i <= 5; i++) {
                stmt.setString(i, site);
            }
            stmt.setString(6, itemCode);
            ResultSet rs = stmt.executeQuery();
            // With no row, getDouble throws, and the catch below leads to the null return.
            rs.next();
            return rs.getDouble("Balance");
        } catch (Exception ex) {
            ex.getMessage();
        }
        return null;
    }

}
