/*
 * Builds the SQL for a pick list of a supplier's active receiving summaries, one row per receiving
 * number with its unpaid total. The constructor writes the query into the inherited query buffer
 * and binds values through the two-argument append. format() then styles columns by their position
 * in the SELECT list.
 */
package lookup;

import entity.Receivingsummary;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ReceivingsummaryDialog extends LookupDialog {

    public ReceivingsummaryDialog(final BaseForm parent, String siteCode, String supplierCode, final String filter, final EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("RR List");
        query.append("  SELECT receivingsummary.ReceivingNo 'System #' ");
        query.append("        ,ReceiptNo 'Invoice #' ");
        query.append("        ,ActualReceivedDate 'Date' ");
        // Sums Amount minus PaidAmount over all joined rows that share a ReceivingNo; for example,
        // rows of 100 - 40 and 50 - 0 give 110.
        query.append("        ,SUM(Amount - PaidAmount) 'Amount' ");
        query.append("    FROM receivingsummary ");
        query.append("    JOIN supplier ");
        query.append("      ON receivingsummary.SupplierCode = supplier.SupplierCode ");
        query.append("    JOIN receiving ");
        query.append("      ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("   WHERE receivingsummary.Status = 'A' ");
        append("     AND receivingsummary.SupplierCode = ? ", supplierCode);
        // Passing the literal string "NULL" as siteCode makes the second test true, which lifts
        // the site restriction.
        append("     AND (receivingsummary.SiteCode = ? OR 'NULL' = ?) ", siteCode, siteCode);
        // The filter text goes in as-is between the WHERE conditions and GROUP BY, so it must be a
        // condition fragment that starts with AND and ends with a space.
        if (filter != null) {
            query.append(filter);
        }
        query.append("GROUP BY receivingsummary.ReceivingNo ");
        query.append("ORDER BY ActualReceivedDate ");
        entityClass = Receivingsummary.class;
    }

    @Override
    protected void format() {
        // Index 2 is Date and index 3 is Amount, following the SELECT order.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }

}
