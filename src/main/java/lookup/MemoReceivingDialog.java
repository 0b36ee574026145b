/*
 * Lists the receiving lines of one supplier under active receiving summaries, each with the amount
 * still unpaid, optionally narrowed by raw SQL filter text.
 */
package lookup;

import entity.Receiving;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class MemoReceivingDialog extends LookupDialog
{
    public MemoReceivingDialog(BaseForm parent, String siteCode, String supplierCode, String filter, EntityManager entityManager)
    {
        super(parent, entityManager);

        setTitle("RR List");

        query.append("  SELECT receivingsummary.ReceivingNo 'System #' ");
        query.append("        ,ReceiptNo 'Invoice #' ");
        query.append("        ,ActualReceivedDate 'Date' ");
        query.append("         ,ItemCode 'Item'");
        query.append("         ,ReceivedQuantity 'Quantity'");
        query.append("        ,Amount - PaidAmount 'Amount' ");
        query.append("    FROM receiving ");
        query.append("    JOIN receivingsummary ");
        query.append("      ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("    JOIN supplier ");
        query.append("      ON receivingsummary.SupplierCode = supplier.SupplierCode ");
        query.append("   WHERE receivingsummary.Status = 'A' ");
        append("     AND receivingsummary.SupplierCode = ? ", supplierCode);
        // Passing the text NULL as siteCode makes the second test true, so lines from every site
        // are listed; any other value keeps one site. The same value is bound twice, once for each
        // ? mark.
        append("     AND (receivingsummary.SiteCode = ? OR 'NULL' = ?) ", siteCode, siteCode);
        // The filter text adds no parameters, so it must hold no ? marks and should begin with a
        // connective such as AND.
        if (filter != null)
        {
            query.append (filter);
        }
        query.append("ORDER BY receivingsummary.ReceivingNo,ActualReceivedDate ");

        entityClass = Receiving.class;
    }

    @Override
    protected void format()
    {
        // Indexes follow the SELECT list: column 2 is Date and column 5 is the unpaid Amount.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());
    }
}
