/*
 * Tests the trade masters by filling each master's panel fields, saving records, editing them and
 * reading them back from both the form's table and the database. The jobs helper takes the
 * master's field and text pairs and builds two numbered records, then a saved edit, a cancelled
 * edit and, if a message is given, a record missing one field. Tests chain masters so that records
 * saved by one are picked in the next one's lookups, and most finish by finding a new record in a
 * Purchase Order lookup. Text is set on the event thread, and lookups are filled through their
 * dialogs.
 */
package form.master;

import static org.assertj.core.api.Assertions.assertThat;

import form.BaseForm;
import form.transaction.PurchaseEntry;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;
import lookup.LookupDialog;

import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.data.TableCell;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JTableFixture;
import org.junit.jupiter.api.Test;

import support.GuiTest;
import support.TestDatabase;

/**
 * The masters Item, Discount, Item Group, Unit of Measure, Supplier, Customer, Project, Site and Bank.
 */
class TradeMastersTest extends GuiTest {

    @Test
    void bank() {
        startLoggedIn();
        // Code B and name Bank give records B1/Bank1 and B2/Bank2; the refused record has code B3
        // and no name.
        jobs("Bank", "bankPanel", "SELECT BankName FROM Bank WHERE BankCode = ?", "bankNameField", "Value required for Name",
                "bankCodeField", "B", "bankNameField", "Bank");
    }

    @Test
    void aNewSupplierNeedsACodeAndShowsInThePurchaseOrderLookup() {
        startLoggedIn();
        // Here the code is the missing field, so the refused record carries only the name Vendor3.
        jobs("Supplier", "supplierPanel", "SELECT SupplierName FROM supplier WHERE SupplierCode = ?", "supplierCodeField", "Value required for Code",
                "supplierCodeField", "V", "supplierNameField", "Vendor");
        lookupShows(purchaseOrder(), "supplierCodeFilter", "Vendor2");
    }

    @Test
    void aNewCustomerIsPickedForANewProjectThatShowsInThePurchaseOrderLookup() {
        startLoggedIn();
        // The Customer master's records are read back by AreaCode from the area table; the refused
        // record leaves out the area name.
        jobs("Customer", "customerPanel", "SELECT CustomerName FROM area WHERE AreaCode = ?", "areaNameField", "Value required for Area",
                "customerCodeField", "C", "customerNameField", "Client", "areaNameField", "Cebu");
        // With no message, Project skips the refused record; its area lookup picks C2, saved just
        // above.
        jobs("Project", "projectPanel", "SELECT CustomerName FROM customer WHERE CustomerCode = ?", null, null,
                "customerCodeField", "J", "customerNameField", "Job", "areaCodeField", "C2");
        // J2 holds area C2, then 0 and 0, which concatenate to C200.
        assertThat(TestDatabase.value("SELECT CONCAT(AreaCode, PaidAmount, ParNo) FROM customer WHERE CustomerCode = 'J2'")).isEqualTo("C200");
        lookupShows(purchaseOrder(), "ProjectFilter", "Job2");
    }

    @Test
    void aNewSiteShowsInThePurchaseOrderLookup() {
        startLoggedIn();
        jobs("Site", "sitePanel", "SELECT SiteName FROM site WHERE SiteCode = ?", "areaCodeField", "Value required for Area",
                "siteCodeField", "Y", "siteNameField", "Yard", "areaCodeField", "CEB");
        lookupShows(purchaseOrder(), "siteCodeFilter", "Yard2");
    }

    @Test
    void aNewGroupAndUnitArePickedForANewItemThatShowsInThePurchaseOrderLookup() {
        startLoggedIn();
        jobs("Item Group", "itemgroupPanel", "SELECT ItemGroupDesc FROM itemgroup WHERE ItemGroupCode = ?", "itemGroupDescField", "Value required for Description",
                "itemGroupCodeField", "G", "itemGroupDescField", "Group");
        jobs("Unit of Measure", "unitofmeasurePanel", "SELECT UnitOfMeasureDesc FROM unitofmeasure WHERE UnitOfMeasureCode = ?", "unitOfMeasureDescField", "Value required for Description",
                "unitOfMeasureCodeField", "U", "unitOfMeasureDescField", "Unit");
        // The group and units picked here are G2, U1 and U2, saved by the two jobs above.
        jobs("Item", "itemPanel", "SELECT ItemDesc FROM item WHERE ItemCode = ?", "itemDescField", "Value required for Item Description",
                "itemCodeField", "T", "itemDescField", "Thing", "itemGroupCodeField", "G2", "buyUnitField", "U1", "useUnitField", "U2");
        lookupShows(purchaseOrder(), "itemCodeFilter", "Thing2");
    }

    @Test
    void discountListsAndAddsOnlyDiscountsAndItemTheOthers() {
        startLoggedIn();
        // D1 is put straight into the DISCOUNT group, which the Item list must leave out.
        TestDatabase.execute("INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, BuyUnit, UseUnit, Conversion, Status, CreatedID, CreatedDate)"
                + " VALUES ('D1', 'Rebate', 'DISCOUNT', 'PC', 'PC', 1, 'A', 'admin', NOW())");
        BaseForm item = open("Item");
        // Only E1, I1 and I2 appear in the Item form's code column, so D1 is absent.
        assertThat(Arrays.stream(new JTableFixture(robot, (JTable) field(item, "baseTable")).contents()).map(row -> row[0])).containsExactly("E1", "I1", "I2");
        BaseForm discount = open("Discount");
        JTableFixture discounts = new JTableFixture(robot, (JTable) field(discount, "baseTable"));
        discounts.requireContents(new String[][] {{"D1", "Rebate", "Active"}});
        // D2, saved through the Discount form, gets group DISCOUNT even though no group field is
        // filled.
        save(discount, field(discount, "itemPanel"), "itemCodeField", "D2", "itemDescField", "Less", "buyUnitField", "PC", "useUnitField", "PC");
        assertThat(TestDatabase.value("SELECT ItemGroupCode FROM item WHERE ItemCode = 'D2'")).isEqualTo("DISCOUNT");

        // "Re" matches Rebate only, so D2, named Less, drops out.
        type(field(discount, "filterField"), "Re");
        press(field(discount, "loadButton"));
        discounts.requireContents(new String[][] {{"D1", "Rebate", "Active"}});
    }

    /**
     * The jobs of a master on two records made from the field and text pairs (the first two texts
     * get the suffixes 1 and 2): both added, saved and listed; the first edited and saved, then
     * edited and cancelled; a record lacking one field refused with the message.
     */
    private void jobs(String menu, String panelName, String nameSql, String missingField, String message, String... fieldsAndTexts) {
        BaseForm form = open(menu);
        Object panel = field(form, panelName);
        for (String n : new String[] {"1", "2"}) {
            // The suffixes go on a copy, so each round starts from the unsuffixed texts: B becomes
            // B1, then B2, not B12.
            String[] record = fieldsAndTexts.clone();
            record[1] += n;
            record[3] += n;
            save(form, panel, record);
        }
        String code = fieldsAndTexts[1] + "1";
        String name = fieldsAndTexts[3] + "1";
        // The second record is checked by its code, both in the database and in the table's column
        // 1.
        assertThat(TestDatabase.value(nameSql, fieldsAndTexts[1] + "2")).isEqualTo(fieldsAndTexts[3] + "2");
        JTableFixture table = new JTableFixture(robot, (JTable) field(form, "baseTable"));
        table.requireCellValue(TableCell.row(table.cell(fieldsAndTexts[1] + "2").row()).column(1), fieldsAndTexts[3] + "2");

        table.cell(code).click();
        press(field(form, "editButton"));
        // The field named at index 2 is the one edited: for example, Bank1 becomes Bank1X and is
        // saved, then Bank1Y is cancelled.
        fill(panel, fieldsAndTexts[2], name + "X");
        press(field(form, "saveButton"));
        press(field(form, "editButton"));
        fill(panel, fieldsAndTexts[2], name + "Y");
        press(field(form, "cancelButton"));
        // After the cancel, the database, the table and the panel all hold the saved X edit.
        assertThat(TestDatabase.value(nameSql, code)).isEqualTo(name + "X");
        table.requireCellValue(TableCell.row(table.cell(code).row()).column(1), name + "X");
        assertThat(((JTextField) field(panel, fieldsAndTexts[2])).getText()).isEqualTo(name + "X");

        if (message != null) {
            press(field(form, "addButton"));
            for (int i = 0; i < fieldsAndTexts.length; i += 2) {
                if (!fieldsAndTexts[i].equals(missingField)) {
                    // Every field but the missing one is filled; the first two texts get suffix 3,
                    // and later ones, such as lookup codes, are used as given.
                    fill(panel, fieldsAndTexts[i], fieldsAndTexts[i + 1] + (i < 4 ? "3" : ""));
                }
            }
            press(field(form, "saveButton"));
            // The message must name the missing value, for example "Value required for Name" for
            // Bank.
            expectMessage(message);
            // Cancel leaves the form ready for the next jobs or menu.
            press(field(form, "cancelButton"));
        }
    }

    /** Opens Masters > menu. */
    private BaseForm open(String menu) {
        // Item, Item Group, Discount and Unit of Measure sit under Masters > Item, and the rest
        // directly under Masters.
        menu(menu.startsWith("Item") || menu.equals("Discount") || menu.equals("Unit of Measure") ? new String[] {"Masters", "Item", menu} : new String[] {"Masters", menu});
        return form(menu);
    }

    private PurchaseEntry purchaseOrder() {
        menu("Purchases", "Purchase Order");
        // Finds the one PurchaseEntry that the menu opened.
        return robot.finder().findByType(PurchaseEntry.class);
    }

    /** Add, the fields filled, Save. */
    private void save(BaseForm form, Object panel, String... fieldsAndTexts) {
        press(field(form, "addButton"));
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            // Pairs come as name then text, so the array must have an even length.
            fill(panel, fieldsAndTexts[i], fieldsAndTexts[i + 1]);
        }
        press(field(form, "saveButton"));
    }

    /** Types the text, or picks in a lookup the first row its filter leaves. */
    private void fill(Object panel, String name, String text) {
        Object f = field(panel, name);
        // A lookup gets the text in its dialog's search box, and Enter picks; a plain field gets
        // its text set directly.
        if (f instanceof BaseLookup) {
            lookup(f).textBox("textField").enterText(text).pressAndReleaseKeys(KeyEvent.VK_ENTER);
        } else {
            type((JTextField) f, text);
        }
    }

    /** Types into a field the form has switched on. */
    private void type(JTextField field, String text) {
        // A disabled field fails here, named by its component name, instead of having its text set
        // anyway.
        assertThat(field.isEnabled()).as(field.getName()).isTrue();
        onEdt(() -> {
            // The text is set without key events, on the event thread as Swing requires.
            field.setText(text);
            return null;
        });
    }

    private void lookupShows(BaseForm form, String name, String text) {
        DialogFixture lookup = lookup(field(form, name));
        lookup.textBox("textField").enterText(text);
        // Exactly one row must match the new record's name; Escape then closes the dialog without
        // picking.
        lookup.table("table").requireRowCount(1);
        lookup.textBox("textField").pressAndReleaseKeys(KeyEvent.VK_ESCAPE);
    }

    private DialogFixture lookup(Object baseLookup) {
        // After the select button, waits up to 20 seconds for whichever lookup dialog is showing.
        press(field(baseLookup, "selectButton"));
        return WindowFinder.findDialog(new GenericTypeMatcher<LookupDialog>(LookupDialog.class) {
            @Override
            protected boolean isMatching(LookupDialog dialog) {
                return dialog.isShowing();
            }
        }).withTimeout(20, TimeUnit.SECONDS).using(robot);
    }
}
