/*
 * Drives the PaymentEntry window, opened as Payable for suppliers and as Receivable for customers,
 * from seeded documents to saved payments. Each test seeds a receiving or withdrawal with a
 * balance. addDocument then starts a new payment, picks the party and dates the payment today. It
 * checks the balance the lookup lists for the document before taking it. The fixture it returns
 * edits the amount paid in column 2 of paymentTable, and after a save column 1 shows what is left.
 * SQL queries confirm the stored payment rows and the paid amounts written back to the documents.
 */
package form.transaction;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.swing.data.TableCell.row;

import com.toedter.calendar.JDateChooser;

import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.JTable;

import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JTableFixture;
import org.junit.jupiter.api.Test;

import support.GuiTest;
import support.TestDatabase;

class PaymentEntryTest extends GuiTest {

    @Test
    void rrPaidInTwoPaymentsLeavesThePayableLookupAndOverpayingIsRefused() {
        startLoggedIn();
        TestDatabase.execute("INSERT INTO receivingsummary (ReceivingNo, ActualReceivedDate, SupplierCode, SiteCode, Status, CreatedID, CreatedDate) VALUES ('RR-000001', CURDATE(), 'SUP1', 'S1', 'A', 'admin', NOW());"
                + "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Price, Amount, PaidAmount, CreatedID, CreatedDate) VALUES ('RR-000001', 'I1', 10, 100, 1000, 0, 'admin', NOW());");
        menu("Financials", "Payable");
        PaymentEntry form = robot.finder().findByType(PaymentEntry.class);
        // RR-000001 is worth 1000 (10 × 100) with nothing paid, so the RR List shows 1,000.00.
        JTableFixture lines = addDocument(form, "supplierCodeField", "Supplier List", "SUP1", "RR List", "1,000.00");
        // Paying 1500 against a balance of 1000 is refused on save.
        lines.enterValue(row(0).column(2), "1500");
        click(form, "saveButton");
        expectMessage("Paid Amount for RR-000001 cannot be more than its balance");
        lines.enterValue(row(0).column(2), "400");
        // A tender line of 400 is added in column 1 of paymentdetailsTable, and the save then goes
        // through.
        click(form, "addTenderButton");
        new JTableFixture(robot, (JTable) field(form, "paymentdetailsTable")).enterValue(row(0).column(1), "400");
        click(form, "saveButton");
        // 1000 − 400 leaves 600.00 on the line.
        lines.requireCellValue(row(0).column(1), "600.00");
        // One joined row concatenates the voucher number, supplier, paid amount, payment type,
        // tender amount and tender status into a single string for comparison.
        assertThat(TestDatabase.value("SELECT CONCAT(p.PaymentNo, SupplierCode, PaidAmount, PaymentType, d.Amount, d.Status) FROM paymentsummary p JOIN payment USING (PaymentNo) JOIN paymentdetails d USING (PaymentNo)")).isEqualTo("PV-000001SUP1400M400N");
        click(form, "printButton");
        frame("JasperViewer").close();

        // A second payment finds the RR still listed at 600.00; saving without typing an amount
        // pays all of it, so the line shows 0.00 and PaidAmount reaches 1000 (400 + 600).
        addDocument(form, "supplierCodeField", "Supplier List", "SUP1", "RR List", "600.00");
        click(form, "saveButton");
        lines.requireCellValue(row(0).column(1), "0.00");
        assertThat(TestDatabase.value("SELECT PaidAmount FROM receiving")).isEqualTo(1000.0);

        // A third payment for SUP1 finds the RR List empty once the receipt is fully paid; Escape
        // closes the lookup and the unsaved payment is cancelled.
        click(form, "addButton");
        pick(field(form, "supplierCodeField"), "Supplier List", "SUP1");
        click(form, "addDocumentButton");
        dialog("RR List").requireVisible().table("table").requireRowCount(0).pressAndReleaseKeys(KeyEvent.VK_ESCAPE);
        click(form, "cancelButton");
    }

    @Test
    void withdrawalIsReceivedInTheReceivableWindow() {
        startLoggedIn();
        TestDatabase.execute("INSERT INTO transactiontype (TypeCode, TypeDesc, Withdrawal, CreatedID, CreatedDate) VALUES ('DR', 'Delivery', 1, 'admin', NOW());"
                + "INSERT INTO withdrawalsummary (WithdrawalNo, CustomerCode, SiteCode, TypeCode, DocumentDate, DeliveryDate, Status, CreatedID, CreatedDate) VALUES ('DR-000001', 'P1', 'S1', 'DR', CURDATE(), CURDATE(), 'A', 'admin', NOW());"
                + "INSERT INTO withdrawal (WithdrawalNo, ItemCode, SiteCodeDetail, ReleasedQuantity, Price, Amount, PaidAmount, CreatedID, CreatedDate) VALUES ('DR-000001', 'I1', 'S1', 10, 100, 1000, 0, 'admin', NOW());");
        menu("Financials", "Payable");
        menu("Financials", "Receivable");
        // Each menu item opens its own PaymentEntry, so two instances exist and the Receivable one
        // is found by its title.
        assertThat(robot.finder().findAll(c -> c instanceof PaymentEntry)).hasSize(2);
        PaymentEntry form = (PaymentEntry) robot.finder().find(c -> c instanceof PaymentEntry && "Receivable".equals(((PaymentEntry) c).getTitle()));
        JTableFixture lines = addDocument(form, "projectField", "Customer List", "P1", "DR List", "1,000.00");
        // Receiving 400 of the 1000 delivery leaves 600.00; the payment is numbered OR-000001 and
        // the withdrawal's PaidAmount becomes 400.
        lines.enterValue(row(0).column(2), "400");
        click(form, "saveButton");
        lines.requireCellValue(row(0).column(1), "600.00");
        assertThat(TestDatabase.value("SELECT CONCAT(p.PaymentNo, CustomerCode, PaidAmount) FROM paymentsummary p JOIN payment USING (PaymentNo)")).isEqualTo("OR-000001P1400");
        assertThat(TestDatabase.value("SELECT PaidAmount FROM withdrawal")).isEqualTo(400.0);
        click(form, "printButton");
        frame("JasperViewer").close();
    }

    @Test
    void aSupplierOrProjectWhoseCodeHasAnApostropheHasItsDocumentsListed() {
        startLoggedIn();
        // Doubled quotes in the SQL literals store the codes O'NEIL and ST JOHN'S, each with an
        // active document: an RR of 10 × 100 and a DR of 5 × 100.
        TestDatabase.execute("INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES ('O''NEIL', 'O''Neil Hardware', 'A', 'admin', NOW());"
                + "INSERT INTO receivingsummary (ReceivingNo, ActualReceivedDate, SupplierCode, SiteCode, Status, CreatedID, CreatedDate) VALUES ('RR-000001', CURDATE(), 'O''NEIL', 'S1', 'A', 'admin', NOW());"
                + "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Price, Amount, CreatedID, CreatedDate) VALUES ('RR-000001', 'I1', 10, 100, 1000, 'admin', NOW());"
                + "INSERT INTO customer (CustomerCode, CustomerName, Location, Agency, Type, PaidAmount, ParNo, AreaCode, Status, Sent, CreatedID, CreatedDate)"
                + " VALUES ('ST JOHN''S', 'St John''s Chapel', 'Cebu', 'Parish', 'P', 0, 0, 'CEB', 'A', 0, 'admin', NOW());"
                + "INSERT INTO withdrawalsummary (WithdrawalNo, CustomerCode, SiteCode, TypeCode, DocumentDate, DeliveryDate, Status, CreatedID, CreatedDate) VALUES ('DR-000001', 'ST JOHN''S', 'S1', 'WITHDRAWAL', CURDATE(), CURDATE(), 'A', 'admin', NOW());"
                + "INSERT INTO withdrawal (WithdrawalNo, ItemCode, SiteCodeDetail, ReleasedQuantity, Price, Amount, CreatedID, CreatedDate) VALUES ('DR-000001', 'I1', 'S1', 5, 100, 500, 'admin', NOW());");
        menu("Financials", "Payable");
        // Each lookup is filtered by part of a name, O'Neil or John, and must still list the
        // party's document with its balance.
        addDocument((PaymentEntry) form("Payable"), "supplierCodeField", "Supplier List", "O'Neil", "RR List", "1,000.00");
        menu("Financials", "Receivable");
        addDocument((PaymentEntry) form("Receivable"), "projectField", "Customer List", "John", "DR List", "500.00");
    }

    /** Adds a payment dated today to the party and picks its document, whose balance the lookup shows. */
    private JTableFixture addDocument(PaymentEntry form, String partyField, String partyList, String party, String documentList, String balance) {
        click(form, "addButton");
        pick(field(form, partyField), partyList, party);
        // The date chooser is a Swing component, so its date is set on the event dispatch thread
        // through onEdt.
        onEdt(() -> {
            ((JDateChooser) field(form, "paymentDateField")).setDate(new Date());
            return null;
        });
        click(form, "addDocumentButton");
        DialogFixture dialog = dialog(documentList);
        // Column 3 of the first listed document holds its balance, compared as formatted text.
        dialog.table("table").requireCellValue(row(0).column(3), balance);
        // Enter in the lookup's text box takes the listed document onto the payment.
        dialog.textBox("textField").pressAndReleaseKeys(KeyEvent.VK_ENTER);
        // The fixture wraps the form's paymentTable, whose rows the caller edits and checks.
        return new JTableFixture(robot, (JTable) field(form, "paymentTable"));
    }
}
