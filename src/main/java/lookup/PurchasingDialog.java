/*
 * Lists purchase order lines under active purchasing summaries that still have quantity left to
 * receive, with item and unit details, ordered by item description and then specs.
 */
package lookup;

import entity.Purchasing;

import form.BaseForm;

import javax.persistence.EntityManager;

public class PurchasingDialog extends LookupDialog
{
    public PurchasingDialog(BaseForm parent, String supplierCode, String siteCode, EntityManager entityManager)
    {
        super(parent, entityManager);

        setTitle ("Purchasing List");

        query.append ("SELECT PurchasingID 'ID'") ;
        query.append (",purchasing.PurchasingNo 'PO #' ") ;
        query.append (",item.ItemCode 'Code' ") ;
        query.append (",ItemDesc 'Description' ") ;
        query.append (",ItemSpecs 'Specs' ") ;
        query.append (",UnitOfMeasureDesc 'Unit' ") ;
        // Balance is the quantity left to receive: 100 ordered and 40 received gives 60. The
        // condition near the end keeps only rows where this is above zero.
        query.append (",OrderQuantity - ReceivedQuantity 'Balance' ") ;
        query.append ("FROM purchasing ") ;
        query.append ("JOIN item ") ;
        query.append ("ON item.ItemCode = purchasing.ItemCode ") ;
        query.append ("JOIN unitofmeasure ") ;
        query.append ("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ") ;
        query.append ("JOIN purchasingsummary ") ;
        query.append ("ON purchasingsummary.PurchasingNo = purchasing.PurchasingNo ");
        query.append ("JOIN site ");
        query.append ("ON purchasingsummary.SiteCode = site.SiteCode ");
        query.append ("WHERE purchasingsummary.Status = 'A' ") ;
        // Each condition is added only for a non-null argument, so the ? marks and the bound
        // values stay equal in number, from none up to two.
        if (supplierCode != null)
        {
            append ("AND SupplierCode = ? ", supplierCode) ;
        }
        if (siteCode != null)
        {
            append ("AND purchasingsummary.SiteCode = ? ", siteCode);
        }
        query.append ("AND OrderQuantity > ReceivedQuantity ") ;
        query.append ("ORDER BY ItemDesc, ItemSpecs ") ;

        entityClass = Purchasing.class;
    }
}
