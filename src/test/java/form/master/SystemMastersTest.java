/*
 * Tests masters under the Masters menu, and the user rights they grant, by driving each form with
 * the robot and reading results back with SQL. The job helper runs one master's sequence: a
 * refused save, two saves, a saved edit and a cancelled edit. Two tests then check that a new
 * record shows in a lookup on another form. The last test builds a group with one right and a user
 * in it, logs in as that user and checks which menu items are enabled.
 */
package form.master;

import static org.assertj.core.api.Assertions.assertThat;

import form.BaseForm;


import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.data.TableCell;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.assertj.swing.fixture.JTableFixture;
import org.assertj.swing.fixture.JTextComponentFixture;
import org.junit.jupiter.api.Test;

import support.GuiTest;
import support.TestDatabase;

class SystemMastersTest extends GuiTest {

    @Test
    void shipper() {
        // Shipper requires a name, so a record holding only code X1 is refused first.
        job("Shipper", "shipperPanel", "shipperCodeField", "shipperNameField", "Value required for Name", "SELECT ShipperName FROM shipper WHERE ShipperCode = ?");
    }

    @Test
    void termsShowInPurchaseOrderLookup() {
        // After the master's jobs, X2 must be offered by the Purchase Order form's terms lookup.
        job("Terms", "termsPanel", "termCodeField", "termDescField", "Value required for Description", "SELECT TermDesc FROM terms WHERE TermCode = ?");
        menu("Purchases", "Purchase Order");
        BaseForm po = form("Purchase Order");
        click(po, "addButton");
        // Picking X2 fills the lookup's text field with "Second", the description job saved.
        pick(field(po, "termCodeField"), "Terms List", "X2");
        assertThat(((JTextField) field(field(po, "termCodeField"), "textField")).getText()).isEqualTo("Second");
        // Cancel takes the form back out of Add mode.
        click(po, "cancelButton");
    }

    @Test
    void series() {
        job("Series", "seriesPanel", "seriesCodeField", "seriesDescField", "Value required for Description", "SELECT SeriesDesc FROM series WHERE SeriesCode = ?");
    }

    @Test
    void adjustmentTypeCodeTypedOnAdd() {
        // This is the only message ending in "Code", so job types the description first and the
        // code only after the refusal.
        job("Adjustment Type", "adjustmentTypePanel", "typeCodeField", "descriptionField", "Value required for Code", "SELECT TypeDescription FROM adjustmenttype WHERE TypeCode = ?");
    }

    @Test
    void divisionShowsInBillOfQuantitiesLookup() {
        job("Division", "divisionPanel", "divisionCodeField", "divisionNameField", "Value required for Division Name", "SELECT DivisionName FROM division WHERE DivisionCode = ?");
        menu("Sales", "Bill of Quantities");
        BaseLookup filter = field(form("Bill of Quantities"), "divisionCodeFilter");
        pick(filter, "Division List", "X2");
        // The picked entity's text is the division name that job saved.
        assertThat(filter.getEntity()).hasToString("Second");
    }

    /** A group given one right in Access Group; a user of it added in User Account logs in and may open only that item. */
    @Test
    void userOfNewGroupLogsInWithItsRights() {
        startLoggedIn();
        BaseForm groups = open("System", "Access Group");
        Object panel = field(groups, "usergroupPanel");
        click(groups, "addButton");
        type(panel, "groupCodeField", "CLERK");
        click(groups, "saveButton");
        refused("Value required for Description");
        type(panel, "groupDescField", "Clerks");
        JTableFixture rights = new JTableFixture(robot, (JTable) field(groups, "accessTable"));
        // The rights table's row is found by its text; clicking column 1 of that row grants the
        // right.
        rights.cell(TableCell.row(rights.cell("Shipper - View").row()).column(1)).click();
        click(groups, "saveButton");
        assertThat(TestDatabase.value("SELECT GROUP_CONCAT(AccessCode) FROM usergroupaccess WHERE GroupCode = 'CLERK' AND Status = 'A'")).isEqualTo("Shipper - View");

        BaseForm users = open("System", "User Account");
        panel = field(users, "userPanel");
        click(users, "addButton");
        type(panel, "userCodeField", "clerk");
        // "short" has 5 characters, one under the minimum, so the first save is refused.
        type(panel, "passwordField", "short");
        type(panel, "lastNameField", "Cruz");
        type(panel, "firstNameField", "Ana");
        pick(field(panel, "groupCodeField"), "User Group List", "CLERK");
        click(users, "saveButton");
        refused("Password must be at least 6 characters long");
        type(panel, "passwordField", "secret1");
        click(users, "saveButton");
        assertThat(TestDatabase.value("SELECT GroupCode FROM user WHERE UserCode = 'clerk'")).isEqualTo("CLERK");
        // The password is stored as its hash, and an edit that leaves it alone keeps that hash.
        Object stored = TestDatabase.value("SELECT Password FROM user WHERE UserCode = 'clerk'");
        assertThat(stored).isNotEqualTo("secret1");
        click(users, "editButton");
        // Only the first name is retyped, and the password field is left untouched.
        type(panel, "firstNameField", "Ana");
        click(users, "saveButton");
        assertThat(TestDatabase.value("SELECT Password FROM user WHERE UserCode = 'clerk'")).isEqualTo(stored);

        menu("File", "Logout");
        login("clerk", "secret1");
        // The label joins the user code, first name and last name.
        assertThat(((JLabel) field(window.target(), "userLabel")).getText()).isEqualTo("clerk - Ana Cruz");
        assertThat(item("Terms").isEnabled()).isFalse();
        assertThat(item("Access Group").isEnabled()).isFalse();
        assertThat(item("Shipper").isEnabled()).isTrue();
        // Shipper is the one right granted, so its form must open.
        menu("Masters", "Shipper");
        form("Shipper");
    }

    /**
     * One master's jobs: a record without its required value is refused with the entity's message, two
     * records are saved and listed, one is edited and saved, the other edited and cancelled.
     */
    private void job(String menu, String panelName, String code, String name, String message, String sql) {
        startLoggedIn();
        // Shipper and Terms sit directly under Masters, and the others under Masters > System.
        BaseForm form = menu.equals("Shipper") || menu.equals("Terms") ? open(menu) : open("System", menu);
        Object panel = field(form, panelName);
        // Only a message ending in "Code" marks the code as the required value. For "Value
        // required for Description", X1 is typed alone, the save is refused, and "First" is then
        // added as the description.
        boolean codeRequired = message.endsWith("Code");
        click(form, "addButton");
        type(panel, codeRequired ? name : code, codeRequired ? "First" : "X1");
        click(form, "saveButton");
        refused(message);
        type(panel, codeRequired ? code : name, codeRequired ? "X1" : "First");
        click(form, "saveButton");
        click(form, "addButton");
        type(panel, code, "X2");
        type(panel, name, "Second");
        click(form, "saveButton");

        // The table is read from the form's baseTable field, and rows are found by code, not by
        // position.
        JTableFixture table = new JTableFixture(robot, (JTable) field(form, "baseTable"));
        table.cell("X1").click();
        click(form, "editButton");
        type(panel, name, "First edited");
        click(form, "saveButton");
        table.cell("X2").click();
        click(form, "editButton");
        type(panel, name, "Changed");
        click(form, "cancelButton");

        // X1 keeps its saved edit, and X2 keeps its value from before the cancelled edit.
        assertThat(TestDatabase.value(sql, "X1")).isEqualTo("First edited");
        assertThat(TestDatabase.value(sql, "X2")).isEqualTo("Second");
        table.requireCellValue(TableCell.row(table.cell("X1").row()).column(1), "First edited");
        table.requireCellValue(TableCell.row(table.cell("X2").row()).column(1), "Second");
        // After Cancel, the panel shows X2, the record still selected, with its old name.
        assertThat(((JTextField) field(panel, name)).getText()).isEqualTo("Second");
    }

    /** Opens Masters > path. */
    private BaseForm open(String... path) {
        // Shifts the path one place to the right and puts "Masters" first; the form is found by
        // the last menu text. For example, ("System", "Series") opens Masters > System > Series
        // and returns the form titled Series.
        String[] full = new String[path.length + 1];
        full[0] = "Masters";
        System.arraycopy(path, 0, full, 1, path.length);
        menu(full);
        return form(path[path.length - 1]);
    }

    private JMenuItem item(String text) {
        // find fails unless exactly one menu item carries this label.
        return robot.finder().find(new GenericTypeMatcher<JMenuItem>(JMenuItem.class) {
            @Override
            protected boolean isMatching(JMenuItem item) {
                return label(item).equals(text);
            }
        });
    }

    private void type(Object panel, String name, String text) {
        JTextField textField = field(panel, name);
        // The field is clicked first, then its text is replaced through the fixture.
        robot.click(textField);
        new JTextComponentFixture(robot, textField).setText(text);
    }

    /** Checks the message box's text and closes it with its OK button's own click (a robot click on it is lost at times). */
    private void refused(String message) {
        JOptionPaneFixture pane = optionPane();
        pane.requireMessage(message);
        // The click runs on the event thread; the lambda returns null only because onEdt wants a
        // result.
        onEdt(() -> {
            pane.okButton().target().doClick();
            return null;
        });
    }
}
