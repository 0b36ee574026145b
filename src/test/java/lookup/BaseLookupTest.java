/*
 * Drives lookup dialogs through a purchase-order form and on their own, checking how many rows
 * each lists, how typing narrows them and what a pick writes back into the lookup's field. Each
 * test prepares its data by logging in on a reset database or opening purchase orders, then adds
 * rows with TestDatabase.execute. text() reads what a lookup shows, and show() builds, loads and
 * displays a dialog that no form opens, handing back its table.
 */
package lookup;

import static java.awt.event.KeyEvent.VK_ESCAPE;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.swing.data.TableCell.row;

import form.PurchaseOrderWindow;

import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import javax.persistence.EntityManager;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.assertj.swing.data.TableCell;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JTableFixture;
import org.junit.jupiter.api.Test;

import support.TestDatabase;

class BaseLookupTest extends PurchaseOrderWindow {

    /**
     * Goes from the form to the named lookup, then to that lookup's own textField, through
     * GuiTest.field, which also searches superclasses. The text is read on the event thread.
     */
    String text(String lookup) {
        return onEdt(() -> ((JTextField) field(field(form, lookup), "textField")).getText());
    }

    @Test
    void aLookupListsItsRowsFiltersThemAndPutsThePickedOneInItsField() {
        openPurchaseOrders();
        window.button("addButton").click();

        DialogFixture sites = open("siteCodeField", "Site List");
        sites.table("table").requireRowCount(2);
        // Typing narrows the site list from 2 rows to 1, and Enter then takes the row that is
        // left.
        sites.textBox("textField").enterText("north");
        sites.table("table").requireRowCount(1);
        sites.textBox("textField").pressAndReleaseKeys(KeyEvent.VK_ENTER);
        assertThat(text("siteCodeField")).isEqualTo("North Yard");

        DialogFixture suppliers = open("supplierCodeField", "Supplier List");
        // A double-click on a row's cell picks that row, as Enter does.
        suppliers.table("table").cell(TableCell.row(0).column(1)).doubleClick();
        assertThat(text("supplierCodeField")).isEqualTo("Steel Supply Co");
        // Reopening the lookup and pressing Escape must leave the earlier pick in the field.
        open("supplierCodeField", "Supplier List").textBox("textField").pressAndReleaseKeys(KeyEvent.VK_ESCAPE);
        assertThat(text("supplierCodeField")).isEqualTo("Steel Supply Co");

        DialogFixture items = open("itemCodeFilter", "Item List");
        items.table("table").requireRowCount(3);
        items.textBox("textField").enterText("r");
        items.table("table").requireRowCount(2);
        // enterText types after what is already there, so the field now holds "r&10m", and only
        // one of the two remaining rows still matches.
        items.textBox("textField").enterText("&10m");
        items.table("table").requireRowCount(1);
        items.textBox("textField").pressAndReleaseKeys(KeyEvent.VK_ENTER);
        assertThat(text("itemCodeFilter")).isEqualTo("Rebar, 10mm");
        window.button("cancelButton").click();
    }

    @Test
    void aLookupInViewModeShowsThePanelOfItsEntity() {
        openPurchaseOrders();
        // PO-1 is booked at site S2, so once filterButton lists it and its row is selected, the
        // site field must show North Yard.
        TestDatabase.execute("INSERT INTO purchasingsummary (PurchasingNo, SupplierCode, SiteCode, PurchasingDate, CreatedID, CreatedDate)"
                + " VALUES ('PO-1', 'SUP1', 'S2', CURDATE(), 'admin', NOW());"
                + "INSERT INTO purchasing (PurchasingNo, ItemCode, OrderQuantity, Price, CreatedID, CreatedDate) VALUES ('PO-1', 'I1', 1, 1, 'admin', NOW())");
        window.button("filterButton").click();
        window.table("summaryTable").cell(TableCell.row(0).column(0)).click();
        assertThat(text("siteCodeField")).isEqualTo("North Yard");

        // In view mode the lookup opens a dialog that shows its entity's fields rather than a
        // list. That dialog's title is empty, so it is found by "".
        DialogFixture view = open("siteCodeField", "");
        assertThat(view.textBox("siteNameField").text()).isEqualTo("North Yard");
        assertThat(view.comboBox("statusField").selectedItem()).isEqualTo("Active");
        view.close();
    }

    /** Loads and shows a lookup dialog that no form opens, as a form would, and returns its table. */
    JTableFixture show(Callable<LookupDialog> create) {
        // The dialog is built on the event thread. Loading and showing are queued with
        // invokeLater, so the test thread does not wait for setVisible to return and can look up
        // the dialog by its title, waiting up to 20 seconds.
        LookupDialog dialog = onEdt(create);
        SwingUtilities.invokeLater(() -> {
            dialog.loadData();
            dialog.setVisible(true);
        });
        return dialog(dialog.getTitle()).table("table");
    }

    @Test
    void theLookupsNoFormOpensListWhatTheirArgumentsAsk() {
        startLoggedIn();
        // The codes contain an apostrophe, doubled here in SQL, so each dialog's arguments must
        // reach its query without breaking it.
        TestDatabase.execute("INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES ('O''NEIL', 'O''Neil Hardware', 'A', 'admin', NOW());"
                + "INSERT INTO receivingsummary (ReceivingNo, ActualReceivedDate, SupplierCode, SiteCode, Status, CreatedID, CreatedDate) VALUES ('RR1', CURDATE(), 'O''NEIL', 'S1', 'A', 'admin', NOW());"
                + "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Price, Amount, CreatedID, CreatedDate) VALUES ('RR1', 'I1', 10, 100, 1000, 'admin', NOW());"
                + "INSERT INTO withdrawalsummary (WithdrawalNo, CustomerCode, SiteCode, TypeCode, DocumentDate, DeliveryDate, Status, CreatedID, CreatedDate) VALUES ('O''NEIL-1', 'P1', 'S1', 'WITHDRAWAL', CURDATE(), CURDATE(), 'A', 'admin', NOW());"
                + "INSERT INTO withdrawal (WithdrawalID, WithdrawalNo, ItemCode, SiteCodeDetail, ReleasedQuantity, Price, Percentage4, Amount, CreatedID, CreatedDate) VALUES (1, 'O''NEIL-1', 'I1', 'S1', 2, 100, 0.5, 200, 'admin', NOW());"
                + "INSERT INTO withdrawalreturn (ReturnNo, CustomerCode, SiteCode, ReturnDate, CreatedID, CreatedDate) VALUES ('WR1', 'P1', 'S1', CURDATE(), 'admin', NOW());"
                + "INSERT INTO withdrawalreturndetail (ReturnNo, WithdrawalID, Quantity) VALUES ('WR1', 1, 1);"
                + "INSERT INTO division (DivisionCode, DivisionName, CreatedID, CreatedDate) VALUES ('D1', 'Civil', 'admin', NOW()), ('D2', 'Electrical', 'admin', NOW())");
        EntityManager em = TestDatabase.entityManager();
        // The return of 1 of the 2 delivered is credited at the delivery's price, leaving 100.
        show(() -> new DeliveryReceiptDetailsDialog(null, "O'NEIL-1", em)).requireCellValue(row(1).column(5), "100.00").pressAndReleaseKeys(VK_ESCAPE);
        // RR1's one line is 10 at 100, so its amount reads 1,000.00.
        show(() -> new ReceivingsummaryDialogForPayment(null, "O'NEIL", null, em)).requireCellValue(row(0).column(3), "1,000.00").pressAndReleaseKeys(VK_ESCAPE);
        show(() -> new MemoReceivingDialog(null, "NULL", "O'NEIL", null, em)).requireCellValue(row(0).column(5), "1,000.00").pressAndReleaseKeys(VK_ESCAPE);
        // The only withdrawal is at site S1, so asking for S2 with P1 lists no rows.
        show(() -> new WithdrawalsummaryDialog(null, "S2", "P1", null, em)).requireRowCount(0).pressAndReleaseKeys(VK_ESCAPE);
        // The extra condition is passed as SQL text and keeps only D2 of the two divisions.
        show(() -> new DivisionDialog(null, "AND DivisionCode = 'D2' ", em)).requireContents(new String[][] {{"D2", "Electrical"}});
    }
}
