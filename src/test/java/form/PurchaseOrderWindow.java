package form;

import form.transaction.PurchaseEntry;

import org.assertj.swing.fixture.DialogFixture;

import support.GuiTest;

/**
 * Tests on the form of Purchases > Purchase Order, which uses every part of the base form and its lookups.
 */
public abstract class PurchaseOrderWindow extends GuiTest {

    protected PurchaseEntry form;

    protected void openPurchaseOrders() {
        startLoggedIn();
        menu("Purchases", "Purchase Order");
        form = robot.finder().findByType(PurchaseEntry.class);
    }

    /** Clicks the button of the form's lookup field and returns the dialog it opens. */
    protected DialogFixture open(String lookup, String title) {
        robot.click(field(field(form, lookup), "selectButton"));
        return dialog(title);
    }
}
