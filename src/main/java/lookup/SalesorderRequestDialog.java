/*
 * Builds the SQL for a list of sales order lines in active estimates that have not yet been fully
 * requested. When a site is given, it adds an Available column that nets stock movements at that
 * site. The optional customer code, estimate number and raw filter narrow the rows, and format()
 * caps widths and renders the balance as a quantity.
 */
package lookup;

import entity.Salesorder;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class SalesorderRequestDialog extends LookupDialog {

    public SalesorderRequestDialog(final BaseForm parent, final String site,
                                   final String customerCode, final String salesOrderNo, final String filter, final EntityManager entityManager) {
        super(parent,entityManager);
        setTitle("Pending Sales Orders");
        query.append("SELECT SalesOrderID 'ID'");
        query.append(",salesorder.SalesOrderNo 'Estimate No' ");
        query.append(",ItemNo 'Item No' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        // The balance here is the quantity left to request; for example, OrderQuantity 12 with
        // RequestQuantity 5 gives 7.
        query.append(",OrderQuantity - RequestQuantity 'Balance' ");
        // Five single-placeholder subqueries each bind the same site value, and the Available
        // column exists only when a site is given.
        if(site != null){
            // Receipts minus non-SO withdrawals plus returns minus transfers out plus transfers
            // in, counting only years at or after Year. Any empty sum counts as zero.
            append("        ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND SiteCode = ? AND YEAR(ActualReceivedDate) >= Year), 0) ", site);
            append("        -IFNULL((SELECT SUM(ReleasedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE TypeCode <> 'SO' AND ItemCode = item.ItemCode AND SiteCodeDetail = ? AND YEAR(DeliveryDate) >= Year), 0) ", site);
            append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE ItemCode = item.ItemCode AND SiteCode = ? AND YEAR(ReturnDate) >= Year), 0) ", site);
            append("        -IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode1 = ? AND YEAR(TransferDate) >= Year), 0) ", site);
            append("        +IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode2 = ? AND YEAR(TransferDate) >= Year), 0) 'Available' ", site);
        }
        query.append("FROM salesorder ");
        // Cross join with the system table; each sales order row is paired with every system row.
        query.append("JOIN system ");
        query.append("ON 1 = 1 ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = salesorder.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN salesordersummary ");
        query.append("ON salesordersummary.SalesOrderNo = salesorder.SalesOrderNo ");
        query.append("WHERE salesordersummary.Status = 'A' ");
        if(customerCode != null){
            append("AND CustomerCode = ? ", customerCode);
        }
        if(salesOrderNo != null){
            append("AND salesordersummary.SalesOrderNo = ? ", salesOrderNo);
        }
        // Raw filter text is inserted before the fixed balance test, so it must start with AND and
        // end with a space.
        if (filter != null) {
            query.append(filter);
        }
        // Lines that have already been requested in full are left out.
        query.append("AND OrderQuantity > RequestQuantity ");
        query.append("ORDER BY ItemNo, ItemDesc, ItemSpecs ");
        entityClass = Salesorder.class;
    }
    @Override
    protected void format() {
        // Column 6 is Balance whether or not Available follows it.
        table.getColumnModel().getColumn(0).setMaxWidth(20);
        table.getColumnModel().getColumn(1).setMaxWidth(250);
        table.getColumnModel().getColumn(2).setMaxWidth(100);
        table.getColumnModel().getColumn(5).setMaxWidth(100);
        table.getColumnModel().getColumn(6).setMaxWidth(100);
        table.getColumnModel().getColumn(6).setCellRenderer(new QuantityRenderer());
    }
}
