/*
 * Builds a statement for one receiving number by joining three parts with UNION ALL: a delivery
 * total, one negative row per payment, and memo rows linked through receiving lines. format then
 * fills the Balance column with a running total down the rows, and it makes a pick return the
 * transaction number.
 */
package lookup;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ReceivingReportDetailsDialog extends LookupDialog
{
    /**
     * The same receivingNo is bound to all three ? marks, so parameters holds it three times, in
     * query order.
     */
    public ReceivingReportDetailsDialog (BaseForm form, String receivingNo, EntityManager entityManager)
    {
        super (form, entityManager);

        setTitle("Transaction List");

        query.append("   SELECT ActualReceivedDate 'Date' ");
        query.append("         ,receivingsummary.ReceivingNo 'Transaction #' ");
        query.append("         ,receivingsummary.ReceiptNo 'Ref #' ");
        query.append("         ,'DELIVERY' AS 'Details' ");
        // The price is raised by each of the five percentages in turn, multiplied by the quantity
        // and summed over the lines. A price of 100 with Percentage1 at 0.10, the other
        // percentages at 0 and a quantity of 2 gives 100 × 1.10 × 2 = 220.
        query.append("         ,SUM((receiving.Price * (1 + receiving.Percentage1) * (1 + receiving.Percentage2) * (1 + receiving.Percentage3) * (1 + receiving.Percentage4) * (1 + receiving.Percentage5)) * ReceivedQuantity) 'Amount' ");
        // Balance is 0.0 in every part and is replaced in format; the column headings come from
        // this first SELECT.
        query.append("         ,0.0 'Balance' ");
        query.append("     FROM receivingsummary ");
        query.append("     JOIN receiving ");
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        append("    WHERE receivingsummary.ReceivingNo = ? ", receivingNo);
        query.append("      AND receiving.ItemCode <> 'M-0001' ");
        query.append(" GROUP BY receivingsummary.ReceivingNo ");
        query.append("UNION ALL ");
        query.append("   SELECT PaymentDate ");
        query.append("         ,paymentsummary.PaymentNo ");
        query.append("         ,paymentsummary.DocumentNo ");
        // Maps the distinct payment types in the payment's details to names and joins them with
        // MySQL's default comma, then adds PAYMENT: types M and C give the names CASH and CHECK
        // joined by a comma, followed by PAYMENT.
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
        // Payments are negated, so the running balance falls by each amount paid.
        query.append("         ,SUM(payment.PaidAmount) * -1 ");
        query.append("         ,0.0 'Balance' ");
        query.append("     FROM paymentsummary ");
        query.append("     JOIN payment ");
        query.append("       ON payment.PaymentNo = paymentsummary.PaymentNo ");
        query.append("     JOIN receivingsummary ");
        query.append("       ON receivingsummary.ReceivingNo = payment.ReceivingNo ");
        append("    WHERE payment.ReceivingNo = ? ", receivingNo);
        query.append(" GROUP BY payment.PaymentNo ");
        query.append("UNION ALL ");
        query.append("   SELECT MemoDate ");
        query.append("         ,memo.MemoNo ");
        query.append("         ,'ADJUSTMENT' END ");
        query.append("         ,receiving.Memo ");
        query.append("         ,receiving.Amount ");
        query.append("         ,0.0 'Balance' ");
        query.append("     FROM memo ");
        query.append("     JOIN receiving ");
        query.append("       ON receiving.MemoNo = memo.MemoNo ");
        query.append("     JOIN receivingsummary ");
        query.append("       ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        append("    WHERE receivingsummary.ReceivingNo = ? ", receivingNo);
    }

    @Override
    protected void format()
    {
        table.getColumnModel().getColumn(0).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(3).setPreferredWidth(250);
        table.getColumnModel().getColumn(1).setPreferredWidth(120);

        // A pick now returns column 1, the transaction number, instead of the first column.
        setPrimaryKeyIndex(1);
        double balance = 0;
        // Keeps a running total in table order: amounts of 220, -100 and -50 give balances of 220,
        // 120 and 70. Column 4 must hold Double values for the cast.
        for (int i = 0; i < table.getRowCount() ; i++)
        {
            balance += (Double)table.getValueAt(i, 4);
            table.setValueAt(balance, i, 5);
        }
    }
}
