/*
 * Builds a three-part UNION ALL query listing a customer's deliveries, returns and memos that have
 * no CounterNo yet. Each part groups by document number and gives one row per document with its
 * number, date, a fixed label and a summed amount. The column names come from the first SELECT.
 * format then applies a date renderer, an amount renderer and a wider label column.
 */
package lookup;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class CounterItemsDialog extends LookupDialog {

    /**
     * The customer code is passed through the two-argument append once for each '?' placeholder,
     * three times in all, instead of being concatenated into the SQL text.
     */
    public CounterItemsDialog(BaseForm parent, String customerCode, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Transaction List");

        query.append("   SELECT withdrawalsummary.WithdrawalNo 'Transaction #' ");
        query.append("         ,DeliveryDate 'Date' ");
        query.append("         ,'DELIVERY' AS 'Details' ");
        // Line value is price × (1+Percentage1) × (1+Percentage2) × (1+Percentage3) + Direct1,
        // times ReleasedQuantity. For example, price 100, Percentage1 0.10, the others 0, Direct1
        // 5 and quantity 2 give (110 + 5) × 2 = 230.
        query.append("         ,SUM((withdrawal.Price * (1 + withdrawal.Percentage1) * (1 + withdrawal.Percentage2) * (1 + withdrawal.Percentage3) + withdrawal.Direct1) * ReleasedQuantity) 'Amount' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        // The delivery part also excludes one item code and keeps only summaries with TypeCode
        // 'DR' that are not yet assigned a CounterNo.
        append("    WHERE withdrawalsummary.CustomerCode = ? ", customerCode);
        query.append("      AND withdrawal.ItemCode <> 'M-0001' ");
        query.append("      AND withdrawalsummary.CounterNo IS NULL ");
        query.append("      AND withdrawalsummary.TypeCode = 'DR' ");
        query.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
        query.append("UNION ALL ");
        query.append("   SELECT withdrawalreturn.ReturnNo ");
        query.append("         ,ReturnDate ");
        query.append("         ,'RETURN' ");
        // Returns use the same unit formula on the returned Quantity, negated. The example above
        // as a return yields -230, which offsets deliveries when amounts are added.
        query.append("         ,SUM((withdrawal.Price * (1 + withdrawal.Percentage1) * (1 + withdrawal.Percentage2) * (1 + withdrawal.Percentage3) + withdrawal.Direct1) * Quantity * -1) 'Amount' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN withdrawalreturndetail ");
        query.append("       ON withdrawalreturndetail.WithdrawalID = withdrawal.WithdrawalID ");
        query.append("     JOIN withdrawalreturn ");
        query.append("       ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        // Here the customer is matched on the return header, and only returns without a CounterNo
        // are included.
        append("    WHERE withdrawalreturn.CustomerCode = ? ", customerCode);
        query.append("      AND withdrawalreturn.CounterNo IS NULL ");
        query.append(" GROUP BY withdrawalreturn.ReturnNo ");
        query.append("UNION ALL ");
        query.append("   SELECT memo.MemoNo ");
        query.append("         ,MemoDate ");
        query.append("         ,'MEMO' ");
        // Memo rows sum the stored withdrawal Amount instead of recomputing it. The customer is
        // reached through the withdrawal's summary.
        query.append("         ,SUM(withdrawal.Amount) ");
        query.append("     FROM memo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.MemoNo = memo.MemoNo ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        append("    WHERE withdrawalsummary.CustomerCode = ? ", customerCode);
        query.append("      AND memo.CounterNo IS NULL ");
        query.append(" GROUP BY memo.MemoNo ");

    }

    /**
     * Column indexes follow the SELECT order: 1 is the date, 2 the label and 3 the amount.
     */
    @Override
    protected void format() {
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(2).setPreferredWidth(250);
    }
}
