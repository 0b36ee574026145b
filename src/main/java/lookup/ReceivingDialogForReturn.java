/*
 * Lists receiving lines under active receiving summaries with more than 0.01 left to issue,
 * showing batch, unit price and the value of the remainder. Optional filter text, site and
 * customer conditions narrow the list.
 */
package lookup;

import entity.Receiving;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class ReceivingDialogForReturn extends LookupDialog
{
    public ReceivingDialogForReturn(BaseForm parent, String siteCode, String customerCode, String filter, EntityManager entityManager)
    {
        super(parent, entityManager);

        setTitle ("Receiving List");

        query.append ("SELECT ReceivingID 'ID'") ;
        query.append (",ItemDesc 'Description' ");
		query.append (",ItemSpecs 'Specs' ");
        query.append (",BatchNo 'BatchNo' ");
        query.append (",UnitOfMeasureDesc 'Unit' ") ;
        query.append (",ReceivedQuantity - IssuedQuantity 'Quantity' ") ;
		query.append (",Price 'Unit Price' ");
		// Amount is the remaining quantity times the unit price: 10 received, 4 issued and a price
		// of 2.50 give 6 × 2.50 = 15.00.
		query.append (",(ReceivedQuantity - IssuedQuantity) * Price 'Amount' ");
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
        // Comparing against 0.01 instead of zero also drops remainders such as 0.005.
        query.append ("AND ReceivedQuantity - IssuedQuantity > 0.01 ") ;
        // The filter comes before the site and customer conditions, so it must leave the WHERE
        // clause open for further AND terms.
        if (filter != null)
        {
            query.append (filter) ;
        }
        if (siteCode != null)
        {
            append (" AND receivingsummary.SiteCode = ? ", siteCode) ;
        }
        if (customerCode != null)
        {
            // Lines with no customer stay listed for every customer, while lines tied to a
            // customer show only for that customer.
            append (" AND (receiving.CustomerCode IS NULL OR receiving.CustomerCode = ?) ", customerCode) ;
        }
        query.append ("ORDER BY ItemDesc, ItemSpecs ") ;

        entityClass = Receiving.class;
    }

    @Override
    protected void format()
    {
        // By position: 0 ID, 4 Unit, 5 Quantity, 6 Unit Price and 7 Amount; the last three use the
        // amount renderer.
        table.getColumnModel ().getColumn (0).setMaxWidth (30);
        table.getColumnModel ().getColumn (4).setMaxWidth (90);
        table.getColumnModel ().getColumn (5).setMaxWidth (90);
        table.getColumnModel ().getColumn (5).setCellRenderer (new AmountRenderer());
		table.getColumnModel ().getColumn (6).setCellRenderer (new AmountRenderer());
        table.getColumnModel ().getColumn (7).setCellRenderer (new AmountRenderer());
    }
}
