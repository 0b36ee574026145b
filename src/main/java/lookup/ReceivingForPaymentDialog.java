/*
 * Lists receiving lines of item groups with Inventory set to 1 under active receiving summaries,
 * with the amount still unpaid, optionally for one supplier and narrowed by filter text, ordered
 * by item description.
 */
package lookup;

import entity.Receiving;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class ReceivingForPaymentDialog extends LookupDialog
{
    public ReceivingForPaymentDialog(BaseForm parent, String supplierCode, String filter, EntityManager entityManager)
    {
        super(parent, entityManager);

        setTitle("Receiving List");

        query.append("SELECT ReceivingID 'ID'");
        query.append(",receivingsummary.ReceivingNo 'System #'");
        query.append(",ItemDesc 'Description' ");
        // Balance is Amount minus PaidAmount: an amount of 500 with 200 paid shows 300.
        query.append(",Amount - PaidAmount 'Balance' ");
        query.append("FROM receiving ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("WHERE itemgroup.Inventory = '1' ");
        query.append("AND receivingsummary.Status = 'A' ");
        // The supplier condition is added only for a non-null code, keeping the single ? mark and
        // its value together.
        if (supplierCode != null)
        {
            append("AND receivingsummary.SupplierCode = ? ", supplierCode);
        }
        if (filter != null)
        {
            query.append(filter);
        }
        // The leading space keeps ORDER BY apart from filter text that ends without a space.
        query.append(" ORDER BY ItemDesc");

        entityClass = Receiving.class;
    }

    @Override
    protected void format()
    {
        // By position: 0 ID, 1 System # and 3 Balance are narrowed, and Balance also gets the
        // amount renderer.
        table.getColumnModel().getColumn(0).setMaxWidth(50);
        table.getColumnModel().getColumn(1).setMaxWidth(150);
        table.getColumnModel().getColumn(3).setMaxWidth(150);
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }

}
