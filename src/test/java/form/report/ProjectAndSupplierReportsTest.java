/*
 * Drives the program's report windows against rows seeded by open, then checks either the rendered
 * report text or the cells of a result table. open starts a logged-in session and inserts one
 * purchase order of P1 with its receiving, payment and two withdrawals. Only then does it walk the
 * menu path, so each window opens on the seeded rows. pick fills a lookup field by typing a filter
 * into its list dialog and pressing Enter. The Payable test calls open with no path and builds its
 * window itself on the event dispatch thread.
 */
package form.report;

import static java.awt.event.KeyEvent.VK_ENTER;
import static java.awt.event.KeyEvent.VK_ESCAPE;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.swing.data.TableCell.row;


import javax.swing.JDesktopPane;

import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JTableFixture;
import org.junit.jupiter.api.Test;

import support.GuiTest;
import support.TestDatabase;

/** Purchases > Reports > Receiving and Supplier Transactions; Inventory > Reports > Withdrawal Report; Sales > Project Accomplishment; the Payable report. */
class ProjectAndSupplierReportsTest extends GuiTest {

    @Test
    void receivingShowsWhatEachPoLineReceived() {
        open("Purchases", "Reports", "Receiving");
        // Loading with no project picked gives a report with no pages, and the viewer frame that
        // opens is closed before the project is picked.
        window.button("loadButton").click();
        expectMessage("The document has no pages.");
        frame("JasperViewer").close();
        pick("projectField", "Project List", "P1");
        // With P1 picked, the PO line's 10 ordered and 4 received leave 6 (10 − 4), and the 4 at
        // 100 come to 400.00.
        window.button("loadButton").click();
        // 10 ordered at PO-1, 4 received for 400.00, 6 to come
        assertThat(report()).contains("School Building", "PO-1", "Steel Supply Co", "10.00", "4.00", "6.00", "400.00");
    }

    @Test
    void supplierTransactionsListsBalancesAndOpensTheLedger() {
        open("Purchases", "Reports", "Supplier Transactions");
        JTableFixture table = window.table("resultTable");
        // With no supplier picked, the load fills no rows.
        window.button("loadButton").click();
        table.requireRowCount(0);
        pick("supplierField", "Supplier List", "SUP1");
        window.button("loadButton").click();
        // RR-1 shows amount 400.00, paid 150.00 and balance 250.00 (400 − 150) in columns 3 to 5.
        table.requireCellValue(row(0).column(0), "RR-1").requireCellValue(row(0).column(3), "400.00")
                .requireCellValue(row(0).column(4), "150.00").requireCellValue(row(0).column(5), "250.00");
        // DR-8 matches nothing, while DR-7 is the ReceiptNo of RR-1 and brings its row back for
        // selection.
        window.textBox("filterField").enterText("DR-8");
        window.button("filterButton").click();
        table.requireRowCount(0);
        window.textBox("filterField").deleteText().enterText("DR-7");
        window.button("filterButton").click();
        table.selectRows(0);
        window.button("detailsButton").click();
        DialogFixture ledger = dialog("Transaction List");
        // The ledger runs the balance down line by line: 400.00 after the receipt, then the
        // −150.00 payment leaves 250.00, the same balance as the summary row.
        ledger.table("table").requireCellValue(row(0).column(5), "400.00").requireCellValue(row(1).column(4), "-150.00")
                .requireCellValue(row(1).column(5), "250.00");
        // Escape is pressed in the ledger's text field to dismiss it.
        ledger.textBox("textField").pressAndReleaseKeys(VK_ESCAPE);
    }

    @Test
    void withdrawalReportShowsTheProjectsWithdrawalsOfThePeriod() {
        open("Inventory", "Reports", "Withdrawal Report");
        pick("projectField", "Project List", "P1");
        window.button("loadButton").click();
        // WD-1, dated today, has 3 of Rebar at 100 for 300.00; WD-0 is dated yesterday and must
        // not appear in the default period.
        assertThat(report()).contains("School Building", "WD-1", "Rebar", "3.00", "300.00").doesNotContain("WD-0");
    }

    @Test
    void projectAccomplishmentWithoutAProjectShowsAnEmptyReport() {
        open("Sales", "Project Accomplishment");
        // Printing with no project gives a report with no pages, announced by a message before the
        // viewer is closed.
        window.button("printButton").click();
        expectMessage("The document has no pages.");
        frame("JasperViewer").close();
    }

    /** Payable, which no menu opens, lists each supplier's balance by site; Credit Less Than keeps the balances under the value. */
    @Test
    void payableKeepsTheBalancesUnderTheCreditGiven() {
        open();
        // SUP2 gets an unpaid receipt of 1000 (4 × 250) at site S2, so two suppliers carry
        // balances: SUP1 250 and SUP2 1000.
        TestDatabase.execute("INSERT INTO supplier (SupplierCode, SupplierName, CreatedID, CreatedDate) VALUES ('SUP2', 'Cement Corp', 'admin', NOW());"
                + "INSERT INTO receivingsummary (ReceivingNo, ActualReceivedDate, SupplierCode, SiteCode, CreatedID, CreatedDate) VALUES ('RR-2', CURDATE(), 'SUP2', 'S2', 'admin', NOW());"
                + "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Price, Amount, PaidAmount, CreatedID, CreatedDate) VALUES ('RR-2', 'I2', 4, 250, 1000, 0, 'admin', NOW())");
        // The window is built and shown on the event dispatch thread and added to the desktopPane
        // read from the main window through field.
        onEdt(() -> {
            Payable payable = new Payable();
            ((JDesktopPane) field(window.target(), "desktopPane")).add(payable);
            payable.show();
            return null;
        });
        JTableFixture table = window.table("resultTable");
        table.requireRowCount(2);
        // Choosing Credit Less Than before any credit is typed leaves no row.
        press(window.radioButton("lessRadioButton").target());
        table.requireRowCount(0);
        // With a credit of 500, SUP1's 250 stays and SUP2's 1000 drops out.
        window.textBox("creditField").setText("500").pressAndReleaseKeys(VK_ENTER);
        table.requireRowCount(1).requireCellValue(row(0).column(2), "Steel Supply Co");
    }

    /** Starts the program on a PO of P1 for 10 I1, an RR of 4 against it with 150 paid, and withdrawals of P1 today and yesterday. */
    private void open(String... menu) {
        startLoggedIn();
        TestDatabase.execute("INSERT INTO purchasingsummary (PurchasingNo, SupplierCode, SiteCode, CustomerCode, PurchasingDate, CreatedID, CreatedDate) VALUES ('PO-1', 'SUP1', 'S1', 'P1', CURDATE(), 'admin', NOW());"
                + "INSERT INTO purchasing (PurchasingID, PurchasingNo, ItemCode, OrderQuantity, ReceivedQuantity, Price, CreatedID, CreatedDate) VALUES (1, 'PO-1', 'I1', 10, 4, 100, 'admin', NOW());"
                + "INSERT INTO receivingsummary (ReceivingNo, ReceiptNo, ActualReceivedDate, SupplierCode, SiteCode, CreatedID, CreatedDate) VALUES ('RR-1', 'DR-7', CURDATE(), 'SUP1', 'S1', 'admin', NOW());"
                + "INSERT INTO receiving (ReceivingNo, ItemCode, PurchasingID, ReceivedQuantity, Price, Amount, PaidAmount, CreatedID, CreatedDate) VALUES ('RR-1', 'I1', 1, 4, 100, 400, 150, 'admin', NOW());"
                + "INSERT INTO paymentsummary (PaymentNo, PaymentDate, SupplierCode, CreatedID, CreatedDate) VALUES ('PY-1', CURDATE(), 'SUP1', 'admin', NOW());"
                + "INSERT INTO payment (PaymentNo, ReceivingNo, PaidAmount) VALUES ('PY-1', 'RR-1', 150);"
                + "INSERT INTO transactiontype (TypeCode, CreatedID, CreatedDate) VALUES ('WD', 'admin', NOW());"
                + "INSERT INTO withdrawalsummary (WithdrawalNo, CustomerCode, SiteCode, TypeCode, DocumentDate, DeliveryDate, CreatedID, CreatedDate) VALUES"
                + " ('WD-1', 'P1', 'S1', 'WD', CURDATE(), CURDATE(), 'admin', NOW()), ('WD-0', 'P1', 'S1', 'WD', CURDATE() - INTERVAL 1 DAY, CURDATE(), 'admin', NOW());"
                + "INSERT INTO withdrawal (WithdrawalNo, ItemCode, SiteCodeDetail, ReleasedQuantity, Price, Amount, CreatedID, CreatedDate) VALUES"
                + " ('WD-1', 'I1', 'S1', 3, 100, 300, 'admin', NOW()), ('WD-0', 'I1', 'S1', 7, 100, 700, 'admin', NOW())");
        // With no menu path, only the session and data are prepared, as the Payable test needs.
        if (menu.length > 0) {
            menu(menu);
        }
    }

    private void pick(String lookup, String title, String filter) {
        // The lookup panel's selectButton opens the list; Enter in the dialog's text box takes the
        // match for the typed filter.
        window.panel(lookup).button("selectButton").click();
        dialog(title).textBox().enterText(filter).pressAndReleaseKeys(VK_ENTER);
    }
}
