/*
 * Drives the Purchase Request window, RequestEntry, and its link to the Purchase Order window.
 * addRequest opens the menu and starts a new request, fillHeader picks project P1 and today's
 * date, and addItem appends a line and types its quantity. Tests build a request in that order
 * before saving and then check the stored rows with SQL or the window's own tables.
 */
package form.transaction;

import static org.assertj.core.api.Assertions.assertThat;

import com.toedter.calendar.JDateChooser;

import java.util.Date;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.assertj.swing.data.TableCell;
import org.assertj.swing.fixture.JTableFixture;
import org.junit.jupiter.api.Test;

import support.GuiTest;
import support.TestDatabase;

class RequestEntryTest extends GuiTest {

    @Test
    void requestWithTwoItemsIsAddedSavedApprovedAndPrinted() {
        startLoggedIn();
        RequestEntry form = addRequest();
        fillHeader(form);
        addItem(form, "I1", "5");
        addItem(form, "I2", "3");
        click(form, "saveButton");
        // Lines of 5 and 3 sum to 8, and the new request is numbered PR-000001.
        assertThat(TestDatabase.value("SELECT SUM(Quantity) FROM request WHERE RequestNo = 'PR-000001'")).isEqualTo(8.0);
        assertThat(((JTextField) field(form, "requestNoField")).getText()).isEqualTo("PR-000001");

        click(form, "approveButton");
        expectMessage("PR-000001 has been approved.");
        // Status and ApprovedBy are concatenated: status A, approved by the logged-in admin.
        assertThat(TestDatabase.value("SELECT CONCAT(Status, ApprovedBy) FROM requestsummary")).isEqualTo("Aadmin");

        click(form, "printButton");
        frame("JasperViewer").close();
    }

    @Test
    void purchaseOrderTakesTheApprovedRequestsLines() {
        startLoggedIn();
        // The seeded request is approved, with 5 of I1 and none ordered yet.
        TestDatabase.execute("INSERT INTO requestsummary (RequestNo, CustomerCode, RequestDate, Status, CreatedID, CreatedDate) VALUES ('PR-000001', 'P1', CURDATE(), 'A', 'admin', NOW());"
                + "INSERT INTO request (RequestNo, ItemCode, Quantity, Ordered, Status, CreatedID, CreatedDate) VALUES ('PR-000001', 'I1', 5, 0, 'N', 'admin', NOW());");
        menu("Purchases", "Purchase Request");
        RequestEntry form = robot.finder().findByType(RequestEntry.class);
        click(form, "filterButton");
        JTableFixture summary = new JTableFixture(robot, (JTable) field(form, "summaryTable"));
        summary.cell(TableCell.row(0).column(0)).click();
        menu("Purchases", "Purchase Order");
        PurchaseEntry po = robot.finder().findByType(PurchaseEntry.class);
        click(po, "addButton");
        pick(field(po, "siteCodeField"), "Site List", "S1");
        pick(field(po, "supplierCodeField"), "Supplier List", "SUP1");
        setDate(po, "purchasingDateField");
        click(po, "addRequestButton");
        choose("Request List", "PR-000001");
        click(po, "saveButton");
        // Taking the request into the PO raises request.Ordered from 0 to 5.
        assertThat(TestDatabase.value("SELECT Ordered FROM request")).isEqualTo(5.0);

        // The form and summary fixtures found earlier are reused, so reopening the menu must show
        // the same RequestEntry again; column 3 of its line, beside the quantity in column 2, then
        // shows 5.00.
        menu("Purchases", "Purchase Request");
        click(form, "filterButton");
        summary.cell(TableCell.row(0).column(0)).click();
        new JTableFixture(robot, (JTable) field(form, "requestTable")).requireCellValue(TableCell.row(0).column(3), "5.00");
    }

    @Test
    void requestWithoutProjectOrWithZeroQuantityIsRefused() {
        startLoggedIn();
        RequestEntry form = addRequest();
        // Saving an empty request stops at the missing project.
        click(form, "saveButton");
        expectMessage("Value required for Project");

        fillHeader(form);
        // A line added without a quantity is refused on save, so no requestsummary row is stored.
        click(form, "addItemButton");
        choose("Item List", "I1");
        click(form, "saveButton");
        expectMessage("Detail row # 1: Value for Quantity cannot be zero");
        assertThat(TestDatabase.value("SELECT COUNT(*) FROM requestsummary")).isEqualTo(0L);
        click(form, "cancelButton");
    }

    private RequestEntry addRequest() {
        menu("Purchases", "Purchase Request");
        RequestEntry form = robot.finder().findByType(RequestEntry.class);
        click(form, "addButton");
        return form;
    }

    private void fillHeader(RequestEntry form) {
        pick(field(form, "projectField"), "Customer List", "P1");
        setDate(form, "requestDateField");
    }

    private void addItem(RequestEntry form, String item, String quantity) {
        click(form, "addItemButton");
        choose("Item List", item);
        JTableFixture table = new JTableFixture(robot, (JTable) field(form, "requestTable"));
        // The new line is the last row, so its quantity cell is column 2 of rowCount − 1.
        table.enterValue(TableCell.row(table.rowCount() - 1).column(2), quantity);
    }

    private void setDate(Object form, String name) {
        // The date chooser is set to today on the event dispatch thread.
        onEdt(() -> {
            ((JDateChooser) field(form, name)).setDate(new Date());
            return null;
        });
    }
}
