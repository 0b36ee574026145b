package support;

import form.MainMDI;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.Robot;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JOptionPaneFinder;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.junit.jupiter.api.AfterEach;

/**
 * Drives the program as a user does: starts form.MainMDI on a fresh test database, logs in, clicks menus
 * and answers dialogs. The forms' own fields are reached by their names in the code.
 */
public abstract class GuiTest {

    protected Robot robot;
    protected FrameFixture window;

    /** Starts the program on a fresh test database holding the test masters, logged in as the seeded administrator. */
    protected FrameFixture startLoggedIn() {
        start();
        login("admin", "admin123");
        window = WindowFinder.findFrame(MainMDI.class).withTimeout(20, TimeUnit.SECONDS).using(robot);
        // Without a window manager the frame is not maximised; the forms need the room.
        onEdt(() -> {
            window.target().setBounds(0, 0, 1280, 1000);
            return null;
        });
        return window;
    }

    /** Starts the program on a fresh test database holding the test masters; the login dialog is left open. */
    protected void start() {
        TestDatabase.resetWithMasters();
        robot = BasicRobot.robotWithNewAwtHierarchy();
        robot.settings().delayBetweenEvents(10);
        try {
            MainMDI.main(new String[0]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fills in and confirms the login dialog. */
    protected void login(String user, String password) {
        DialogFixture login = dialog("Login");
        javax.swing.text.JTextComponent userField = login.textBox(new GenericTypeMatcher<JTextField>(JTextField.class) {
            @Override
            protected boolean isMatching(JTextField field) {
                return !(field instanceof JPasswordField);
            }
        }).target();
        javax.swing.text.JTextComponent passwordField = login.textBox(new GenericTypeMatcher<JTextField>(JTextField.class) {
            @Override
            protected boolean isMatching(JTextField field) {
                return field instanceof JPasswordField;
            }
        }).target();
        onEdt(() -> {
            userField.setText(user);
            passwordField.setText(password);
            return null;
        });
        press(login.button(withText("OK")).target());
    }

    /** Presses a button the way its mnemonic or Enter would; a robot click can get lost on a busy machine. */
    protected void press(javax.swing.AbstractButton button) {
        javax.swing.SwingUtilities.invokeLater(button::doClick);
        robot.waitForIdle();
    }

    @AfterEach
    public void stop() {
        if (robot != null) {
            robot.cleanUp();
        }
    }

    /** Chooses a menu item by its text without the "[n] " prefix, e.g. menu("Purchases", "Purchase Order"). */
    protected void menu(String... path) {
        press(onEdt(() -> {
            Component[] items = ((MainMDI) window.target()).getJMenuBar().getComponents();
            JMenuItem item = null;
            for (String text : path) {
                item = (JMenuItem) Arrays.stream(items).filter(c -> c instanceof JMenuItem && label((JMenuItem) c).equals(text)).findFirst().get();
                items = item instanceof JMenu ? ((JMenu) item).getMenuComponents() : null;
            }
            return item;
        }));
    }

    /** A menu item's text without the "[n] " prefix. */
    protected static String label(JMenuItem item) {
        return item.getText().replaceFirst("^\\[\\d\\] ", "");
    }

    /** The showing dialog with this title. */
    protected DialogFixture dialog(String title) {
        return WindowFinder.findDialog(new GenericTypeMatcher<Dialog>(Dialog.class) {
            @Override
            protected boolean isMatching(Dialog dialog) {
                return title.equals(dialog.getTitle()) && dialog.isShowing();
            }
        }).withTimeout(20, TimeUnit.SECONDS).using(robot);
    }

    /** The showing frame with this title (e.g. a JasperViewer window). */
    protected FrameFixture frame(String title) {
        return WindowFinder.findFrame(new GenericTypeMatcher<Frame>(Frame.class) {
            @Override
            protected boolean isMatching(Frame frame) {
                return frame.getTitle().contains(title) && frame.isShowing();
            }
        }).withTimeout(30, TimeUnit.SECONDS).using(robot);
    }

    /** The message box now showing. */
    protected JOptionPaneFixture optionPane() {
        return JOptionPaneFinder.findOptionPane().withTimeout(20, TimeUnit.SECONDS).using(robot);
    }

    /** Confirms the message box now showing after checking its text. */
    protected void expectMessage(String message) {
        JOptionPaneFixture pane = optionPane();
        pane.requireMessage(message);
        press(pane.okButton().target());
    }

    protected static <T extends Component> GenericTypeMatcher<T> withText(String text) {
        return new GenericTypeMatcher(Component.class) {
            @Override
            protected boolean isMatching(Component c) {
                return c instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) c).getText()) && c.isShowing();
            }
        };
    }

    /** The showing form whose title is this menu text. */
    protected form.BaseForm form(String title) {
        return robot.finder().find(new GenericTypeMatcher<form.BaseForm>(form.BaseForm.class) {
            @Override
            protected boolean isMatching(form.BaseForm form) {
                return title.equals(form.getTitle()) && form.isShowing();
            }
        });
    }

    /** Clicks a button of a form or panel by its name in the code. */
    protected void click(Object owner, String button) {
        robot.click((Component) field(owner, button));
    }

    /** Opens a lookup (a lookup.BaseLookup) and chooses the first row its dialog keeps for the filter. */
    protected void pick(Object lookup, String title, String filter) {
        click(lookup, "selectButton");
        choose(title, filter);
    }

    /** Types the filter into the open lookup dialog with this title and takes the first row with Enter. */
    protected void choose(String title, String filter) {
        dialog(title).textBox("textField").enterText(filter).pressAndReleaseKeys(java.awt.event.KeyEvent.VK_ENTER);
    }

    /** The texts of the report the JasperViewer window shows, one per line; the viewer is then closed. */
    protected String report() {
        FrameFixture viewer = frame("JasperViewer");
        net.sf.jasperreports.swing.JRViewerController controller = field(field(viewer.target(), "viewer"), "viewerContext");
        String text = controller.getJasperPrint().getPages().stream().flatMap(page -> page.getElements().stream())
                .filter(net.sf.jasperreports.engine.JRPrintText.class::isInstance)
                .map(element -> ((net.sf.jasperreports.engine.JRPrintText) element).getFullText()).collect(java.util.stream.Collectors.joining("\n"));
        viewer.close();
        return text;
    }

    /** A field of a form or dialog by its name in the code. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Runs code on the event thread and returns its result. */
    protected static <T> T onEdt(java.util.concurrent.Callable<T> call) {
        return GuiActionRunner.execute(call);
    }
}
