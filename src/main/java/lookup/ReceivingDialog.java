/*
 * Lists receiving lines under active receiving summaries whose item group has Inventory set to 1,
 * with the quantity not yet issued, optionally narrowed by filter text and a site.
 */
package lookup;

import entity.Receiving;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class ReceivingDialog extends LookupDialog
{
    public ReceivingDialog(BaseForm parent, String siteCode, String filter, EntityManager entityManager)
    {
        super(parent, entityManager);

        setTitle ("Receiving List");

        query.append ("SELECT ReceivingID 'ID'") ;
        query.append (",ItemSpecs 'Description' ") ;
        query.append (",UnitOfMeasureDesc 'Unit' ") ;
        // Remaining quantity is received minus issued: 12 received and 5 issued shows 7.
        query.append (",ReceivedQuantity - IssuedQuantity 'Quantity' ") ;
        query.append ("FROM receiving ") ;
        query.append ("JOIN item ") ;
        query.append ("ON item.ItemCode = receiving.ItemCode ") ;
        query.append ("JOIN unitofmeasure ") ;
        query.append ("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ") ;
        query.append ("JOIN itemgroup ") ;
        query.append ("ON item.ItemGroupCode = itemgroup.ItemGroupCode ") ;
        query.append ("JOIN receivingsummary ") ;
        query.append ("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append ("WHERE receivingsummary.Status = 'A' ") ;
        query.append ("AND itemgroup.Inventory = '1' ") ;
        // The two quantity conditions are added only when a filter is given, so without one, lines
        // with nothing left to issue are listed too.
        if (filter != null)
        {
            query.append("AND ReceivedQuantity > IssuedQuantity ") ;
            query.append("AND ReceivedQuantity - IssuedQuantity > 0.01 ") ;
            query.append (filter) ;
        }
        if (siteCode != null)
        {
            // Added after the filter text, which must therefore leave the WHERE clause open for
            // another AND.
            append (" AND receivingsummary.SiteCode = ? ", siteCode) ;
        }
        query.append ("ORDER BY ItemDesc, ItemSpecs ") ;

        entityClass = Receiving.class;
    }

    @Override
    protected void format()
    {
        // By position: columns 0 ID, 2 Unit and 3 Quantity are narrowed, and Quantity also gets
        // the amount renderer.
        table.getColumnModel ().getColumn (0).setMaxWidth (30);
        table.getColumnModel ().getColumn (2).setMaxWidth (90);
        table.getColumnModel ().getColumn (3).setMaxWidth (90);
        table.getColumnModel ().getColumn (3).setCellRenderer (new AmountRenderer());
    }
}
