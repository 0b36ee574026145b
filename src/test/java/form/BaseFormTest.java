/*
 * Drives one purchase order through BaseForm's add, save, edit and cancel buttons in the Purchase
 * Order window. The first save is refused, and the form stays in ADD with Save still enabled.
 * Lookups, a date and one line then fill the order, and it is saved under a generated number. A
 * remark edit is saved, and a later edit is cancelled, which puts the saved remark back and
 * returns the form to NORMAL.
 */
package form;

import static org.assertj.core.api.Assertions.assertThat;

import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.toedter.calendar.JDateChooser;

import org.assertj.swing.data.TableCell;
import org.assertj.swing.fixture.JTableFixture;
import org.junit.jupiter.api.Test;

import support.TestDatabase;

class BaseFormTest extends PurchaseOrderWindow {

    /**
     * Opens the named lookup, types the filter into its text field and presses Enter to choose
     * from the filtered list.
     */
    void pick(String lookup, String title, String filter) {
        open(lookup, title).textBox("textField").enterText(filter).pressAndReleaseKeys(KeyEvent.VK_ENTER);
    }

    @Test
    void aPurchaseOrderIsAddedRefusedSavedEditedAndCancelledThroughTheBaseForm() {
        openPurchaseOrders();

        window.button("addButton").click();
        window.button("saveButton").click();
        expectMessage("Value required for Site");
        assertThat((Object) field(form, "formState")).isEqualTo(BaseForm.FormState.ADD);
        window.button("saveButton").requireEnabled();

        pick("siteCodeField", "Site List", "main");
        pick("supplierCodeField", "Supplier List", "steel");
        // The date chooser has no text fixture here, so its date is set directly on the event
        // dispatch thread.
        onEdt(() -> {
            ((JDateChooser) field(form, "purchasingDateField")).setDate(new Date());
            return null;
        });
        window.button("addItemButton").click();
        dialog("Item List").textBox("textField").enterText("cement").pressAndReleaseKeys(KeyEvent.VK_ENTER);
        JTableFixture lines = window.table("purchasingTable");
        // The quantity is typed with a thousands separator and read as 1500; with a price of 250
        // the line is worth 1500 x 250 = 375000.
        lines.enterValue(TableCell.row(0).column(2), "1,500");
        lines.enterValue(TableCell.row(0).column(5), "250");
        window.button("saveButton").click();

        // The expected number is "PO", then the two-digit year and month, then the first sequence,
        // 000001.
        String number = "PO" + new SimpleDateFormat("yyMM").format(new Date()) + "-000001";
        window.textBox("purchasingNoField").requireText(number);
        window.table("summaryTable").requireRowCount(1);
        assertThat(TestDatabase.value("SELECT OrderQuantity * Price FROM purchasing WHERE PurchasingNo = ?", number)).isEqualTo(375000.0);

        window.button("editButton").click();
        window.textBox("remarksField").enterText("urgent");
        window.button("saveButton").click();
        assertThat(TestDatabase.value("SELECT Remarks FROM purchasingsummary WHERE PurchasingNo = ?", number)).isEqualTo("urgent");

        window.button("editButton").click();
        window.textBox("remarksField").deleteText().enterText("later");
        // Cancel drops the unsaved "later" and shows the stored "urgent" again.
        window.button("cancelButton").click();
        window.textBox("remarksField").requireText("urgent");
        assertThat((Object) field(form, "formState")).isEqualTo(BaseForm.FormState.NORMAL);
    }
}
