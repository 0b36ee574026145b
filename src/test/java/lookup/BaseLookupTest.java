package lookup;

import static org.assertj.core.api.Assertions.assertThat;

import form.PurchaseOrderWindow;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import org.assertj.swing.data.TableCell;
import org.assertj.swing.fixture.DialogFixture;
import org.junit.jupiter.api.Test;

import support.TestDatabase;

class BaseLookupTest extends PurchaseOrderWindow {

    String text(String lookup) {
        return onEdt(() -> ((JTextField) field(field(form, lookup), "textField")).getText());
    }

    @Test
    void aLookupListsItsRowsFiltersThemAndPutsThePickedOneInItsField() {
        openPurchaseOrders();
        window.button("addButton").click();

        DialogFixture sites = open("siteCodeField", "Site List");
        sites.table("table").requireRowCount(2);
        sites.textBox("textField").enterText("north");
        sites.table("table").requireRowCount(1);
        sites.textBox("textField").pressAndReleaseKeys(KeyEvent.VK_ENTER);
        assertThat(text("siteCodeField")).isEqualTo("North Yard");

        DialogFixture suppliers = open("supplierCodeField", "Supplier List");
        suppliers.table("table").cell(TableCell.row(0).column(1)).doubleClick();
        assertThat(text("supplierCodeField")).isEqualTo("Steel Supply Co");
        open("supplierCodeField", "Supplier List").textBox("textField").pressAndReleaseKeys(KeyEvent.VK_ESCAPE);
        assertThat(text("supplierCodeField")).isEqualTo("Steel Supply Co");

        DialogFixture items = open("itemCodeFilter", "Item List");
        items.table("table").requireRowCount(3);
        items.textBox("textField").enterText("r");
        items.table("table").requireRowCount(2);
        items.textBox("textField").enterText("&10m");
        items.table("table").requireRowCount(1);
        items.textBox("textField").pressAndReleaseKeys(KeyEvent.VK_ENTER);
        assertThat(text("itemCodeFilter")).isEqualTo("Rebar, 10mm");
        window.button("cancelButton").click();
    }

    @Test
    void aLookupInViewModeShowsThePanelOfItsEntity() {
        openPurchaseOrders();
        TestDatabase.execute("INSERT INTO purchasingsummary (PurchasingNo, SupplierCode, SiteCode, PurchasingDate, CreatedID, CreatedDate)"
                + " VALUES ('PO-1', 'SUP1', 'S2', CURDATE(), 'admin', NOW());"
                + "INSERT INTO purchasing (PurchasingNo, ItemCode, OrderQuantity, Price, CreatedID, CreatedDate) VALUES ('PO-1', 'I1', 1, 1, 'admin', NOW())");
        window.button("filterButton").click();
        window.table("summaryTable").cell(TableCell.row(0).column(0)).click();
        assertThat(text("siteCodeField")).isEqualTo("North Yard");

        DialogFixture view = open("siteCodeField", "");
        assertThat(view.textBox("siteNameField").text()).isEqualTo("North Yard");
        assertThat(view.comboBox("statusField").selectedItem()).isEqualTo("Active");
        view.close();
    }
}
