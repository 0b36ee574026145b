/*
 * Lists DR lines (withdrawal rows with item description, quantity and amount) for picking a
 * Withdrawal entity. The isPayment flag switches between two filters: open balances for payment,
 * or non-discount lines per site otherwise. Optional customer, site and raw SQL filters are added
 * before the final sort by item.
 */
package lookup;

import entity.Withdrawal;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class WithdrawalDialog extends LookupDialog {
    boolean isPayment;
    
    public WithdrawalDialog(BaseForm parent, String customerCode, boolean isPayment, String siteCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        this.isPayment = isPayment;
        setTitle("DR List");
        
        query.append("SELECT withdrawal.WithdrawalID 'ID' ");
        query.append(",withdrawal.WithdrawalNo 'DR #' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",withdrawal.ReceivedQuantity 'Quantity' ");
        query.append(",withdrawal.Amount 'Amount' ");
        query.append("FROM withdrawal ");
        query.append("JOIN item ");
        // These inner joins keep only lines whose item exists and whose item's BuyUnit matches a
        // unit of measure row.
        query.append("ON item.ItemCode = withdrawal.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN withdrawalsummary ");
        query.append("ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        // The always-true condition lets every optional filter below start with AND.
        query.append("WHERE 1 = 1 ");

        if (customerCode != null) append("AND CustomerCode = ? ", customerCode);
        
        if (isPayment) {
            query.append("AND withdrawalsummary.Status = 'A' ");
            // In payment mode, only lines on summaries with Status 'A' and a non-zero unpaid
            // amount are listed. Amount 100 with PaidAmount 100 is left out; PaidAmount 40 is
            // kept.
            query.append("AND withdrawal.Amount - withdrawal.PaidAmount <> 0 ");
        }
        else {
            query.append("AND ItemGroupCode <> 'DISCOUNT' ");
        }
        
        if (siteCode != null) {
            // Payment mode filters on the summary's site, and the other mode filters on the line's
            // SiteCodeDetail, so the same siteCode can select different rows in each mode.
            if (isPayment) append("AND withdrawalsummary.SiteCode = ? ", siteCode);
            else append("AND withdrawal.SiteCodeDetail = ? ", siteCode);
        }
        
        // The filter is raw SQL inserted as is. It must start with AND and end with a space,
        // because ORDER BY follows directly.
        if (filter != null) query.append(filter);
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        
        entityClass = Withdrawal.class;
    }
    
    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setMaxWidth(20);
        table.getColumnModel().getColumn(1).setPreferredWidth(130);
        table.getColumnModel().getColumn(2).setPreferredWidth(250);
        // The Quantity column uses the amount renderer, the same as Amount.
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
    }
}
