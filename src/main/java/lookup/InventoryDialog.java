/*
 * Shows the stock of one item at each active site, one row per site, with the item description as
 * the title. The quantity adds up six correlated subqueries: receipts, minus non-SO releases,
 * minus sales-order quantity still to be received, plus returns, minus transfers out, plus
 * transfers in. Every movement except the sales orders counts only from the year held in the
 * system table onward.
 */
package lookup;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class InventoryDialog extends LookupDialog {

    public InventoryDialog(BaseForm parent, String itemCode, String itemDesc, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle(itemDesc);

        query.append("  SELECT SiteName 'Site' ");
        // IFNULL turns a subquery with no rows into 0, so the total stays defined. For example,
        // received 50, released 20, open order 5, returned 2, sent 3 and taken in 4 give 50 − 20 −
        // 5 + 2 − 3 + 4 = 28.
        query.append("        ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND SiteCode = site.SiteCode AND YEAR(ActualReceivedDate) >= Year), 0) ");
        query.append("        -IFNULL((SELECT SUM(ReleasedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE TypeCode <> 'SO' AND ItemCode = item.ItemCode AND SiteCodeDetail = site.SiteCode AND YEAR(DeliveryDate) >= Year), 0) ");
        // Unlike the other terms, this one has no year limit.
        query.append("        -IFNULL((SELECT SUM(OrderQuantity - ReceivedQuantity) FROM salesorder JOIN salesordersummary ON salesordersummary.SalesOrderNo = salesorder.SalesOrderNo WHERE ItemCode = item.ItemCode AND SiteCode = site.SiteCode), 0) ");
        query.append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE ItemCode = item.ItemCode AND SiteCode = site.SiteCode AND YEAR(ReturnDate) >= Year), 0) ");
        query.append("        -IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode1 = site.SiteCode AND YEAR(TransferDate) >= Year), 0) ");
        query.append("        +IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode2 = site.SiteCode AND YEAR(TransferDate) >= Year), 0) 'Quantity' ");
        query.append("    FROM site ");
        query.append("    JOIN item ");
        // The item code is bound once here; if it matches no item, the join yields no rows.
        append("      ON item.ItemCode = ? ", itemCode);
        query.append("    JOIN system ");
        // Joining on 1 = 1 pairs each row with the system table, which makes its Year column
        // visible to every subquery.
        query.append("      ON 1 = 1 ");
        query.append("   WHERE site.Status = 'A' ");
        // Sorts by the first column, the site name.
        query.append("ORDER BY 1 ");
    }

    @Override
    protected void format() {
        // Column 1 is the computed quantity.
        table.getColumnModel().getColumn(1).setCellRenderer(new QuantityRenderer());
    }
}
