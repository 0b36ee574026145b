/*
 * Builds the SQL for a list of receivings with their outstanding balances, grouped by receiving
 * number, for use when recording payments. The supplier code is optional. When it is given, the
 * list is limited to that supplier and to rows that still owe money. format() styles the Date and
 * Balance columns by their SELECT position.
 */
package lookup;

import entity.Receiving;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ReceivingsummaryDialogForPayment extends LookupDialog {

    public ReceivingsummaryDialogForPayment(final BaseForm parent, final String supplierCode, final String filter, final EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Receiving List");
        query.append("SELECT receiving.ReceivingNo 'System #'");
        query.append(",receivingsummary.ReceiptNo 'Receipt #'");
        query.append(",ActualReceivedDate 'Date' ");
        query.append(",SUM(Amount - PaidAmount) 'Balance' ");
        query.append("FROM receiving ");
        // These inner joins select no columns of their own, but they drop any receiving row whose
        // item, buy unit or item group has no match.
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        // An always-true condition lets every later clause begin with AND, whether or not the
        // optional supplier clause is added.
        query.append("WHERE 1 = 1 ");
        if (supplierCode != null) {
            append("AND receivingsummary.SupplierCode = ? ", supplierCode);
            // This test applies to each row before grouping, so a row whose Amount minus
            // PaidAmount is 0.004 is left out. Without a supplier code, there is no balance test
            // at all.
            query.append("AND ABS(Amount - PaidAmount) >= 0.01 ");
        }
        if (filter != null) {
            query.append(filter);
        }
        // The leading space keeps GROUP BY apart from a filter that ends without one.
        query.append(" GROUP BY receiving.ReceivingNo ");
        // ReceivingNo breaks ties between receivings on the same date, which keeps the order
        // stable.
        query.append(" ORDER BY ActualReceivedDate, receiving.ReceivingNo ");
        entityClass = Receiving.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
