/*
 * Lists one row per DR of a customer, with the DR's outstanding total, for picking a
 * Withdrawalsummary entity. The optional site and raw SQL filters go before the GROUP BY, and the
 * rows are sorted by delivery date.
 */
package lookup;

import entity.Withdrawalsummary;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class WithdrawalsummaryDialog extends LookupDialog {
    
    public WithdrawalsummaryDialog(BaseForm parent, String siteCode, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("DR List");
        
        query.append("  SELECT withdrawal.WithdrawalNo 'System #' ");
        query.append("        ,DocumentNo 'Invoice #' ");
        query.append("        ,DeliveryDate 'Date' ");
        // Each line's unpaid part is summed per DR. For lines of 100 paid 40 and 50 paid 50, the
        // DR shows 60. Fully paid DRs still appear, with 0.
        query.append("        ,SUM(withdrawal.Amount - withdrawal.PaidAmount) 'Amount' ");
        query.append("    FROM withdrawalsummary ");
        query.append("    JOIN customer ");
        query.append("      ON withdrawalsummary.CustomerCode = customer.CustomerCode ");
        query.append("    JOIN withdrawal ");
        query.append("      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("    JOIN item ");
        query.append("      ON item.ItemCode = withdrawal.ItemCode ");
        query.append("   WHERE withdrawalsummary.Status = 'A' ");
        // The customer condition is always added, unlike the optional site filter below.
        append("     AND withdrawalsummary.CustomerCode = ? ", customerCode);
        if(siteCode != null) append("     AND withdrawalsummary.SiteCode = ? ", siteCode);
        // The raw filter must be a WHERE condition that starts with AND and ends with a space,
        // because GROUP BY is appended right after it.
        if(filter != null) query.append(filter);
        query.append("GROUP BY withdrawal.WithdrawalNo ");
        query.append("ORDER BY DeliveryDate ");
        
        entityClass = Withdrawalsummary.class;
    }
    
    @Override
    protected void format() {
        // Column 2 is the delivery date and column 3 the summed outstanding amount.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
