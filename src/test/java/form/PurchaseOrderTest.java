/*
 * Drives the Purchase Order form through its GUI against a test database. Every test opens the
 * form through openWith, which also inserts request PR-1, and then filters, builds, edits,
 * approves, closes or prints orders through the form's buttons and lookups. Results are checked on
 * screen and with SQL against the purchasing, purchasingsummary and request tables. The helpers
 * wrap the fixture steps the tests repeat: lookups picked by search text, filter reloads that
 * check row order, and date and text fields set directly.
 */
package form;

import static java.awt.event.KeyEvent.VK_ENTER;
import static java.awt.event.KeyEvent.VK_ESCAPE;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.swing.data.TableCell.row;
import static support.TestDatabase.execute;
import static support.TestDatabase.value;

import com.toedter.calendar.JDateChooser;

import java.text.SimpleDateFormat;
import java.util.Date;


import org.junit.jupiter.api.Test;

/** Purchases > Purchase Order: the order's own jobs (the base Add/Save/Edit/Cancel flow is tested elsewhere). */
class PurchaseOrderTest extends PurchaseOrderWindow {

    /** An approved request PR-1 for 10 Rebar (4 said ordered) and 5 Cement. */
    static final String REQUESTS = "INSERT INTO requestsummary (RequestNo, CustomerCode, RequestDate, Status, CreatedID, CreatedDate)"
            + " VALUES ('PR-1', 'P1', CURDATE(), 'A', 'admin', NOW());"
            + "INSERT INTO request (RequestID, RequestNo, ItemCode, Quantity, Ordered, CreatedID, CreatedDate)"
            + " VALUES (1, 'PR-1', 'I1', 10, 4, 'admin', NOW()), (2, 'PR-1', 'I2', 5, 0, 'admin', NOW());";

    /**
     * The form opens before the rows are inserted, so a test sees them only after a reload such as
     * the filter click in load.
     */
    void openWith(String sql) {
        openPurchaseOrders();
        execute(REQUESTS + sql);
    }

    /** An order with one line of 6 of the item at 100, from the request when one is given. */
    static String order(String no, String site, String date, char status, String item, String request) {
        // Positional arguments: %1 is the order number, %3 an unquoted SQL date expression, %4
        // both the header Status and the line POStatus, and %6 an unquoted RequestID or the text
        // NULL for an order not taken from a request. With 6 at 100, each order totals 600.00.
        return String.format("INSERT INTO purchasingsummary (PurchasingNo, SupplierCode, SiteCode, CustomerCode, TermCode, PurchasingDate, Status, CreatedID, CreatedDate)"
                + " VALUES ('%1$s', 'SUP1', '%2$s', 'P1', 'CASH', %3$s, '%4$s', 'admin', NOW());"
                + "INSERT INTO purchasing (PurchasingNo, ItemCode, RequestID, OrderQuantity, Price, POStatus, CreatedID, CreatedDate)"
                + " VALUES ('%1$s', '%5$s', %6$s, 6, 100, '%4$s', 'admin', NOW());", no, site, date, status, item, request);
    }

    /**
     * Opens the named lookup field's dialog, types the search text and picks with Enter.
     */
    void pick(String lookup, String title, String text) {
        open(lookup, title).textBox().enterText(text).pressAndReleaseKeys(VK_ENTER);
    }

    /**
     * Clicks the filter button, then requires exactly these order numbers, in this order, in the
     * summary table's first column; with no arguments the filters must leave no rows.
     */
    void load(String... orders) {
        window.button("filterButton").click();
        window.table("summaryTable").requireRowCount(orders.length);
        for (int i = 0; i < orders.length; i++) {
            window.table("summaryTable").requireCellValue(row(i).column(0), orders[i]);
        }
    }

    /**
     * Sets a JDateChooser, reached through the form's field, on the event thread; null clears the
     * date so its filter stops applying. The lambda returns null only because onEdt wants a
     * result.
     */
    void date(String name, Date date) {
        onEdt(() -> {
            ((JDateChooser) field(form, name)).setDate(date);
            return null;
        });
    }

    void text(String name, String text) {
        window.textBox(name).click().setText(text);
    }

    @Test
    void loadFiltersTheOrders() {
        // PO-1 comes from request 1 (item I1, site S1, dated today); PO-2 has no request (item I2,
        // site S2, dated a year back), so each filter below singles out one of them.
        openWith(order("PO-1", "S1", "CURDATE()", 'N', "I1", "1") + order("PO-2", "S2", "CURDATE() - INTERVAL 1 YEAR", 'N', "I2", "NULL"));
        load("PO-1", "PO-2");
        // Each filter is cleared before the next one, so only one applies at a time; "2" matches
        // PO-2 alone.
        text("documentNoFilter", "2");
        load("PO-2");
        text("documentNoFilter", "");
        text("PRNoFilter", "PR-1");
        load("PO-1");
        text("PRNoFilter", "");
        // With today as the from date, PO-2, dated a year back, drops out.
        date("fromDateFilter", new Date());
        load("PO-1");
        date("fromDateFilter", null);
        pick("siteCodeFilter", "Site List", "north");
        load("PO-2");
        // The site filter stays set, so with rebar also asked, only an I1 order at PO-2's site
        // could pass, and there is none: zero rows.
        pick("itemCodeFilter", "Item List", "rebar");
        load();
    }

    @Test
    void anOrderTakesTheOutstandingQuantityOfAnApprovedRequestAndItsOwnItems() {
        openWith("");
        window.button("addButton").click();
        pick("siteCodeField", "Site List", "north");
        pick("projectField", "Customer List", "P1");
        pick("supplierCodeField", "Supplier List", "SUP1");
        pick("termCodeField", "Terms List", "CASH");
        date("purchasingDateField", new Date());
        text("remarksField", "rush");
        window.checkBox("jPickupCheckBox").click();
        window.button("addRequestButton").click();
        dialog("Request List").textBox().enterText("rebar").pressAndReleaseKeys(VK_ENTER);
        window.textBox("numberOfItemsField").requireText("1");
        window.textBox("totalAmountField").requireText("600.00");
        // The request already on the order is not offered again.
        window.button("addRequestButton").click();
        // The one remaining row is RequestID 2, the cement line.
        dialog("Request List").table("table").requireRowCount(1).requireCellValue(row(0).column(0), "2");
        dialog("Request List").textBox().pressAndReleaseKeys(VK_ESCAPE);
        window.table("purchasingTable").requireRowCount(1);
        window.button("addItemButton").click();
        // Cement goes in as a plain item line and is then deleted, so the saved order keeps only
        // the request line.
        dialog("Item List").textBox().enterText("cement").pressAndReleaseKeys(VK_ENTER);
        window.table("purchasingTable").requireRowCount(2);
        window.button("deleteItemButton").click();
        window.table("purchasingTable").requireRowCount(1);
        window.button("saveButton").click();

        // The first saved number is "PO", then today's two-digit year and month, then the sequence
        // 000001.
        String no = "PO" + new SimpleDateFormat("yyMM").format(new Date()) + "-000001";
        window.textBox("purchasingNoField").requireText(no);
        // The site picked as "north" is stored as S2, and the ticked pickup box as 1.
        assertThat(value("SELECT CONCAT_WS(' ', SiteCode, CustomerCode, TermCode, Remarks, Pickup) FROM purchasingsummary WHERE PurchasingNo = ?", no)).isEqualTo("S2 P1 CASH rush 1");
        // After the save, request 1's Ordered reads 6, not 4 + 6 = 10, so it follows the order
        // line's quantity.
        assertThat(value("SELECT GROUP_CONCAT(ItemCode, ' ', OrderQuantity, ' ', Price) FROM purchasing WHERE PurchasingNo = ? AND RequestID = 1", no)).isEqualTo("I1 6 100");
        // The request now counts what its order lines take.
        assertThat(value("SELECT Ordered FROM request WHERE RequestID = 1")).isEqualTo(6.0);
    }

    @Test
    void everySavedEditRaisesTheReviseCounter() {
        openWith(order("PO-1", "S1", "CURDATE()", 'N', "I1", "1"));
        load("PO-1");
        window.table("summaryTable").selectRows(0);
        String year = new SimpleDateFormat("yy").format(new Date());
        // The expected counters are the current two-digit year followed by ".0", then one more,
        // compared as text: each edit and save raises the counter by one.
        for (String counter : new String[] {year + ".0", (Integer.parseInt(year) + 1) + ".0"}) {
            window.button("editButton").click();
            window.button("saveButton").click();
            assertThat(value("SELECT ReviseCounter FROM purchasingsummary")).isEqualTo(counter);
        }
    }

    @Test
    void anApprovedOrderIsClosedWithItsRequestsOnlyWhenAsked() {
        openWith(order("PO-1", "S1", "CURDATE()", 'N', "I1", "1") + order("PO-2", "S1", "CURDATE()", 'A', "I2", "2"));
        // Rows come back with PO-2 first, so row 1 is PO-1, still at status N, and row 0 is PO-2,
        // already at A.
        load("PO-2", "PO-1");
        window.table("summaryTable").selectRows(1);
        window.button("approveButton").click();
        expectMessage("PO-1 has been approved.");
        // Approval sets the header and line status to A and records the logged-in user, so the
        // concatenation reads AAadmin.
        assertThat(value("SELECT CONCAT(ps.Status, p.POStatus, ApprovedBy) FROM purchasingsummary ps JOIN purchasing p USING (PurchasingNo) WHERE PurchasingNo = 'PO-1'")).isEqualTo("AAadmin");

        window.button("closeButton").click();
        // OK in the confirm box closes the order's request as well, hence the second message;
        // Cancel below closes PO-2 alone.
        press(optionPane().okButton().target());
        expectMessage("PO-1 has been closed.");
        expectMessage("Purchase request has been closed.");
        window.table("summaryTable").selectRows(0);
        window.button("closeButton").click();
        press(optionPane().cancelButton().target());
        expectMessage("PO-2 has been closed.");
        // A closed order can only be printed.
        window.button("editButton").requireDisabled();
        window.button("printButton").requireEnabled();
        // Both headers and both lines read L after closing; request 1 then reads C with Ordered 4,
        // and request 2 reads N with 0.
        assertThat(value("SELECT GROUP_CONCAT(ps.Status, p.POStatus) FROM purchasingsummary ps JOIN purchasing p USING (PurchasingNo)")).isEqualTo("LL,LL");
        // Closing without its request leaves the request open, with the unreceived quantity orderable again.
        assertThat(value("SELECT GROUP_CONCAT(Status, Ordered ORDER BY RequestID) FROM request")).isEqualTo("C4,N0");
    }

    @Test
    void printShowsTheOrder() throws Exception {
        openWith(order("PO-1", "S1", "CURDATE()", 'A', "I1", "1"));
        load("PO-1");
        window.table("summaryTable").selectRows(0);
        window.button("printButton").click();
        // The supplier and item names come from the SUP1 and I1 records, not from this test's
        // inserts; 600.00 is the one line of 6 at 100.
        assertThat(report()).contains("PURCHASE ORDER PO-1", "Steel Supply Co", "PR-1", "Rebar 10mm", "600.00");
    }
}
