/*
 * Builds a stock card for one item: a five-branch UNION ALL query lists every stock movement with
 * its date, party, document, quantity in or out and unit price. The branches are receipts,
 * withdrawals, withdrawal returns, transfers out of a site and transfers into a site. The
 * constructor only assembles the SQL through the inherited query buffer and append helper. After
 * the rows are loaded, format() sets the renderers and walks the date-ordered rows to fill the
 * Balance column with a running total.
 */
package lookup;

import common.LoginInfo;

import form.BaseForm;

import java.util.Calendar;
import java.util.Date;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class StockCardDialog extends LookupDialog {
    
    public StockCardDialog(BaseForm parent, String siteCode, String itemCode, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Stock Card");
        
        // The first SELECT's aliases name the columns for the whole union, so later branches only
        // need the same eight columns in the same order; format() depends on these positions (1
        // date, 4 in, 5 out, 6 balance, 7 price).
        query.append("   SELECT receiving.ReceivingNo 'System #' ");
        query.append("         ,ActualReceivedDate 'Date' ");
        query.append("         ,SupplierName 'Supplier / Customer' ");
        query.append("         ,ReceiptNo 'Document #' ");
        query.append("         ,ReceivedQuantity 'In' ");
        query.append("         ,NULL 'Out' ");
        // Balance is always NULL from the database; format() overwrites it with the running total.
        query.append("         ,NULL 'Balance' ");
        query.append("          ,receiving.Price 'Unit Price'");
        query.append("     FROM receivingsummary ");
        query.append("     JOIN receiving ");
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("     JOIN supplier ");
        query.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        // A join on 1 = 1 attaches the row of the system table to every movement, so its Year
        // column can bound the dates below; each branch repeats this join.
        query.append("     JOIN system ");
        query.append("       ON 1 = 1 ");
        append("    WHERE ItemCode = ? ", itemCode);
        // A null siteCode leaves out the site condition, so the card covers all sites.
        if(siteCode != null) append("  AND SiteCode = ? ", siteCode);
        query.append("      AND YEAR(ActualReceivedDate) >= Year ");
        query.append("    UNION ALL ");
        // Withdrawals fill only the Out column.
        query.append("   SELECT withdrawal.WithdrawalNo ");
        query.append("         ,DocumentDate ");
        query.append("         ,CustomerName ");
        query.append("         ,DocumentNo ");
        query.append("         ,NULL ");
        query.append("         ,ReleasedQuantity ");
        query.append("         ,NULL ");
        query.append("          ,withdrawal.Price 'Unit Price'");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("     JOIN system ");
        query.append("       ON 1 = 1 ");
        append("    WHERE ItemCode = ? ", itemCode);
        if(siteCode != null) append("  AND SiteCode = ? ", siteCode);
        query.append("      AND YEAR(DocumentDate) >= Year ");
        // Withdrawals with TypeCode 'SO' never appear on the card.
        query.append("      AND TypeCode <> 'SO' ");
        query.append("    UNION ALL ");
        // Returns add stock back through the In column, using Remarks as the document and a fixed
        // price of 0.00.
        query.append("   SELECT withdrawalreturn.ReturnNo ");
        query.append("         ,ReturnDate ");
        query.append("         ,CustomerName ");
        query.append("         ,Remarks ");
        query.append("         ,withdrawalreturndetail.Quantity ");
        query.append("         ,NULL ");
        query.append("         ,NULL ");
        query.append("          ,0.00 'Unit Price'");
        query.append("     FROM withdrawalreturn ");
        query.append("     JOIN withdrawalreturndetail ");
        query.append("       ON withdrawalreturndetail.ReturnNo = withdrawalreturn.ReturnNo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawalreturndetail.WithdrawalID = withdrawal.WithdrawalID ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalreturn.CustomerCode ");
        // This join brings in a second SiteCode column, which is why the site filter below is
        // qualified as site.SiteCode.
        query.append("     JOIN site ON site.SiteCode = withdrawalreturn.SiteCode ");
        query.append("     JOIN system ");
        query.append("       ON 1 = 1 ");
        append("    WHERE ItemCode = ? ", itemCode);
        if(siteCode != null) append("  AND site.SiteCode = ? ", siteCode);
        query.append("      AND YEAR(ReturnDate) >= Year ");
        query.append("    UNION ALL ");
        // Transfers leaving SiteCode1 count as Out and show the source site's name.
        query.append("   SELECT transfersummary.TransferNo ");
        query.append("         ,TransferDate ");
        query.append("         ,SiteName ");
        query.append("         ,transfersummary.Remarks ");
        query.append("         ,NULL ");
        query.append("         ,Quantity ");
        query.append("         ,NULL ");
        query.append("          ,0.00 'Unit Price'");
        query.append("     FROM transfersummary ");
        query.append("     JOIN transfer ");
        query.append("       ON transfer.TransferNo = transfersummary.TransferNo ");
        query.append("     JOIN site ");
        query.append("       ON site.SiteCode = SiteCode1 ");
        query.append("     JOIN system ");
        query.append("       ON 1 = 1 ");
        append("    WHERE ItemCode = ? ", itemCode);
        query.append("      AND YEAR(TransferDate) >= Year ");
        if(siteCode != null) append("  AND SiteCode1 = ? ", siteCode);
        query.append("    UNION ALL ");
        // The same transfer rows, seen from the receiving SiteCode2, count as In, so one transfer
        // shows up in both branches when no site filter is set.
        query.append("   SELECT transfersummary.TransferNo ");
        query.append("         ,TransferDate ");
        query.append("         ,SiteName ");
        query.append("         ,transfersummary.Remarks ");
        query.append("         ,Quantity ");
        query.append("         ,NULL ");
        query.append("         ,NULL ");
        query.append("          ,0.00 'Unit Price'");
        query.append("     FROM transfersummary ");
        query.append("     JOIN transfer ");
        query.append("       ON transfer.TransferNo = transfersummary.TransferNo ");
        query.append("     JOIN site ");
        query.append("       ON site.SiteCode = SiteCode2 ");
        query.append("     JOIN system ");
        query.append("       ON 1 = 1 ");
        append("    WHERE ItemCode = ? ", itemCode);
        if(siteCode != null) append("  AND SiteCode2 = ? ", siteCode);
        query.append("      AND YEAR(TransferDate) >= Year ");
        // Sorting by the date column, then by the Out column, gives same-day rows a fixed order,
        // which the running balance in format() depends on.
        query.append(" ORDER BY 2, 6 ");
    }
    
    @Override
    protected void format() {
        QuantityRenderer quantityRenderer = new QuantityRenderer();
        AmountRenderer amountrenderer = new AmountRenderer();

        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(7).setCellRenderer(amountrenderer);
        
        // The running total starts at zero, so the balance covers only the movements that pass the
        // year check below.
        double running = 0d;
        Calendar cal = Calendar.getInstance();
        // The login year is checked again here. Rows dated before it keep a NULL balance and don't
        // change the total.
        final int year = LoginInfo.getYear();
        
        for(int i = 0; i < table.getRowCount(); i++) {
            cal.setTime((Date)table.getValueAt(i, 1));
            
            if(cal.get(Calendar.YEAR) >= year) {
                // Quantities are parsed from their string form so that any numeric type returned
                // works. For In 10, then Out 3, then In 5, the balances are 10, 7 and 12.
                if(table.getValueAt(i, 4) != null) running += Double.valueOf(table.getValueAt(i,4).toString());
                if(table.getValueAt(i, 5) != null) running -= Double.valueOf(table.getValueAt(i,5).toString());

                table.setValueAt(running, i, 6);
            }
        }
    }
}
