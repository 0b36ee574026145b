/*
 * Exercises the Sales menu through the GUI. In Bill of Quantities, a project's details get
 * material and equipment lines, are saved and cancelled, and are printed in three reports. An
 * older estimate form that no menu opens is placed on the desktop by hand to test its search. In
 * Project Accomplishment, a project's PAR number is raised and printed. Each test logs in and
 * inserts its rows with SQL, then checks the on-screen tables and, where it matters, database
 * values.
 */
package form;

import static java.awt.event.KeyEvent.VK_ENTER;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.swing.data.TableCell.row;
import static support.TestDatabase.execute;
import static support.TestDatabase.value;


import org.assertj.swing.fixture.JTableFixture;
import org.junit.jupiter.api.Test;

import support.GuiTest;

/** The Sales menu: Bill of Quantities and Project Accomplishment. */
class SalesMenuTest extends GuiTest {

    @Test
    void billOfQuantities() {
        startLoggedIn();
        // The division and the two equipment items give the detail row's division text and the
        // Equipment tab's lookup something to find; Backhoe's selling price of 1000 feeds the
        // saved total below.
        execute("INSERT INTO division (DivisionCode, DivisionName, Status, CreatedID, CreatedDate) VALUES ('D1', 'Concrete Works', 'A', 'admin', NOW());"
                + "INSERT INTO itemgroup (ItemGroupCode, Inventory, Category, Status, CreatedID, CreatedDate) VALUES ('EQUIPMENT', 0, 'Equipment', 'A', 'admin', NOW());"
                + "INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, BuyUnit, UseUnit, SellingPrice, CreatedID, CreatedDate) VALUES"
                + " ('Q1', 'Backhoe', 'EQUIPMENT', 'PC', 'PC', 1000, 'admin', NOW()), ('Q2', 'Mixer', 'EQUIPMENT', 'PC', 'PC', 300, 'admin', NOW())");
        menu("Sales", "Bill of Quantities");
        // Printing before a project is selected only shows a message.
        window.button("printButton").click();
        expectMessage("No Project selected.");
        window.table("summaryTable").selectRows(0);
        window.button("editButton").click();
        window.button("addDetailButton").click();
        JTableFixture boq = window.table("salesordersummaryTable");
        // Values for the first ten columns of the new detail row, in column order.
        String[] values = {"1", "Concrete Works", "Foundation", "Footing", "F1", "cu.m", "10", "100", "50", "20"};
        for (int i = 0; i < values.length; i++) {
            boq.enterValue(row(0).column(i), values[i]);
        }
        // 1,700.00 is 10 × (100 + 50 + 20), the seventh value times the sum of the last three.
        boq.requireCellValue(row(0).column(13), "1,700.00");
        boq.selectRows(0);
        lines("Material", "Rebar", "Cement");
        window.tabbedPane("tabbedPane").selectTab("Equipment");
        lines("Equipment", "Backhoe", "Mixer");
        // Copy duplicates the detail, and the next Add makes a third row; removing row 2 leaves
        // two details that share the item number, division and remarks.
        window.button("copyDetailButton").click();
        window.button("addDetailButton").click();
        boq.selectRows(2);
        window.button("removeDetailButton").click();
        window.button("saveButton").click();

        boq.requireRowCount(2);
        assertThat(value("SELECT COUNT(*) FROM salesordersummary WHERE ItemNo = '1' AND DivisionCode = 'D1' AND Remarks = 'Foundation'")).isEqualTo(2L);
        // Only two lines are saved, so the copied detail does not carry the material and equipment
        // lines. Each line is 5 × price: I1 at 5 × 100 = 500 and Q1 at 5 × 1000 = 5000, joined
        // with no separator and ordered by item code.
        assertThat(value("SELECT GROUP_CONCAT(ItemCode, OrderQuantity * Price ORDER BY ItemCode) FROM salesorder")).isEqualTo("I1500,Q15000");

        // Cancel drops a detail added since Edit.
        window.button("editButton").click();
        window.button("addDetailButton").click();
        window.button("cancelButton").click();
        boq.requireRowCount(2);
        // Both the table and the database still hold two details.
        assertThat(value("SELECT COUNT(*) FROM salesordersummary")).isEqualTo(2L);

        // Each of the three print buttons must give a report naming the project, the division and
        // the detail total.
        for (String print : new String[] {"printButton", "printButtonEstimateInternal", "printButtonProjectSummary"}) {
            window.button(print).click();
            assertThat(report()).contains("School Building", "Concrete Works", "1,700.00");
        }
    }

    /** Adds two lines of a kind through the item list, gives the first a quantity of 5 and deletes the second. */
    private void lines(String kind, String first, String second) {
        // Each item is found by name in the Item List lookup and picked with Enter; button and
        // table names are built from the kind, such as addMaterialButton and
        // salesOrderMaterialTable.
        for (String item : new String[] {first, second}) {
            window.button("add" + kind + "Button").click();
            dialog("Item List").textBox().enterText(item).pressAndReleaseKeys(VK_ENTER);
        }
        JTableFixture table = window.table("salesOrder" + kind + "Table");
        // Column 1 of the first line gets 5, then row 1 is deleted.
        table.enterValue(row(0).column(1), "5");
        table.selectRows(1);
        window.button("delete" + kind + "Button").click();
        table.requireRowCount(1);
    }

    /** The older estimate form, which no menu opens: Load keeps the headers whose number holds the Search text. */
    @Test
    void estimateSearch() {
        startLoggedIn();
        execute("INSERT INTO salesordersummary (SalesOrderNo, CustomerCode, ItemNo, OrderDate, CreatedID, CreatedDate)"
                + " VALUES ('DE-1', 'P1', '1', CURDATE(), 'admin', NOW()), ('DE-2', 'P1', '2', CURDATE(), 'admin', NOW())");
        // The form is built, titled and added to the main window's desktop pane on the event
        // thread, since no menu opens it.
        onEdt(() -> {
            form.transaction.SalesOrderEntryOld form = new form.transaction.SalesOrderEntryOld();
            form.setBaseTitle("Sales Order");
            ((javax.swing.JDesktopPane) field(window.target(), "desktopPane")).add(form);
            form.show();
            return null;
        });
        window.textBox("documentNoFilter").enterText("DE-2");
        window.button("filterButton").click();
        // Column 0 shows "2", the ItemNo given to DE-2, so only DE-2 passed the search.
        window.table("summaryTable").requireRowCount(1).requireCellValue(row(0).column(0), "2");
    }

    @Test
    void projectAccomplishment() {
        startLoggedIn();
        // DE-1 assumes 10 at 100 (1,000.00), and WD-1 releases 3 of I1 against its order line at
        // 100 (300.00); the report must show both amounts.
        execute("INSERT INTO salesordersummary (SalesOrderNo, CustomerCode, ItemNo, Remarks, AssumedQuantity, MaterialUnitCost, OrderDate, CreatedID, CreatedDate)"
                + " VALUES ('DE-1', 'P1', '1', 'Foundation', 10, 100, CURDATE(), 'admin', NOW());"
                + "INSERT INTO salesorder (SalesOrderID, SalesOrderNo, ItemCode, OrderQuantity, CreatedID, CreatedDate) VALUES (1, 'DE-1', 'I1', 5, 'admin', NOW());"
                + "INSERT INTO transactiontype (TypeCode, CreatedID, CreatedDate) VALUES ('WD', 'admin', NOW());"
                + "INSERT INTO withdrawalsummary (WithdrawalNo, CustomerCode, SiteCode, TypeCode, DocumentDate, DeliveryDate, CreatedID, CreatedDate)"
                + " VALUES ('WD-1', 'P1', 'S1', 'WD', CURDATE(), CURDATE(), 'admin', NOW());"
                + "INSERT INTO withdrawal (WithdrawalNo, ItemCode, SalesOrderID, SiteCodeDetail, ReleasedQuantity, Price, CreatedID, CreatedDate)"
                + " VALUES ('WD-1', 'I1', 1, 'S1', 3, 100, 'admin', NOW())");
        menu("Sales", "Project Accomplishment");
        window.panel("projectField").button("selectButton").click();
        dialog("Project List").textBox().enterText("P1").pressAndReleaseKeys(VK_ENTER);
        // Project P1 starts at PAR number 0, and each increment raises the customer row's ParNo by
        // one.
        window.textBox("parNoField").requireText("0");
        window.button("incrementButton").click();
        assertThat(value("SELECT ParNo FROM customer WHERE CustomerCode = 'P1'")).isEqualTo(1);

        window.button("printButton").click();
        // The report shows the number just set, 1.
        assertThat(report()).contains("PAR No. 1", "School Building", "1,000.00", "300.00");
        // The report rolls back its own transaction; an increment after it still counts.
        window.button("incrementButton").click();
        assertThat(value("SELECT ParNo FROM customer WHERE CustomerCode = 'P1'")).isEqualTo(2);
    }
}
