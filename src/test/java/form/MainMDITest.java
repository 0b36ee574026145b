/*
 * Tests MainMDI through its menus and dialogs. It covers startup, bcrypt login, logout with
 * per-group rights, password change, look-and-feel and always-on-top settings, and the About and
 * Website items. It also runs the four report prompts on the DATA inserts and checks that every
 * other menu item opens a BaseForm titled after it. Private fields are reached with field(), and
 * Swing state is read on the event dispatch thread through onEdt. Exit is tested in a child JVM
 * started from main(), so System.exit does not end the test run.
 */
package form;

import static org.assertj.core.api.Assertions.assertThat;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.UIManager;


import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.junit.jupiter.api.Test;
import org.mindrot.jbcrypt.BCrypt;

import support.GuiTest;
import support.TestDatabase;

/** MainMDI's own jobs, run from its menus and dialogs. */
class MainMDITest extends GuiTest {

    /** A request ordered in part, expenses and a receiving report of two projects, and payments out and in at two sites. */
    private static final String DATA = "SET FOREIGN_KEY_CHECKS = 0;"
            + "INSERT INTO customer (CustomerCode, CustomerName, CreatedID, CreatedDate) VALUES ('P2', 'Bridge', 'admin', NOW());"
            + "INSERT INTO requestsummary (RequestNo, CustomerCode, RequestDate, CreatedID, CreatedDate) VALUES"
            + " ('PR-1', 'P1', '2024-03-01', 'admin', NOW()), ('PR-2', 'P2', '2024-03-01', 'admin', NOW());"
            + "INSERT INTO request (RequestID, RequestNo, ItemCode, Quantity, CreatedID, CreatedDate) VALUES"
            + " (1, 'PR-1', 'I1', 10, 'admin', NOW()), (2, 'PR-2', 'I2', 77, 'admin', NOW());"
            + "INSERT INTO purchasing (PurchasingNo, ItemCode, RequestID, OrderQuantity, ReceivedQuantity, Price, CreatedID, CreatedDate)"
            + " VALUES ('PO-1', 'I1', 1, 6, 2, 100, 'admin', NOW());"
            + "INSERT INTO receivingsummary (ReceivingNo, TypeCode, ActualReceivedDate, SupplierCode, SiteCode, CreatedID, CreatedDate) VALUES"
            + " ('EX-1', 'EXPENSE', '2024-03-01', 'SUP1', 'S1', 'admin', NOW()), ('EX-2', 'EXPENSE', '2024-03-02', 'SUP1', 'S2', 'admin', NOW()),"
            + " ('RR-1', 'RR', '2024-03-01', 'SUP1', 'S1', 'admin', NOW());"
            + "INSERT INTO receiving (ReceivingNo, ItemCode, CustomerCode, ReceivedQuantity, Price, Amount, PaidAmount, CreatedID, CreatedDate) VALUES"
            + " ('EX-1', 'E1', 'P1', 2, 500, 1000, 0, 'admin', NOW()), ('EX-1', 'I2', 'P1', 3, 250, 750, 0, 'admin', NOW()),"
            + " ('EX-2', 'E1', 'P2', 1, 333, 333, 300, 'admin', NOW()), ('RR-1', 'I1', 'P1', 1, 999, 999, 400, 'admin', NOW());"
            + "INSERT INTO withdrawalsummary (WithdrawalNo, CustomerCode, SiteCode, TypeCode, DocumentDate, DeliveryDate, CreatedID, CreatedDate)"
            + " VALUES ('WD-1', 'P1', 'S1', 'WD', '2024-03-01', '2024-03-01', 'admin', NOW());"
            + "INSERT INTO paymentsummary (PaymentNo, PaymentDate, SupplierCode, CustomerCode, CreatedID, CreatedDate) VALUES"
            + " ('PV-1', '2024-03-05', 'SUP1', NULL, 'admin', NOW()), ('PV-2', '2024-03-05', 'SUP1', NULL, 'admin', NOW()),"
            + " ('OR-1', '2024-03-06', NULL, 'P1', 'admin', NOW());"
            + "INSERT INTO payment (PaymentNo, ReceivingNo, WithdrawalNo, PaidAmount) VALUES"
            + " ('PV-1', 'RR-1', NULL, 400), ('PV-2', 'EX-2', NULL, 300), ('OR-1', NULL, 'WD-1', 900);";


    private MainMDI mdi() {
        return (MainMDI) window.target();
    }

    private String user() {
        // The status label holds the user code and name; it is read on the event dispatch thread.
        return onEdt(() -> ((JLabel) field(mdi(), "userLabel")).getText());
    }

    @Test
    void startsMaximisedWithItsMenusOnTheSeededVersion() {
        startLoggedIn();
        assertThat(mdi().getTitle()).isEqualTo("Kreg System by Acme Ver 1.30");
        // A maximised frame is required only where the toolkit supports that frame state.
        assertThat(!Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH) || (mdi().getExtendedState() & Frame.MAXIMIZED_BOTH) != 0).isTrue();
        // The frame has eight menus; everyOtherMenuItemOpensItsForm walks the ones at indexes 1 to
        // 5.
        assertThat(onEdt(() -> mdi().getJMenuBar().getMenuCount())).isEqualTo(8);
        // The version in the title is the one seeded in the system table.
        assertThat(TestDatabase.value("SELECT Version FROM system")).isEqualTo("1.30");
    }

    @Test
    void loginRefusesAnUnknownUserAndAWrongPasswordThenLetsTheUserInWithItsRights() {
        start();
        // An unknown user and a wrong password give different messages.
        login("nobody", "admin123");
        expectMessage("Invalid User.");
        login("admin", "wrong");
        expectMessage("Invalid Password.");
        // The seeded password is stored only as its hash, and still logs in.
        assertThat(TestDatabase.value("SELECT Password FROM user WHERE UserCode = 'admin'")).isNotEqualTo("admin123");
        login("admin", "admin123");
        // After a good login the main frame is found again, waiting up to 20 seconds.
        window = WindowFinder.findFrame(MainMDI.class).withTimeout(20, TimeUnit.SECONDS).using(robot);
        assertThat(user()).isEqualTo("admin - System Administrator");
        // For admin, every item in MainMDI's menuItems list is enabled.
        List<JMenuItem> items = field(mdi(), "menuItems");
        assertThat(items).allMatch(JMenuItem::isEnabled);
    }

    @Test
    void logoutClosesTheWindowsAsksForALoginAndTheNextUserGetsOnlyItsOwnRights() {
        startLoggedIn();
        // Creates a CLERK group with the single right "Purchase Order - View", and a clerk user
        // whose password is stored as a bcrypt hash of clerk1.
        TestDatabase.execute("INSERT INTO usergroup (GroupCode, CreatedID, CreatedDate) VALUES ('CLERK', 'admin', NOW());"
                + "INSERT INTO user (UserCode, Password, FirstName, LastName, GroupCode, CreatedID, CreatedDate)"
                + " VALUES ('clerk', '" + BCrypt.hashpw("clerk1", BCrypt.gensalt()) + "', 'Ana', 'Cruz', 'CLERK', 'admin', NOW());"
                + "INSERT INTO usergroupaccess (GroupCode, AccessCode) VALUES ('CLERK', 'Purchase Order - View')");
        menu("Masters", "Bank");
        // Leaves a Bank form open in add mode, which logout must still close.
        press(field(form("Bank"), "addButton"));
        menu("File", "Logout");
        login("clerk", "clerk1");
        assertThat(onEdt(() -> ((JDesktopPane) field(mdi(), "desktopPane")).getAllFrames())).isEmpty();
        assertThat(user()).isEqualTo("clerk - Ana Cruz");
        // The granted right enables its item, an ungranted one stays disabled, and Change Password
        // is enabled without any right.
        assertThat(((JMenuItem) field(mdi(), "purchaseOrderMenuItem")).isEnabled()).isTrue();
        assertThat(((JMenuItem) field(mdi(), "bankMenuItem")).isEnabled()).isFalse();
        assertThat(((JMenuItem) field(mdi(), "changePasswordMenuItem")).isEnabled()).isTrue();
    }

    @Test
    void changePasswordChecksTheOldOneItsLengthAndTheRepeatThenOnlyTheNewOneLogsIn() {
        startLoggedIn();
        // Each failing call breaks one rule: first a wrong old password, then a new one under six
        // characters, then a repeat that differs.
        changePassword("wrong", "secret1", "secret1");
        expectMessage("Invalid Password.");
        changePassword("admin123", "short", "short");
        expectMessage("New Password must be at least 6 characters long");
        changePassword("admin123", "secret1", "secret2");
        expectMessage("Passwords did not match.");
        changePassword("admin123", "secret1", "secret1");
        expectMessage("Password successfully changed.");
        String stored = (String) TestDatabase.value("SELECT Password FROM user WHERE UserCode = 'admin'");
        // The new password is stored only as a bcrypt hash, which checkpw matches.
        assertThat(stored).isNotEqualTo("secret1");
        assertThat(BCrypt.checkpw("secret1", stored)).isTrue();
        menu("File", "Logout");
        // After the change, the old password no longer logs in.
        login("admin", "admin123");
        expectMessage("Invalid Password.");
        login("admin", "secret1");
        assertThat(user()).isEqualTo("admin - System Administrator");
    }

    private void changePassword(String... passwords) {
        menu("File", "Change Password");
        answer(optionPane(), passwords);
    }

    /** Logs in through the Login prompt, as answer() fills it. */
    /** Types into a prompt's fields (every second element of its message) and presses OK. */
    private void answer(JOptionPaneFixture pane, String... texts) {
        // With three texts, texts[0] goes to message[1], texts[1] to message[3] and texts[2] to
        // message[5].
        Object[] message = (Object[]) pane.target().getMessage();
        onEdt(() -> {
            for (int i = 0; i < texts.length; i++) {
                ((JTextField) message[2 * i + 1]).setText(texts[i]);
            }
            return null;
        });
        press(pane.okButton().target());
    }

    @Test
    void skinsSwitchTheLookAndFeelAndAlwaysOnTopTogglesTheFrameFlag() {
        startLoggedIn();
        // The Metal menu bar UI shows that the open frame was updated, not only the UIManager
        // setting.
        menu("Settings", "Skins", "Metal");
        assertThat(UIManager.getLookAndFeel().getName()).isEqualTo("Metal");
        assertThat(mdi().getJMenuBar().getUI().getClass().getSimpleName()).isEqualTo("MetalMenuBarUI");
        menu("Settings", "Skins", "CDE/Motif");
        assertThat(UIManager.getLookAndFeel().getName()).isEqualTo("CDE/Motif");
        // Always on Top is a toggle: the first choice sets it and the second clears it.
        menu("Settings", "Always on Top");
        assertThat(mdi().isAlwaysOnTop()).isTrue();
        menu("Settings", "Always on Top");
        assertThat(mdi().isAlwaysOnTop()).isFalse();
    }

    @Test
    void aboutShowsTheLogosAndVersionAndWebsiteShowsWhyNoBrowserOpened() {
        startLoggedIn();
        menu("Help", "About");
        JOptionPaneFixture about = optionPane();
        Object[] message = (Object[]) about.target().getMessage();
        // Message items 0 and 6 carry the logos as icons, and item 3 carries the version text.
        assertThat(((JLabel) message[0]).getIcon().getIconWidth()).isPositive();
        assertThat(((JLabel) message[6]).getIcon().getIconWidth()).isPositive();
        assertThat(((JLabel) message[3]).getText()).isEqualTo("Version 1.30");
        press(about.okButton().target());
        menu("Help", "Website");
        JOptionPaneFixture website = optionPane();
        // The Website item opens no page and shows a message saying it is not supported.
        assertThat(website.target().getMessage().toString()).containsIgnoringCase("not supported");
        press(website.okButton().target());
    }

    @Test
    void cancelAtLoginAndFileExitEndTheProgram() throws Exception {
        for (String job : List.of("Cancel", "Exit")) {
            // Each job runs main() below in a fresh JVM with the same class path and test database
            // name, passing the job name.
            Process child = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", System.getProperty("java.class.path"), "-Dtest.db=" + TestDatabase.NAME, MainMDITest.class.getName(), job)
                    .inheritIO().start();
            // The child must end within 120 seconds with exit code 0; main() exits with 1 only if
            // the program outlives its 30-second wait.
            assertThat(child.waitFor(120, TimeUnit.SECONDS)).isTrue();
            assertThat(child.exitValue()).isZero();
        }
    }

    /** The program in a JVM of its own, where System.exit ends only that JVM; exit code 1 if the job did not end it. */
    public static void main(String[] args) throws Exception {
        MainMDITest test = new MainMDITest();
        try {
            // "Cancel" presses Cancel on the Login prompt; any other job logs in and chooses File
            // > Exit.
            if (args[0].equals("Cancel")) {
                test.start();
                test.press(test.dialog("Login").optionPane().cancelButton().target());
            } else {
                test.startLoggedIn();
                test.menu("File", "Exit");
            }
            // Gives the program 30 seconds to call System.exit itself; reaching the finally block
            // means it did not.
            Thread.sleep(30000);
        } finally {
            System.exit(1);
        }
    }

    @Test
    void requestMonitoringShowsTheProjectsRequestsAgainstWhatWasOrderedAndReceived() {
        // P1's request PR-1 asks for 10 of I1, with 6 ordered on PO-1 and 2 received; PR-2 belongs
        // to P2 and is left out.
        assertThat(report("Project List", "P1", "Purchases", "Reports", "Request Monitoring"))
                .contains("PR-1", "Rebar", "10.00", "6.00", "2.00", "4.00", "PO-1").doesNotContain("PR-2");
    }

    @Test
    void expenseByProjectListsTheProjectsExpenseLinesButNoReceivingReport() {
        // P1's EXPENSE document EX-1 totals 1000 + 750 = 1750; EX-2 belongs to P2 and RR-1 is a
        // receiving report, so both are left out.
        assertThat(report("Project List", "P1", "Financials", "Reports", "Expense By Project"))
                .contains("EX-1", "Trucking", "Cement", "1,000.00", "750.00", "1,750.00").doesNotContain("EX-2", "RR-1");
    }

    @Test
    void totalExpensesTotalsEachProjectsExpenses() {
        // P1's expenses total 1,750.00 and P2's 333.00 with 300.00 paid. The grand total is 1750 +
        // 333 = 2083, and 2083 - 300 = 1783 after payments. RR-1's 999.00 is not counted.
        assertThat(report(null, null, "Financials", "Reports", "Total Expenses"))
                .contains("School Building", "1,750.00", "Bridge", "333.00", "300.00", "2,083.00", "1,783.00").doesNotContain("999.00");
    }

    @Test
    void cashFlowShowsTheSitesPaymentsOutAndIn() {
        // At S1, PV-1 pays 400 against RR-1 and OR-1 takes in 900 against WD-1, a net of 500; PV-2
        // pays EX-2 at S2 and is left out.
        assertThat(report("Site List", "S1", "Financials", "Reports", "Cash Flow"))
                .contains("PV-1", "RR-1", "400.00", "OR-1", "WD-1", "900.00", "500.00").doesNotContain("PV-2");
    }

    /** Opens a report from the menu on DATA, picking a row in its prompt's first lookup when it has one; returns the report's text. */
    private String report(String list, String filter, String... path) {
        startLoggedIn();
        // DATA switches foreign key checks off for its inserts, so rows such as PO-1 need no
        // header row.
        TestDatabase.execute(DATA);
        menu(path);
        if (list != null) {
            JOptionPaneFixture prompt = optionPane();
            // Message item 1 of the prompt is its first lookup, whose selectButton opens the list.
            press(field(((Object[]) prompt.target().getMessage())[1], "selectButton"));
            dialog(list).textBox("textField").enterText(filter).pressAndReleaseKeys(KeyEvent.VK_ENTER);
            press(prompt.okButton().target());
        }
        return report();
    }

    @Test
    void everyOtherMenuItemOpensItsForm() {
        startLoggedIn();
        // Walks only the menus at indexes 1 to 5, going into their submenus.
        List<JMenuItem> items = onEdt(() -> {
            List<JMenuItem> found = new ArrayList<>();
            for (int i = 1; i <= 5; i++) {
                collect(mdi().getJMenuBar().getMenu(i), found);
            }
            return found;
        });
        // 33 items remain once the four report prompts are left out.
        assertThat(items).hasSize(33);
        JDesktopPane desktop = field(mdi(), "desktopPane");
        for (JMenuItem item : items) {
            press(item);
            // Each item must open and select a BaseForm titled like the item, which is closed
            // again before the next item.
            JInternalFrame form = onEdt(desktop::getSelectedFrame);
            assertThat(form).as(label(item)).isInstanceOf(BaseForm.class);
            assertThat(form.getTitle()).isEqualTo(label(item));
            onEdt(() -> {
                form.setClosed(true);
                return null;
            });
        }
    }

    /** The menu's items that open a form: all but the four report prompts. */
    private static void collect(JMenu menu, List<JMenuItem> found) {
        // Submenus are walked recursively, so items under Reports are reached; the four report
        // prompts are then skipped by their labels.
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JMenu) {
                collect((JMenu) c, found);
            } else if (c instanceof JMenuItem && !List.of("Request Monitoring", "Expense By Project", "Total Expenses", "Cash Flow").contains(label((JMenuItem) c))) {
                found.add((JMenuItem) c);
            }
        }
    }
}
