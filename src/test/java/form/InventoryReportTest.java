/*
 * Drives Inventory > Reports > Inventory on receipts that open() inserts before each test. The
 * tests cover stock on hand at Main Yard with its filter, total, clipboard copy and printout, then
 * an item's stock card with the running balance, then the item's stock at every site. The last two
 * cover codes that contain an apostrophe, one on an item and one on a site. open() logs in, seeds
 * the receipts and picks Main Yard through the site lookup.
 */
package form;

import static java.awt.event.KeyEvent.VK_ENTER;
import static java.awt.event.KeyEvent.VK_ESCAPE;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.swing.data.TableCell.row;
import static support.TestDatabase.execute;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import org.assertj.swing.fixture.DialogFixture;
import org.junit.jupiter.api.Test;

import support.GuiTest;

/** Inventory > Reports > Inventory: the stock on hand of a site, an item's stock card and its stock at every site. */
class InventoryReportTest extends GuiTest {

    /** Received: 5 Rebar and 3 Cement at Main Yard, 2 Rebar at North Yard. */
    void open() {
        startLoggedIn();
        // RR-1 at S1 holds 5 of I1 at 100 and 3 of I2 at 250; RR-2 at S2 holds 2 of I1. Their
        // receipt numbers are DR-7 and DR-8.
        execute("INSERT INTO receivingsummary (ReceivingNo, ReceiptNo, ActualReceivedDate, SupplierCode, SiteCode, CreatedID, CreatedDate)"
                + " VALUES ('RR-1', 'DR-7', CURDATE(), 'SUP1', 'S1', 'admin', NOW()), ('RR-2', 'DR-8', CURDATE(), 'SUP1', 'S2', 'admin', NOW());"
                + "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Price, CreatedID, CreatedDate)"
                + " VALUES ('RR-1', 'I1', 5, 100, 'admin', NOW()), ('RR-1', 'I2', 3, 250, 'admin', NOW()), ('RR-2', 'I1', 2, 100, 'admin', NOW())");
        menu("Inventory", "Reports", "Inventory");
        window.panel("siteCodeField").button("selectButton").click();
        dialog("Site List").textBox().enterText("main").pressAndReleaseKeys(VK_ENTER);
    }

    @Test
    void aSiteShowsItsStockOnHandWhichFiltersCopiesAndPrints() throws Exception {
        open();
        // I2 is row 0 and I1 is row 1, the row the later tests select.
        window.table("resultTable").requireContents(new String[][] {
            {"Materials", "I2", "Cement ", "3.00", "PC"}, {"Materials", "I1", "Rebar 10mm", "5.00", "PC"}});
        // 3 + 5 = 8.
        window.textBox("totalField").requireText("8.00");
        window.textBox("filterField").click().setText("rebar");
        window.button("filterButton").click();
        window.table("resultTable").requireRowCount(1);
        // The total follows the filter, so only Rebar's 5 remains.
        window.textBox("totalField").requireText("5.00");
        window.button("copyButton").click();
        // The copy is tab-separated with a header line and holds the raw 5.0, not the formatted
        // 5.00.
        assertThat(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor))
                .isEqualTo("Group\tCode\tDescription\tQuantity\tUnit\nMaterials\tI1\tRebar 10mm\t5.0\tPC\n");
        window.button("printButton").click();
        // Only the filtered row reaches the printout.
        assertThat(report()).contains("Rebar 10mm", "5.00").doesNotContain("Cement");
    }

    @Test
    void anItemsStockCardListsItsMovementsAtTheSiteWithTheRunningBalance() throws Exception {
        open();
        // A withdrawal of Rebar at North Yard, returned there.
        execute("INSERT INTO transactiontype (TypeCode, CreatedID, CreatedDate) VALUES ('WD', 'admin', NOW());"
                + "INSERT INTO withdrawalsummary (WithdrawalNo, CustomerCode, SiteCode, TypeCode, DocumentDate, DeliveryDate, CreatedID, CreatedDate)"
                + " VALUES ('WD-1', 'P1', 'S2', 'WD', CURDATE(), CURDATE(), 'admin', NOW());"
                + "INSERT INTO withdrawal (WithdrawalID, WithdrawalNo, ItemCode, SiteCodeDetail, ReleasedQuantity, Price, CreatedID, CreatedDate)"
                + " VALUES (1, 'WD-1', 'I1', 'S2', 1, 100, 'admin', NOW());"
                + "INSERT INTO withdrawalreturn (ReturnNo, CustomerCode, SiteCode, ReturnDate, CreatedID, CreatedDate) VALUES ('RT-1', 'P1', 'S2', CURDATE(), 'admin', NOW());"
                + "INSERT INTO withdrawalreturndetail (ReturnNo, WithdrawalID, Quantity) VALUES ('RT-1', 1, 1)");
        // Row 1 is I1 at Main Yard; the withdrawal and the return are at North Yard, so this card
        // lists only RR-1.
        window.table("resultTable").selectRows(1);
        window.button("viewStockCardButton").click();
        DialogFixture card = dialog("Stock Card");
        card.table("table").requireRowCount(1);
        card.table("table").requireCellValue(row(0).column(0), "RR-1");
        // Column 6 is the running balance: 5 after the single receipt.
        card.table("table").requireCellValue(row(0).column(6), "5.00");
        card.textBox().pressAndReleaseKeys(VK_ESCAPE);
        window.button("printStockCardButton").click();
        // The printout also shows the supplier's name and receipt number DR-7, and leaves out
        // North Yard's return RT-1.
        assertThat(report()).contains("RR-1", "Steel Supply Co", "DR-7", "5.00").doesNotContain("RT-1");
    }

    @Test
    void anItemsStockIsShownForEverySite() {
        open();
        window.table("resultTable").selectRows(1);
        window.button("viewTotalStocks").click();
        // Every site is listed, North Yard included, with 5 at Main Yard and 2 at North Yard.
        dialog("Rebar 10mm").table("table").requireContents(new String[][] {{"Main Yard", "5.00"}, {"North Yard", "2.00"}});
    }

    @Test
    void anItemWhoseCodeHasAFootMarkShowsItsStockCardAndItsStockAtEverySite() {
        open();
        // The doubled quote is SQL for one quote, so the code and specs end in a foot mark; 4 of
        // this item are added to RR-1 at Main Yard.
        execute("INSERT INTO item (ItemCode, ItemDesc, ItemSpecs, ItemGroupCode, BuyUnit, UseUnit, Conversion, SellingPrice, Status, CreatedID, CreatedDate)"
                + " VALUES ('LUMBER 8''', 'Lumber', '2x4x8''', 'MATERIALS', 'PC', 'PC', 1, 90, 'A', 'admin', NOW());"
                + "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Price, CreatedID, CreatedDate) VALUES ('RR-1', 'LUMBER 8''', 4, 90, 'admin', NOW())");
        // Reload picks up the new receipt, after which row 1 is the lumber item.
        window.button("reloadButton").click();
        window.table("resultTable").selectRows(1);
        window.button("viewStockCardButton").click();
        dialog("Stock Card").table("table").requireCellValue(row(0).column(6), "4.00").pressAndReleaseKeys(VK_ESCAPE);
        window.button("viewTotalStocks").click();
        // The dialog title is the description and specs; North Yard shows 0.00 although it
        // received none.
        dialog("Lumber 2x4x8'").table("table").requireContents(new String[][] {{"Main Yard", "4.00"}, {"North Yard", "0.00"}});
    }

    @Test
    void aSiteWhoseCodeHasAnApostropheShowsItsStockOnHand() {
        open();
        // RR-2, the North Yard receipt of 2 I1, is moved to a new site whose code has an
        // apostrophe.
        execute("INSERT INTO site (SiteCode, SiteName, AreaCode, CompanyName, Address1, ReturnCopy, CounterCopy, Status, CreatedID, CreatedDate)"
                + " VALUES ('ST JOHN''S', 'St John''s Yard', 'CEB', 'Acme Builders', 'Cebu City', 1, 1, 'A', 'admin', NOW());"
                + "UPDATE receivingsummary SET SiteCode = 'ST JOHN''S' WHERE ReceivingNo = 'RR-2'");
        window.panel("siteCodeField").button("selectButton").click();
        dialog("Site List").textBox().enterText("john").pressAndReleaseKeys(VK_ENTER);
        // Row 1, column 3 shows the 2 received there in RR-2.
        window.table("resultTable").requireCellValue(row(1).column(3), "2.00");
    }
}
