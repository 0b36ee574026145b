/*
 * Drives the receiving-type windows opened from the menu: Receiving Report against a purchase
 * order, Return To Supplier against an approved receiving, and Expenses charged to a project. Each
 * test fills the header through lookups, adds lines from a list dialog and types quantities with
 * cell before saving. It then checks stored rows with SQL and stock with stock, which calls the
 * program's own Inventory.getAvailableQuantity. returnRebar and the loop in the first test repeat
 * one add, pick and save sequence, and print opens and closes the report viewer.
 */
package form.transaction;

import static org.assertj.core.api.Assertions.assertThat;

import common.Inventory;

import form.BaseForm;


import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JTable;

import org.assertj.swing.data.TableCell;
import org.assertj.swing.fixture.JTableFixture;
import org.junit.jupiter.api.Test;

import support.GuiTest;
import support.TestDatabase;

/**
 * Receiving Report, Return To Supplier and Expenses, driven from the menu.
 */
class ReceivingEntryTest extends GuiTest {

    @Test
    void receivingReportReceivesAnOrderLineInTwoParts() {
        startLoggedIn();
        // PO1 orders 10 of I1 at 100, with nothing received yet.
        TestDatabase.execute("INSERT INTO purchasingsummary (PurchasingNo, SupplierCode, SiteCode, CustomerCode, PurchasingDate, Status, CreatedID, CreatedDate) VALUES ('PO1', 'SUP1', 'S1', 'P1', CURDATE(), 'A', 'admin', NOW());"
                + "INSERT INTO purchasing (PurchasingNo, ItemCode, OrderQuantity, Price, POStatus, CreatedID, CreatedDate) VALUES ('PO1', 'I1', 10, 100, 'A', 'admin', NOW())");
        menu("Purchases", "Receiving Report");
        BaseForm form = form("Receiving Report");
        // Two receivings take 6 and then 4 of the same PO line, so the line's ReceivedQuantity
        // ends at 10 and all 10 are in stock at S1.
        for (String quantity : new String[] {"6", "4"}) {
            click(form, "addButton");
            pick(field(form, "typeCodeField"), "Receiving Type List", "RR");
            pick(field(form, "supplierCodeField"), "Supplier List", "SUP1");
            pick(field(form, "siteCodeField"), "Site List", "S1");
            click(form, "addItemButton");
            choose("Purchasing List", "PO1");
            cell(form, 0, quantity);
            click(form, "saveButton");
        }
        assertThat(TestDatabase.value("SELECT ReceivedQuantity FROM purchasing")).isEqualTo(10.0);
        assertThat(stock()).isEqualTo(10.0);
        // Approving acts on the receiving last saved, RR000002.
        click(form, "approveButton");
        expectMessage("RR000002 has been approved.");
        print(form);

        menu("Purchases", "Purchase Order");
        BaseForm po = form("Purchase Order");
        click(po, "filterButton");
        new JTableFixture(robot, (JTable) field(po, "summaryTable")).selectRows(0);
        // The Purchase Order window's line shows the same 10 in column 3, read on the event
        // dispatch thread.
        assertThat(onEdt(() -> ((JTable) field(po, "purchasingTable")).getValueAt(0, 3))).isEqualTo(10.0);
    }

    @Test
    void returnToSupplierLowersStockAndBalanceOnlyByWhatIsLeft() {
        startLoggedIn();
        // RR000009 received 10 of I1 at 100 for 1000, with nothing returned yet.
        TestDatabase.execute("INSERT INTO receivingsummary (ReceivingNo, ActualReceivedDate, SupplierCode, SiteCode, TypeCode, Status, CreatedID, CreatedDate) VALUES ('RR000009', CURDATE(), 'SUP1', 'S1', 'RR', 'A', 'admin', NOW());"
                + "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Price, Amount, CreatedID, CreatedDate) VALUES ('RR000009', 'I1', 10, 100, 1000, 'admin', NOW())");
        menu("Purchases", "Return To Supplier");
        BaseForm form = form("Return To Supplier");
        // Returning 3 saves RT000001, lowers stock from 10 to 7, records 3 issued on RR000009 and
        // cuts the unpaid total from 1000 to 700 (3 × 100 less).
        returnRebar(form, "-3");
        assertThat(TestDatabase.value("SELECT ReceivingNo FROM receivingsummary WHERE TypeCode = 'RETURN'")).isEqualTo("RT000001");
        assertThat(stock()).isEqualTo(7.0);
        assertThat(TestDatabase.value("SELECT IssuedQuantity FROM receiving WHERE ReceivingNo = 'RR000009'")).isEqualTo(3.0);
        assertThat(TestDatabase.value("SELECT SUM(Amount - PaidAmount) FROM receiving")).isEqualTo(700.0);
        print(form);

        // Only 7 remain returnable, so −8 is refused with the bound −7.0; cancelling leaves stock
        // at 7.
        returnRebar(form, "-8");
        expectMessage("The quantity of Rebar, 10mm must be negative and not below -7.0.");
        click(form, "cancelButton");
        assertThat(stock()).isEqualTo(7.0);
    }

    @Test
    void expenseLinesAreChargedToTheProject() {
        startLoggedIn();
        menu("Financials", "Expenses");
        BaseForm form = form("Expenses");
        click(form, "addButton");
        pick(field(form, "supplierCodeField"), "Supplier List", "SUP1");
        pick(field(form, "siteCodeField"), "Site List", "S1");
        pick(field(form, "projectField"), "Customer List", "P1");
        // Two Trucking lines get quantities 2 and 3 (row + 2), each typed into the row just added.
        for (int row = 0; row < 2; row++) {
            click(form, "addItemButton");
            choose("Item List", "Trucking");
            cell(form, row, String.valueOf(row + 2));
        }
        click(form, "saveButton");
        // The rows the Expense By Project design reads for project P1.
        assertThat(TestDatabase.value("SELECT SUM(Amount) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo"
                + " WHERE receivingsummary.ReceivingNo NOT LIKE 'RR%' AND CustomerCode = ?", "P1")).isEqualTo(2500.0);
        // The expense is numbered EX000001, so the NOT LIKE 'RR%' filter above keeps it while
        // leaving receiving reports out.
        assertThat(TestDatabase.value("SELECT ReceivingNo FROM receivingsummary")).isEqualTo("EX000001");
        print(form);
        // Approved, so Payable's RR List offers it.
        click(form, "approveButton");
        expectMessage("EX000001 has been approved.");
        assertThat(TestDatabase.value("SELECT Status FROM receivingsummary")).isEqualTo("A");
        // After approval the approve button is disabled, read on the event dispatch thread.
        assertThat(onEdt(() -> ((JButton) field(form, "approveButton")).isEnabled())).isFalse();
    }

    private void returnRebar(BaseForm form, String quantity) {
        click(form, "addButton");
        pick(field(form, "supplierCodeField"), "Supplier List", "SUP1");
        pick(field(form, "siteCodeField"), "Site List", "S1");
        click(form, "addItemButton");
        // The line comes from the Receiving List filtered by the item name.
        choose("Receiving List", "Rebar");
        cell(form, 0, quantity);
        click(form, "saveButton");
    }

    /** Stock of I1 at S1, as the program computes it. */
    private static Double stock() {
        EntityManager em = TestDatabase.entityManager();
        // The program's query runs inside a transaction that is always rolled back and an
        // EntityManager that is always closed, even if the call throws, so the check leaves the
        // database as it was.
        em.getTransaction().begin();
        try {
            return Inventory.getAvailableQuantity("I1", "S1", em);
        } finally {
            em.getTransaction().rollback();
            em.close();
        }
    }

    /** Types a line's quantity. */
    private void cell(BaseForm form, int row, String quantity) {
        // Column 2 of receivingTable holds the quantity, and row picks the line to type into.
        new JTableFixture(robot, (JTable) field(form, "receivingTable")).cell(TableCell.row(row).column(2)).enterValue(quantity);
    }

    private void print(BaseForm form) {
        click(form, "printButton");
        frame("JasperViewer").close();
    }
}
