/*
 * Builds a ledger for one withdrawal number by joining six SELECTs with UNION ALL: the delivery
 * total, any discount, a matching cash payment on CASH terms, each return, each payment and each
 * memo. Every branch yields the same six columns, with credits negated and a 0.0 placeholder in
 * Balance. After the table is filled, format() sets the renderers and replaces each placeholder
 * with the running sum of the Amount column, so the last row holds the net of all rows.
 */
package lookup;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class DeliveryReceiptDetailsDialog extends LookupDialog {

    /**
     * The withdrawal number is passed to append alongside each branch's ? placeholder, six times
     * in all, so adding or removing a branch must add or remove one of those calls too.
     */
    public DeliveryReceiptDetailsDialog(BaseForm parent, String withdrawalNo, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Transaction List");
        // Column labels come from this first branch only; later branches must keep the same six
        // columns in the same order, which is why some repeat the aliases and others leave them
        // out.
        query.append("   SELECT DeliveryDate 'Date' ");
        query.append("         ,withdrawalsummary.WithdrawalNo 'Transaction #' ");
        query.append("         ,withdrawalsummary.DocumentNo 'Ref #' ");
        query.append("         ,'DELIVERY' AS 'Details' ");
        // Each line's value is Price raised by three chained percentages plus Direct1, times the
        // released quantity; e.g. price 100, Percentage1 0.10, the others 0, Direct1 5 and
        // quantity 2 give (100 × 1.1 + 5) × 2 = 230.
        query.append("         ,SUM((withdrawal.Price * (1 + withdrawal.Percentage1) * (1 + withdrawal.Percentage2) * (1 + withdrawal.Percentage3) + withdrawal.Direct1) * ReleasedQuantity) 'Amount' ");
        query.append("         ,0.0 'Balance' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        append("    WHERE withdrawalsummary.WithdrawalNo = ? ", withdrawalNo);
        // Lines with item code M-0001 are left out of the sum, and the cash branch applies the
        // same test, so the delivery and cash rows carry equal amounts.
        query.append("      AND withdrawal.ItemCode <> 'M-0001' ");
        query.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
        query.append("UNION ALL ");
        query.append("   SELECT DeliveryDate 'Date' ");
        query.append("         ,withdrawalsummary.WithdrawalNo 'Transaction #' ");
        query.append("         ,withdrawalsummary.DocumentNo 'Ref #' ");
        query.append("         ,'DISCOUNT' AS 'Details' ");
        // The discount is negated so it lowers the running balance; the Discount <> 0 test drops
        // the row when there is no discount.
        query.append("         ,Discount * -1 ");
        query.append("         ,0.0 'Balance' ");
        query.append("     FROM withdrawalsummary ");
        append("    WHERE withdrawalsummary.WithdrawalNo = ? ", withdrawalNo);
        query.append("      AND Discount <> 0 ");
        query.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
        query.append("UNION ALL ");
        query.append("   SELECT DeliveryDate 'Date' ");
        query.append("         ,withdrawalsummary.WithdrawalNo 'Transaction #' ");
        query.append("         ,withdrawalsummary.DocumentNo 'Ref #' ");
        query.append("         ,'CASH PAYMENT' AS 'Details' ");
        // Same sum as the delivery row but negated, so for a cash-term delivery the two rows
        // cancel in the balance; the TermCode test yields no row for other terms.
        query.append("         ,SUM((withdrawal.Price * (1 + withdrawal.Percentage1) * (1 + withdrawal.Percentage2) * (1 + withdrawal.Percentage3) + withdrawal.Direct1) * ReleasedQuantity) * -1 ");
        query.append("         ,0.0 'Balance' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        append("    WHERE withdrawalsummary.WithdrawalNo = ? ", withdrawalNo);
        query.append("      AND withdrawal.ItemCode <> 'M-0001' ");
        query.append("      AND withdrawalsummary.TermCode = 'CASH' ");
        query.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
        query.append("UNION ALL ");
        query.append("   SELECT ReturnDate ");
        query.append("         ,withdrawalreturn.ReturnNo ");
        query.append("         ,withdrawalsummary.DocumentNo ");
        query.append("         ,'RETURN' ");
        // Priced like a delivery line but on the returned quantity and negated, and grouped so
        // each return number gives one row.
        query.append("         ,SUM((withdrawal.Price * (1 + withdrawal.Percentage1) * (1 + withdrawal.Percentage2) * (1 + withdrawal.Percentage3) + withdrawal.Direct1) * withdrawalreturndetail.Quantity * -1) 'Amount' ");
        query.append("         ,0.0 'Balance' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN withdrawalreturndetail ");
        query.append("       ON withdrawalreturndetail.WithdrawalID = withdrawal.WithdrawalID ");
        query.append("     JOIN withdrawalreturn ");
        query.append("       ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo ");
        append("    WHERE withdrawalsummary.WithdrawalNo = ? ", withdrawalNo);
        query.append(" GROUP BY withdrawalreturn.ReturnNo ");
        query.append("UNION ALL ");
        query.append("   SELECT PaymentDate ");
        query.append("         ,paymentsummary.PaymentNo ");
        query.append("         ,paymentsummary.DocumentNo ");
        // Details lists the distinct payment kinds in this payment, mapped from their codes and
        // followed by ' PAYMENT'; a payment holding only code M reads CASH PAYMENT.
        query.append("         ,(SELECT CONCAT(GROUP_CONCAT(DISTINCT CASE PaymentType ");
        query.append("                                               WHEN 'M' THEN 'CASH' ");
        query.append("                                               WHEN 'C' THEN 'CHECK' ");
        query.append("                                               WHEN 'O' THEN 'ONLINE' ");
        query.append("                                               WHEN '0' THEN 'CARD STRAIGHT' ");
        query.append("                                               WHEN '3' THEN 'CARD 3 MOS.' ");
        query.append("                                               WHEN '6' THEN 'CARD 6 MOS.' ");
        query.append("                                                END), ' PAYMENT')");
        query.append("             FROM paymentdetails");
        query.append("            WHERE PaymentNo = paymentsummary.PaymentNo) ");
        // Only the amounts this payment applied to the given withdrawal are summed, giving one
        // negated row per payment number.
        query.append("         ,SUM(payment.PaidAmount) * -1 ");
        query.append("         ,0.0 'Balance' ");
        query.append("     FROM paymentsummary ");
        query.append("     JOIN payment ");
        query.append("       ON payment.PaymentNo = paymentsummary.PaymentNo ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawalsummary.WithdrawalNo = payment.WithdrawalNo ");
        append("    WHERE payment.WithdrawalNo = ? ", withdrawalNo);
        query.append(" GROUP BY payment.PaymentNo ");
        query.append("UNION ALL ");
        query.append("   SELECT MemoDate ");
        query.append("         ,memo.MemoNo ");
        // Ref # holds CREDIT when the memo number starts with C and DEBIT otherwise, and the memo
        // amount keeps its stored sign rather than being negated.
        query.append("         ,CASE WHEN LEFT(memo.MemoNo, 1) = 'C' THEN 'CREDIT' ELSE 'DEBIT' END ");
        query.append("         ,withdrawal.Memo ");
        query.append("         ,withdrawal.Amount ");
        query.append("         ,0.0 'Balance' ");
        query.append("     FROM memo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.MemoNo = memo.MemoNo ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        append("    WHERE withdrawalsummary.WithdrawalNo = ? ", withdrawalNo);
    }

    @Override
    protected void format() {
        // Columns 0, 4 and 5 are Date, Amount and Balance.
        table.getColumnModel().getColumn(0).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(3).setPreferredWidth(250);
        table.getColumnModel().getColumn(1).setPreferredWidth(120);
        // Index 1 is the Transaction # column.
        setPrimaryKeyIndex(1);
        // Fill the balance column with the running total of the amounts
        double balance = 0.0;
        // Each Amount cell is cast to double, so it must hold a non-null Double. The balance
        // follows the table's row order; e.g. amounts 1000, -50 and -950 give balances 1000, 950
        // and 0.
        for (int i = 0; i < table.getRowCount(); i++) {
            balance += (double) table.getValueAt(i, 4);
            table.setValueAt(balance, i, 5);
        }
    }
}
