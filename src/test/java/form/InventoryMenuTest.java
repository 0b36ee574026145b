/*
 * Runs each Inventory menu form through the GUI on stock received at S1, 10 each of I1 and I2,
 * seeded in start(). Each test saves a document, checks its stored rows with SQL, prints it and
 * then checks I1's stock through assertStock. assertStock reads the same figure four ways:
 * common.Inventory, the Inventory report row, the last running balance on the stock card, and the
 * site's row in the total-stocks dialog. Withdrawal and Transfer are first refused for asking 11
 * of the 10 available. pick and addItem go through lookup dialogs, and addItem also checks the
 * quantity the item list shows as available.
 */
package form;

import static java.awt.event.KeyEvent.VK_ENTER;
import static java.awt.event.KeyEvent.VK_ESCAPE;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.swing.data.TableCell.row;
import static support.TestDatabase.execute;
import static support.TestDatabase.value;

import common.Inventory;

import javax.persistence.EntityManager;
import javax.swing.JTable;

import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JInternalFrameFixture;
import org.assertj.swing.fixture.JTableFixture;
import org.junit.jupiter.api.Test;

import support.GuiTest;
import support.TestDatabase;

/** The Inventory menu: Withdrawal, Return, Transfer and Inventory Adjustment, on 10 of I1 and of I2 received at S1. */
class InventoryMenuTest extends GuiTest {

    @Test
    void withdrawal() throws Exception {
        // start() has already seeded the receipt and opened a new document before any field is
        // filled.
        start("Withdrawal");
        pick("typeCodeField", "Withdrawal Type List", "WITHDRAWAL");
        pick("projectField", "Customer List", "P1");
        pick("siteCodeField", "Site List", "S1");
        addItem(10);
        JTableFixture lines = window.table("withdrawalTable");
        // 11 is one more than the 10 received, so the save is refused with the item's and the
        // site's names.
        lines.enterValue(row(0).column(1), "11");
        window.button("saveButton").click();
        expectMessage("Only 10.0 of Rebar, 10mm available at Main Yard.");
        lines.enterValue(row(0).column(1), "3");
        window.button("saveButton").click();
        // The expected string joins number DR000001, header site S1, line site S1, released
        // quantity 3, amount 300 and status N.
        assertThat(value("SELECT CONCAT(s.WithdrawalNo, s.SiteCode, w.SiteCodeDetail, w.ReleasedQuantity, w.Amount, s.Status)"
                + " FROM withdrawalsummary s JOIN withdrawal w USING (WithdrawalNo)")).isEqualTo("DR000001S1S13300N");
        print();
        // After approval, I1 stands at 10 - 3 = 7 at S1, and DR000001 is among its movements.
        window.button("approveButton").click();
        assertThat(value("SELECT Status FROM withdrawalsummary")).isEqualTo("A");
        assertStock("S1", 7, "DR000001");
    }

    @Test
    void withdrawalReturn() throws Exception {
        start("Return");
        // Withdrawal DR1 of 3 I1 at S1 is inserted directly, so the return has a line to come back
        // against.
        execute("INSERT INTO withdrawalsummary (WithdrawalNo, CustomerCode, SiteCode, TypeCode, DocumentDate, DeliveryDate, CreatedID, CreatedDate)"
                + " VALUES ('DR1', 'P1', 'S1', 'WITHDRAWAL', CURDATE(), CURDATE(), 'admin', NOW());"
                + "INSERT INTO withdrawal (WithdrawalNo, ItemCode, SiteCodeDetail, ReleasedQuantity, ReceivedQuantity, Price, CreatedID, CreatedDate)"
                + " VALUES ('DR1', 'I1', 'S1', 3, 3, 100, 'admin', NOW())");
        pick("projectField", "Customer List", "P1");
        pick("siteCodeField", "Site List", "S1");
        window.button("addLinesButton").click();
        // Picks the DR line for Rebar from the lines offered for the chosen project and site.
        dialog("DR List").textBox().enterText("Rebar").pressAndReleaseKeys(VK_ENTER);
        // Returns 1 of the 3 withdrawn.
        window.table("withdrawalreturndetailTable").enterValue(row(0).column(2), "1");
        window.button("saveButton").click();
        assertThat(value("SELECT CONCAT(r.ReturnNo, r.SiteCode, d.WithdrawalID, d.Quantity) FROM withdrawalreturn r JOIN withdrawalreturndetail d USING (ReturnNo)"))
                .isEqualTo("WR000001S111");
        print();
        // 10 received, less 3 on DR1, plus 1 returned, gives 8.
        assertStock("S1", 8, "WR000001");
        // The stock card of another site does not show the return.
        assertStock("S2", 0);
    }

    @Test
    void transfer() throws Exception {
        start("Transfer");
        pick("siteCode1Field", "Site List", "S1");
        pick("siteCode2Field", "Site List", "S2");
        addItem(10);
        JTableFixture lines = window.table("transferTable");
        lines.enterValue(row(0).column(1), "11");
        window.button("saveButton").click();
        // The transfer's source site S1 has only the 10 received, so 11 is refused as in
        // withdrawal().
        expectMessage("Only 10.0 of Rebar, 10mm available at Main Yard.");
        lines.enterValue(row(0).column(1), "2");
        window.button("saveButton").click();
        // The expected string is TR000001, from S1 to S2, item I1, quantity 2.
        assertThat(value("SELECT CONCAT(t.TransferNo, t.SiteCode1, t.SiteCode2, d.ItemCode, d.Quantity) FROM transfersummary t JOIN transfer d USING (TransferNo)"))
                .isEqualTo("TR000001S1S2I12");
        print();
        // Stock is 10 - 2 = 8 at S1 and 0 + 2 = 2 at S2, and both cards list TR000001.
        assertStock("S1", 8, "TR000001");
        assertStock("S2", 2, "TR000001");
    }

    @Test
    void adjustment() throws Exception {
        start("Inventory Adjustment");
        // Adds the COUNT adjustment type that adjust() picks, since start() does not seed one.
        execute("INSERT INTO adjustmenttype (TypeCode, TypeDescription, Status, CreatedID, CreatedDate) VALUES ('COUNT', 'Physical Count', 'A', 'admin', NOW())");
        // +4 on the 10 available gives 14; the second document then takes 1 off those 14.
        adjust("4", 10);
        assertStock("S1", 14);
        // addButton opens a fresh document for the second adjustment.
        window.button("addButton").click();
        adjust("-1", 14);
        // Adjustments are stored as receiving reports of type ADJUSTMENT. For each document, the
        // expected string joins its number, type COUNT and signed quantity, then 1 when its
        // supplier is ADJUSTMENT and its amount is zero.
        assertThat(value("SELECT GROUP_CONCAT(r.ReceivingNo, r.AdjustmentTypeCode, d.ReceivedQuantity, r.SupplierCode = 'ADJUSTMENT' AND d.Amount = 0 ORDER BY r.ReceivingNo)"
                + " FROM receivingsummary r JOIN receiving d USING (ReceivingNo) WHERE r.TypeCode = 'ADJUSTMENT'")).isEqualTo("AJ000001COUNT41,AJ000002COUNT-11");
        print();
        // 10 + 4 - 1 = 13, with both adjustment numbers on the printed card.
        assertStock("S1", 13, "AJ000001", "AJ000002");
    }

    @Test
    void aSiteWhoseCodeHasAnApostropheListsWhatIsAvailableThere() {
        start("Transfer");
        execute("INSERT INTO site (SiteCode, SiteName, AreaCode, CompanyName, Address1, ReturnCopy, CounterCopy, Status, CreatedID, CreatedDate)"
                + " VALUES ('ST JOHN''S', 'St John''s Yard', 'CEB', 'Acme Builders', 'Cebu City', 1, 1, 'A', 'admin', NOW());"
                + "UPDATE receivingsummary SET SiteCode = 'ST JOHN''S'");
        // The site is chosen by part of its name; addItem then requires the 10 of I1 to be listed
        // as available there.
        pick("siteCode1Field", "Site List", "John");
        addItem(10);
    }

    /**
     * Fills one adjustment, with type COUNT, site S1 and item I1 at the given availability, then
     * types the signed quantity into column 1 and saves.
     */
    private void adjust(String quantity, double available) {
        pick("adjustmentTypeField", "Adjustment Type List", "COUNT");
        pick("siteCodeField", "Site List", "S1");
        addItem(available);
        window.table("receivingTable").enterValue(row(0).column(1), quantity);
        window.button("saveButton").click();
    }

    /** Starts logged in with the stock received, opens the form from the Inventory menu and adds a document. */
    private void start(String form) {
        startLoggedIn();
        // RR1 receives 10 of I1 at 80 and 10 of I2 at 200 at S1, dated today; every test in this
        // class starts from this stock.
        execute("INSERT INTO receivingsummary (ReceivingNo, ActualReceivedDate, SupplierCode, SiteCode, CreatedID, CreatedDate) VALUES ('RR1', CURDATE(), 'SUP1', 'S1', 'admin', NOW());"
                + "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Price, CreatedID, CreatedDate) VALUES ('RR1', 'I1', 10, 80, 'admin', NOW()), ('RR1', 'I2', 10, 200, 'admin', NOW())");
        menu("Inventory", form);
        window.button("addButton").click();
    }

    private void pick(String field, String list, String filter) {
        // Each lookup field is a panel with its own selectButton.
        window.panel(field).button("selectButton").click();
        dialog(list).textBox().enterText(filter).pressAndReleaseKeys(VK_ENTER);
    }

    /** Adds I1 from the site's item list, which shows what is available of it. */
    private void addItem(double available) {
        window.button("addItemButton").click();
        DialogFixture items = dialog("Item List");
        items.textBox().enterText("Rebar");
        // Column 4 of the first filtered row holds the quantity available, read on the event
        // dispatch thread; Enter then takes the item as a line.
        assertThat(onEdt(() -> items.table().target().getValueAt(0, 4))).isEqualTo(available);
        items.textBox().pressAndReleaseKeys(VK_ENTER);
    }

    private void print() {
        window.button("printButton").click();
        // Printing opens a JasperViewer frame, which is closed before the next step.
        frame("JasperViewer").close();
    }

    /**
     * I1's stock at the site, as common.Inventory, the Inventory report, its stock card and its total stocks give it;
     * the printed stock card lists the movements.
     */
    private void assertStock(String site, double quantity, String... movements) throws Exception {
        // Uses a fresh EntityManager inside a transaction that is rolled back, so nothing the
        // check does is kept.
        EntityManager em = TestDatabase.entityManager();
        em.getTransaction().begin();
        assertThat(Inventory.getAvailableQuantity("I1", site, em)).isEqualTo(quantity);
        em.getTransaction().rollback();
        menu("Inventory", "Reports", "Inventory");
        // The report frame is found among the open windows by its type, form.report.Inventory.
        JInternalFrameFixture report = new JInternalFrameFixture(robot, robot.finder().findByType(form.report.Inventory.class));
        report.panel("siteCodeField").button("selectButton").click();
        dialog("Site List").textBox().enterText(site).pressAndReleaseKeys(VK_ENTER);
        report.button("reloadButton").click();
        JTableFixture rows = report.table("resultTable");
        // The row is found by its I1 cell rather than by a fixed index.
        int i1 = rows.cell("I1").row();
        assertThat(onEdt(() -> rows.target().getValueAt(i1, 3))).isEqualTo(quantity);
        rows.selectRows(i1);
        report.button("viewStockCardButton").click();
        JTable card = dialog("Stock Card").table().target();
        // Column 6 of the last row is the running balance; a card with no rows counts as 0.0, as
        // for S2 in withdrawalReturn.
        assertThat(onEdt(() -> card.getRowCount() == 0 ? 0.0 : card.getValueAt(card.getRowCount() - 1, 6))).isEqualTo(quantity);
        dialog("Stock Card").textBox().pressAndReleaseKeys(VK_ESCAPE);
        report.button("viewTotalStocks").click();
        DialogFixture total = dialog("Rebar 10mm");
        // The total-stocks dialog lists site names, so the site's name is looked up to find its
        // row.
        int row = total.table().cell((String) value("SELECT SiteName FROM site WHERE SiteCode = ?", site)).row();
        assertThat(onEdt(() -> total.table().target().getValueAt(row, 1))).isEqualTo(quantity);
        total.textBox().pressAndReleaseKeys(VK_ESCAPE);
        // The printed stock card is checked only when movements are given.
        if (movements.length > 0) {
            report.button("printStockCardButton").click();
            assertThat(report()).contains(movements);
        }
        report.close();
    }
}
