/*
 * Lists active items for picking, with code, description, specs and selling price, narrowed by
 * item group and an optional SQL fragment and sorted by description and then specs. When a site is
 * given, an Available column computes stock at that site from receipts, non-SO releases, returns,
 * and transfers out and in, counting movements from the system table's year onward. The shorter
 * constructors pass null for the site and the filter.
 */
package lookup;

import entity.Item;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class ItemDialog extends LookupDialog {

    public ItemDialog(BaseForm parent, String type, EntityManager entityManager) {
        this(parent, null, type, entityManager);
    }

    public ItemDialog(BaseForm parent, String site, String type, EntityManager entityManager) {
        this(parent, site, null, type, entityManager);
    }

    /**
     * type must not be null, since equals is called on it.
     */
    public ItemDialog(BaseForm parent, String site, String filter, String type, EntityManager entityManager) {
        super(parent, entityManager);
        bCache = true;
        setTitle("Item List");
        query.append("SELECT ItemCode 'Code' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",SellingPrice 'Price' ");
        // Each of the five append calls binds the site to its own ?, so they must stay in this
        // order. Unlike InventoryDialog, this total does not subtract open sales-order quantity.
        if (site != null) {
            append("        ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND SiteCode = ? AND YEAR(ActualReceivedDate) >= Year), 0) ", site);
            append("        -IFNULL((SELECT SUM(ReleasedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE TypeCode <> 'SO' AND ItemCode = item.ItemCode AND SiteCodeDetail = ? AND YEAR(DeliveryDate) >= Year), 0) ", site);
            append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE ItemCode = item.ItemCode AND SiteCode = ? AND YEAR(ReturnDate) >= Year), 0) ", site);
            append("        -IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode1 = ? AND YEAR(TransferDate) >= Year), 0) ", site);
            // For example, received 40, released 15, returned 1, sent 2 and taken in 0 give
            // Available 40 − 15 + 1 − 2 + 0 = 24.
            append("        +IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode2 = ? AND YEAR(TransferDate) >= Year), 0) 'Available' ", site);
        }
        query.append("FROM item ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        // The cross join with system supplies the Year column that the Available subqueries
        // compare against.
        query.append("JOIN system ");
        query.append("ON 1 = 1 ");
        query.append("WHERE item.Status = 'A' ");
        // NORMAL shows every group except MEMO and DISCOUNT; any other value must be an exact item
        // group code.
        if (type.equals("NORMAL")) {
            query.append(" AND itemgroup.ItemGroupCode NOT IN ('MEMO', 'DISCOUNT') ");
        } else {
            append(" AND itemgroup.ItemGroupCode = ? ", type);
        }

        if (filter != null) {
            // The raw fragment sits between the group test and ORDER BY, so it must start with AND
            // and end with a space.
            query.append(filter);
        }
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        entityClass = Item.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(120);
        table.getColumnModel().getColumn(1).setPreferredWidth(200);
        table.getColumnModel().getColumn(2).setPreferredWidth(300);
        // Column 3 is Price, which every query built here includes; the Available column at index
        // 4 keeps the default renderer.
        if (table.getColumnModel().getColumnCount() > 3) {
            table.getColumnModel().getColumn(3).setPreferredWidth(100);
            table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
        }
    }
}
