/*
 * Builds the application's main window: a desktop pane that holds internal form windows, a menu
 * bar whose items open those forms or reports, and a status label for the logged-in user. The
 * constructor builds the components and opens the JPA entity manager, exiting if that fails. It
 * then numbers the menu entries, reconciles this program's version with the stored system record,
 * and finally asks for a login, which enables menu items according to the user's view rights. Menu
 * handlers route through showMenu, which brings an already open form of the same class and title
 * to the front, or else creates one by reflection, optionally passing one constructor argument. A
 * single entity manager is shared by the lookups, the report loader, the version check, login and
 * password change.
 */
package form;

import common.LoginInfo;
import common.ReportLoader;

import entity.Customer;
import entity.Requestsummary;
import entity.Site;
import entity.Transactiontype;
import entity.User;

import form.transaction.PaymentEntry;
import form.transaction.ReceivingEntry;
import form.transaction.SalesEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import lookup.BaseLookup;

import org.mindrot.jbcrypt.BCrypt;

/**
 * Main Multiple Document Interface
 */
public class MainMDI extends JFrame {

    /**
     * Point variable to hold coordinate
     */
    private Point point = new Point();
    /**
     * Every numbered menu entry, in the order loadShortcuts visits them: a submenu's children come
     * before the submenu itself. setMenuEnabled walks this list to apply view rights, so the list
     * must be filled before the first login.
     */
    private List<JMenuItem> menuItems = new ArrayList();

    /**
     * Combined with the version to form the frame title, and shown again in the About dialog.
     */
    private String title = "Kreg System by Acme";

    /**
     * Compared by checkVer with the version stored in the system record, after the dot is removed,
     * so "1.30" counts as 130. It is also written back to that record when the program is newer.
     */
    private final String version = "1.30";
    /**
     * Opened in the browser from the Help menu, and also by checkVer when the stored version is
     * newer than this program.
     */
    private final String website = "http://acme.example/wp/kreg";

    /**
     * Creates new form MainMDI
     */
    public MainMDI() {
        // Adjust Nimbus colors
        UIManager.put("nimbusDisabledText", Color.BLACK);
        // Disabled menu items get this text colour; setMenuEnabled disables the entries a user may
        // not view. These defaults must be put before initComponents creates the components,
        // because a component reads UI defaults when its UI is installed.
        UIManager.put("MenuItem[Disabled].textForeground", Color.decode("#8e8f91"));
        UIManager.put("\"JCalendar\".background", Color.BLACK);

        // Any exception while building the window, including creating the entity manager and
        // running the system query, is reported as a connection problem. The program then exits
        // before the frame is ever shown.
        try {
            initComponents();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Connection to the server could not be established.");
            System.exit(0);
        }

        // Load Menu Shortcuts
        loadShortcuts();

        // Version
        checkVer();
        // The title is set only after checkVer, which may already have exited the program when the
        // stored version is newer.
        this.setTitle(title + " Ver " + version);

        // Login
        login();
    }

    /**
     * Creates every widget and wires each menu item to its handler. Unless running at design time,
     * it also opens the persistence unit "PU" and reads all system records into systemList. It
     * finishes by activating the always-on-top binding and packing the frame. Exceptions propagate
     * to the constructor, which turns them into the connection message.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Collects the property bindings; none of them takes effect until bind() is called near
        // the end of this method.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        skinsButtonGroup = new javax.swing.ButtonGroup();
        // At design time no database is touched. At run time this entity manager is the one that
        // every lookup, report, version update and password check in this frame uses.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        systemQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM System s");
        // checkVer treats the first element of this list as the system record, and adds one when
        // the query returns nothing.
        systemList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : systemQuery.getResultList();
        windowButtonGroup = new javax.swing.ButtonGroup();
        statusPanel = new javax.swing.JPanel();
        userLabel = new javax.swing.JLabel();
        desktopPane = new javax.swing.JDesktopPane();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        logoutMenuItem = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        changePasswordMenuItem = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JPopupMenu.Separator();
        exitMenuItem = new javax.swing.JMenuItem();
        mastersMenu = new javax.swing.JMenu();
        jMenu2 = new javax.swing.JMenu();
        itemMenuItem = new javax.swing.JMenuItem();
        itemGroupMenuItem = new javax.swing.JMenuItem();
        unitOfMeasureMenuItem = new javax.swing.JMenuItem();
        discountMenuItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        supplierMenuItem = new javax.swing.JMenuItem();
        customerMenuItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        projectMenuItem = new javax.swing.JMenuItem();
        siteMenuItem = new javax.swing.JMenuItem();
        bankMenuItem = new javax.swing.JMenuItem();
        ShipperMenuItem = new javax.swing.JMenuItem();
        termsMenuItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        systemMenu = new javax.swing.JMenu();
        userAccountMenuItem = new javax.swing.JMenuItem();
        accessGroupMenuItem = new javax.swing.JMenuItem();
        seriesMenuItem = new javax.swing.JMenuItem();
        transactionTypeMenuItem = new javax.swing.JMenuItem();
        divisionMenuItem = new javax.swing.JMenuItem();
        transactionSalesMenu = new javax.swing.JMenu();
        salesOrderMenuItem = new javax.swing.JMenuItem();
        projectAccomplishmentMenuItem = new javax.swing.JMenuItem();
        purchasingMenu = new javax.swing.JMenu();
        requestMenuItem = new javax.swing.JMenuItem();
        purchaseOrderMenuItem = new javax.swing.JMenuItem();
        receivingTransactionMenuItem = new javax.swing.JMenuItem();
        ReturntoSupplierMenuItem = new javax.swing.JMenuItem();
        jMenu3 = new javax.swing.JMenu();
        requestMonitoringMenuItem = new javax.swing.JMenuItem();
        receivingMenuItem = new javax.swing.JMenuItem();
        supplierTransactionsMenuItem = new javax.swing.JMenuItem();
        inventoryMenu = new javax.swing.JMenu();
        withdrawalMenuItem = new javax.swing.JMenuItem();
        returnMenuItem = new javax.swing.JMenuItem();
        transferOutMenuItem = new javax.swing.JMenuItem();
        adjustmentMenuItem = new javax.swing.JMenuItem();
        jMenu4 = new javax.swing.JMenu();
        inventoryReportMenuItem = new javax.swing.JMenuItem();
        withdrawalReportMenuItem = new javax.swing.JMenuItem();
        financialsMenu = new javax.swing.JMenu();
        expensesMenuItem = new javax.swing.JMenuItem();
        payableMenuItem = new javax.swing.JMenuItem();
        officialReceiptMenuItem = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JPopupMenu.Separator();
        jMenu1 = new javax.swing.JMenu();
        expenseByProjectMenuItem = new javax.swing.JMenuItem();
        totalExpensesMenuItem = new javax.swing.JMenuItem();
        cashFlowMenuItem = new javax.swing.JMenuItem();
        settingsMenu = new javax.swing.JMenu();
        skinsMenu = new javax.swing.JMenu();
        metalRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        nimbusRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        CDEMotifRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        WindowsRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        WindowsClassicRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        alwaysOnTopMenuItem = new javax.swing.JCheckBoxMenuItem();
        helpMenu = new javax.swing.JMenu();
        aboutMenuItem = new javax.swing.JMenuItem();
        websiteMenuItem = new javax.swing.JMenuItem();

        // Closing the frame ends the JVM, the same as the Exit item does.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Together with the drag listener below, this lets the frame be moved by dragging its own
        // surface. The pressed point is stored in the point field.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
        });
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                formMouseDragged(evt);
            }
        });

        statusPanel.setFont(new java.awt.Font("sansserif", 0, 10)); // NOI18N

        // This text stays until a successful login replaces it with the user code and the user's
        // name.
        userLabel.setText("Not logged in");
        userLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        // The label has a preferred width of 270 and may grow to fill the status panel's width.
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(userLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addComponent(userLabel)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout desktopPaneLayout = new javax.swing.GroupLayout(desktopPane);
        desktopPane.setLayout(desktopPaneLayout);
        // The desktop pane has no minimum size and a preferred height of 218, and can stretch
        // without limit in both directions, so it takes whatever space the status panel leaves.
        desktopPaneLayout.setHorizontalGroup(
            desktopPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        desktopPaneLayout.setVerticalGroup(
            desktopPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 218, Short.MAX_VALUE)
        );

        menuBar.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // A preferred height of 25 keeps the bar a fixed height; its width follows the frame.
        menuBar.setPreferredSize(new java.awt.Dimension(200, 25));

        fileMenu.setText("File");

        logoutMenuItem.setText("Logout");
        logoutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                logoutMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(logoutMenuItem);
        fileMenu.add(jSeparator4);

        changePasswordMenuItem.setText("Change Password");
        changePasswordMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changePasswordMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(changePasswordMenuItem);
        fileMenu.add(jSeparator5);

        // loadShortcuts later replaces this mnemonic with the digit of Exit's position in the File
        // menu.
        exitMenuItem.setMnemonic('x');
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        mastersMenu.setText("Masters");

        // This submenu is numbered independently of the other Masters entries. The submenu itself
        // becomes "[1] Item", and its first child is also "[1] Item".
        jMenu2.setText("Item");

        itemMenuItem.setText("Item");
        itemMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(itemMenuItem);

        itemGroupMenuItem.setText("Item Group");
        itemGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemGroupMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(itemGroupMenuItem);

        unitOfMeasureMenuItem.setText("Unit of Measure");
        unitOfMeasureMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unitOfMeasureMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(unitOfMeasureMenuItem);

        // Discount opens the same form class as Item. The two differ by the boolean passed to the
        // constructor and by their window titles, so both can be open at the same time.
        discountMenuItem.setText("Discount");
        discountMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                discountMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(discountMenuItem);

        mastersMenu.add(jMenu2);
        mastersMenu.add(jSeparator3);

        supplierMenuItem.setText("Supplier");
        supplierMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                supplierMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(supplierMenuItem);

        customerMenuItem.setText("Customer");
        customerMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(customerMenuItem);
        mastersMenu.add(jSeparator1);

        projectMenuItem.setText("Project");
        projectMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                projectMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(projectMenuItem);

        siteMenuItem.setText("Site");
        siteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                siteMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(siteMenuItem);

        bankMenuItem.setText("Bank");
        bankMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(bankMenuItem);

        ShipperMenuItem.setText("Shipper");
        ShipperMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ShipperMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(ShipperMenuItem);

        termsMenuItem.setText("Terms");
        termsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                termsMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(termsMenuItem);
        mastersMenu.add(jSeparator2);

        systemMenu.setText("System");

        userAccountMenuItem.setText("User Account");
        userAccountMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                userAccountMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(userAccountMenuItem);

        accessGroupMenuItem.setText("Access Group");
        accessGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                accessGroupMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(accessGroupMenuItem);

        seriesMenuItem.setText("Series");
        seriesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                seriesMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(seriesMenuItem);

        // The window title and the view right both come from this text, so this item checks the
        // right "Adjustment Type - View".
        transactionTypeMenuItem.setText("Adjustment Type");
        transactionTypeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transactionTypeMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(transactionTypeMenuItem);

        divisionMenuItem.setText("Division");
        divisionMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                divisionMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(divisionMenuItem);

        mastersMenu.add(systemMenu);

        menuBar.add(mastersMenu);

        transactionSalesMenu.setText("Sales");

        // The rights key and the window title are built from this visible text, "Bill of
        // Quantities", not from the field name.
        salesOrderMenuItem.setText("Bill of Quantities");
        salesOrderMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesOrderMenuItemActionPerformed(evt);
            }
        });
        transactionSalesMenu.add(salesOrderMenuItem);

        projectAccomplishmentMenuItem.setText("Project Accomplishment");
        projectAccomplishmentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                projectAccomplishmentMenuItemActionPerformed(evt);
            }
        });
        transactionSalesMenu.add(projectAccomplishmentMenuItem);

        menuBar.add(transactionSalesMenu);

        purchasingMenu.setText("Purchases");

        requestMenuItem.setText("Purchase Request");
        requestMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                requestMenuItemActionPerformed(evt);
            }
        });
        purchasingMenu.add(requestMenuItem);

        purchaseOrderMenuItem.setText("Purchase Order");
        purchaseOrderMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                purchaseOrderMenuItemActionPerformed(evt);
            }
        });
        purchasingMenu.add(purchaseOrderMenuItem);

        receivingTransactionMenuItem.setText("Receiving Report");
        receivingTransactionMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingTransactionMenuItemActionPerformed(evt);
            }
        });
        purchasingMenu.add(receivingTransactionMenuItem);

        ReturntoSupplierMenuItem.setText("Return To Supplier");
        ReturntoSupplierMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ReturntoSupplierMenuItemActionPerformed(evt);
            }
        });
        purchasingMenu.add(ReturntoSupplierMenuItem);

        jMenu3.setText("Reports");

        requestMonitoringMenuItem.setText("Request Monitoring");
        requestMonitoringMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                requestMonitoringMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(requestMonitoringMenuItem);

        receivingMenuItem.setText("Receiving");
        receivingMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(receivingMenuItem);

        supplierTransactionsMenuItem.setText("Supplier Transactions");
        supplierTransactionsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                supplierTransactionsMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(supplierTransactionsMenuItem);

        purchasingMenu.add(jMenu3);

        menuBar.add(purchasingMenu);

        inventoryMenu.setText("Inventory");

        withdrawalMenuItem.setText("Withdrawal");
        withdrawalMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                withdrawalMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(withdrawalMenuItem);

        returnMenuItem.setText("Return");
        returnMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                returnMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(returnMenuItem);

        transferOutMenuItem.setText("Transfer");
        transferOutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transferOutMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(transferOutMenuItem);

        adjustmentMenuItem.setText("Inventory Adjustment");
        adjustmentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adjustmentMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(adjustmentMenuItem);

        jMenu4.setText("Reports");

        inventoryReportMenuItem.setText("Inventory");
        inventoryReportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryReportMenuItemActionPerformed(evt);
            }
        });
        jMenu4.add(inventoryReportMenuItem);

        withdrawalReportMenuItem.setText("Withdrawal Report");
        withdrawalReportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                withdrawalReportMenuItemActionPerformed(evt);
            }
        });
        jMenu4.add(withdrawalReportMenuItem);

        inventoryMenu.add(jMenu4);

        menuBar.add(inventoryMenu);

        financialsMenu.setText("Financials");

        expensesMenuItem.setText("Expenses");
        expensesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expensesMenuItemActionPerformed(evt);
            }
        });
        financialsMenu.add(expensesMenuItem);

        payableMenuItem.setText("Payable");
        payableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payableMenuItemActionPerformed(evt);
            }
        });
        financialsMenu.add(payableMenuItem);

        // Receivable and Payable share the payment entry form. They are told apart by the
        // FormFunction constant passed to its constructor, and by window title.
        officialReceiptMenuItem.setText("Receivable");
        officialReceiptMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                officialReceiptMenuItemActionPerformed(evt);
            }
        });
        financialsMenu.add(officialReceiptMenuItem);
        financialsMenu.add(jSeparator6);

        jMenu1.setText("Reports");

        expenseByProjectMenuItem.setText("Expense By Project");
        expenseByProjectMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expenseByProjectMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(expenseByProjectMenuItem);

        totalExpensesMenuItem.setText("Total Expenses");
        totalExpensesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                totalExpensesMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(totalExpensesMenuItem);

        cashFlowMenuItem.setText("Cash Flow");
        cashFlowMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cashFlowMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(cashFlowMenuItem);

        financialsMenu.add(jMenu1);

        menuBar.add(financialsMenu);

        settingsMenu.setText("Settings");

        skinsMenu.setText("Skins");

        // The button group keeps a single skin selected. Nimbus starts selected, matching the look
        // and feel that main installs when it is available.
        skinsButtonGroup.add(metalRadioButtonMenuItem);
        metalRadioButtonMenuItem.setText("Metal");
        // All five skin items share skinChanged, which passes the clicked item's text to setSkin.
        metalRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(metalRadioButtonMenuItem);

        skinsButtonGroup.add(nimbusRadioButtonMenuItem);
        nimbusRadioButtonMenuItem.setSelected(true);
        nimbusRadioButtonMenuItem.setText("Nimbus");
        nimbusRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(nimbusRadioButtonMenuItem);

        skinsButtonGroup.add(CDEMotifRadioButtonMenuItem);
        CDEMotifRadioButtonMenuItem.setText("CDE/Motif");
        CDEMotifRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(CDEMotifRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsRadioButtonMenuItem);
        WindowsRadioButtonMenuItem.setText("Windows");
        WindowsRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsClassicRadioButtonMenuItem);
        WindowsClassicRadioButtonMenuItem.setText("Windows Classic");
        WindowsClassicRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsClassicRadioButtonMenuItem);

        settingsMenu.add(skinsMenu);

        alwaysOnTopMenuItem.setText("Always on Top");
        // READ_WRITE keeps the check box and the frame's alwaysOnTop property in step in both
        // directions: clicking the item changes the frame, and a change to the frame ticks or
        // unticks the item.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${alwaysOnTop}"), alwaysOnTopMenuItem, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        settingsMenu.add(alwaysOnTopMenuItem);

        menuBar.add(settingsMenu);

        helpMenu.setText("Help");

        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutMenuItem);

        websiteMenuItem.setText("Website");
        websiteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                websiteMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(websiteMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the desktop pane spans the full width, and the status panel sits at its
        // preferred width at the left edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(statusPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(187, Short.MAX_VALUE))
            .addComponent(desktopPane)
        );
        // Vertically, the desktop pane fills the space above the status panel, which keeps its
        // preferred height at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(desktopPane)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // Starts the always-on-top binding. This must come after the binding is added and the
        // check box exists.
        bindingGroup.bind();

        // Sizes the frame to its preferred layout; main then maximizes it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
        // Ends the whole program. login and checkVer reach this through exitMenuItem.doClick, so
        // every programmatic exit runs this same handler.
        System.exit(0);
    }//GEN-LAST:event_exitMenuItemActionPerformed

    private void logoutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_logoutMenuItemActionPerformed
        // The next user gets none of this user's windows; closing one rolls back its unsaved changes.
        for (JInternalFrame frame : desktopPane.getAllFrames()) {
            frame.dispose();
        }
        // The login dialog is modal, so this call blocks until someone logs in or cancels, and
        // cancelling exits the program.
        login();
    }//GEN-LAST:event_logoutMenuItemActionPerformed

    private void userAccountMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_userAccountMenuItemActionPerformed
        // showMenu strips the "[n] " prefix from the action command to get the window title. For
        // example, "[1] User Account" becomes "User Account".
        showMenu(form.master.UserMaster.class, evt);
    }//GEN-LAST:event_userAccountMenuItemActionPerformed

    private void seriesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_seriesMenuItemActionPerformed
        showMenu(form.master.SeriesMaster.class, evt);
    }//GEN-LAST:event_seriesMenuItemActionPerformed

    private void itemMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemMenuItemActionPerformed
        // false here, and true for Discount, selects the form's mode. showMenu looks for a public
        // constructor that takes the argument's runtime class, Boolean.
        showMenu(form.master.ItemMaster.class, evt, false);
    }//GEN-LAST:event_itemMenuItemActionPerformed

    private void itemGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemGroupMenuItemActionPerformed
        showMenu(form.master.ItemgroupMaster.class, evt);
    }//GEN-LAST:event_itemGroupMenuItemActionPerformed

    private void supplierMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_supplierMenuItemActionPerformed
        showMenu(form.master.SupplierMaster.class, evt);
    }//GEN-LAST:event_supplierMenuItemActionPerformed

    private void unitOfMeasureMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_unitOfMeasureMenuItemActionPerformed
        showMenu(form.master.UnitofmeasureMaster.class, evt);
    }//GEN-LAST:event_unitOfMeasureMenuItemActionPerformed

    private void accessGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_accessGroupMenuItemActionPerformed
        showMenu(form.master.UsergroupMaster.class, evt);
    }//GEN-LAST:event_accessGroupMenuItemActionPerformed

    private void changePasswordMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changePasswordMenuItemActionPerformed
        changePassword();
    }//GEN-LAST:event_changePasswordMenuItemActionPerformed

    private void skinChanged(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_skinChanged
        // The radio item's text still carries its numbering prefix, for example "[2] Nimbus".
        // setSkin matches by containment, so the prefix does no harm.
        setSkin(((JRadioButtonMenuItem) evt.getSource()).getText());
    }//GEN-LAST:event_skinChanged

    private void purchaseOrderMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_purchaseOrderMenuItemActionPerformed
        showMenu(form.transaction.PurchaseEntry.class, evt);
    }//GEN-LAST:event_purchaseOrderMenuItemActionPerformed

    private void receivingTransactionMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_receivingTransactionMenuItemActionPerformed
        // The enum constant is passed to a ReceivingEntry constructor that accepts the constant's
        // class. Any other menu using ReceivingEntry would be told apart by the constant and by
        // its title.
        showMenu(form.transaction.ReceivingEntry.class, evt, ReceivingEntry.FormFunction.Receiving);
    }//GEN-LAST:event_receivingTransactionMenuItemActionPerformed

    private void termsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_termsMenuItemActionPerformed
        showMenu(form.master.TermsMaster.class, evt);
    }//GEN-LAST:event_termsMenuItemActionPerformed

    private void projectMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_projectMenuItemActionPerformed
        showMenu(form.master.ProjectMasterNew.class, evt);
    }//GEN-LAST:event_projectMenuItemActionPerformed

    private void bankMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bankMenuItemActionPerformed
        showMenu(form.master.BankMaster.class, evt);
    }//GEN-LAST:event_bankMenuItemActionPerformed

    private void ShipperMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ShipperMenuItemActionPerformed
        showMenu(form.master.ShipperMaster.class, evt);
    }//GEN-LAST:event_ShipperMenuItemActionPerformed

    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
        showAbout();
    }//GEN-LAST:event_aboutMenuItemActionPerformed

    private void websiteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_websiteMenuItemActionPerformed
        // Any failure, including a platform without desktop browsing, is shown to the user as a
        // message instead of escaping into the event thread.
        try {
            Desktop.getDesktop().browse(URI.create(website));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_websiteMenuItemActionPerformed

    private void transferOutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transferOutMenuItemActionPerformed
        showMenu(form.transaction.TransferEntry2.class, evt);
    }//GEN-LAST:event_transferOutMenuItemActionPerformed

    private void projectAccomplishmentMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_projectAccomplishmentMenuItemActionPerformed
        // The report form opens as an internal window through showMenu, like the data entry forms,
        // so it is also reused when it is already open.
        showMenu(form.report.ProjectAccomplishmentReport.class, evt);
    }//GEN-LAST:event_projectAccomplishmentMenuItemActionPerformed

    private void officialReceiptMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_officialReceiptMenuItemActionPerformed
        // Same form as Payable; the RECEIVABLE constant selects the receivable mode through the
        // constructor.
        showMenu(form.transaction.PaymentEntry.class, evt, PaymentEntry.FormFunction.RECEIVABLE);
    }//GEN-LAST:event_officialReceiptMenuItemActionPerformed

    private void formMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMousePressed
        // Remembers where inside the frame the press happened, in frame coordinates, so a drag can
        // keep that point under the cursor.
        point.x = evt.getX();
        point.y = evt.getY();
    }//GEN-LAST:event_formMousePressed

    private void formMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseDragged
        // The frame moves by the drag offset from the press point. For example, with the frame at
        // (100,100), a press at (10,5) and a drag event at (30,8), the frame moves to (120,103).
        Point p = getLocation();
        setLocation(p.x + evt.getX() - point.x, p.y + evt.getY() - point.y);
    }//GEN-LAST:event_formMouseDragged

    private void siteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_siteMenuItemActionPerformed
        showMenu(form.master.SiteMaster.class, evt);
    }//GEN-LAST:event_siteMenuItemActionPerformed

    private void payableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payableMenuItemActionPerformed
        showMenu(form.transaction.PaymentEntry.class, evt, PaymentEntry.FormFunction.PAYABLE);
    }//GEN-LAST:event_payableMenuItemActionPerformed

    private void customerMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_customerMenuItemActionPerformed
        showMenu(form.master.CustomerMaster.class, evt);
    }//GEN-LAST:event_customerMenuItemActionPerformed

    private void adjustmentMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_adjustmentMenuItemActionPerformed
        showMenu(form.transaction.AdjustmentEntry.class, evt);
    }//GEN-LAST:event_adjustmentMenuItemActionPerformed

    private void transactionTypeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transactionTypeMenuItemActionPerformed
        showMenu(form.master.TransactionTypeMaster.class, evt);
    }//GEN-LAST:event_transactionTypeMenuItemActionPerformed

    private void discountMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_discountMenuItemActionPerformed
        showMenu(form.master.ItemMaster.class, evt, true);
    }//GEN-LAST:event_discountMenuItemActionPerformed

    private void requestMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_requestMenuItemActionPerformed
        showMenu(form.transaction.RequestEntry.class, evt);
    }//GEN-LAST:event_requestMenuItemActionPerformed

    private void expensesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_expensesMenuItemActionPerformed
        showMenu(form.transaction.ExpenseEntry.class, evt);
    }//GEN-LAST:event_expensesMenuItemActionPerformed

    private void salesOrderMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_salesOrderMenuItemActionPerformed
        showMenu(form.transaction.SalesOrderEntryNew.class, evt);
    }//GEN-LAST:event_salesOrderMenuItemActionPerformed

    private void withdrawalMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_withdrawalMenuItemActionPerformed
        showMenu(form.transaction.SalesEntry.class, evt, SalesEntry.FormFunction.WD);
    }//GEN-LAST:event_withdrawalMenuItemActionPerformed

    private void returnMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_returnMenuItemActionPerformed
        showMenu(form.transaction.ReturnEntry.class, evt);
    }//GEN-LAST:event_returnMenuItemActionPerformed

    private void inventoryReportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inventoryReportMenuItemActionPerformed
        showMenu(form.report.Inventory.class, evt);
    }//GEN-LAST:event_inventoryReportMenuItemActionPerformed

    private void supplierTransactionsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_supplierTransactionsMenuItemActionPerformed
        showMenu(form.report.SupplierTransaction.class, evt);
    }//GEN-LAST:event_supplierTransactionsMenuItemActionPerformed

    private void receivingMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_receivingMenuItemActionPerformed
        showMenu(form.report.Receiving.class, evt);
    }//GEN-LAST:event_receivingMenuItemActionPerformed

    private void withdrawalReportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_withdrawalReportMenuItemActionPerformed
        showMenu(form.report.Withdrawal.class, evt);
    }//GEN-LAST:event_withdrawalReportMenuItemActionPerformed

    private void divisionMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_divisionMenuItemActionPerformed
        showMenu(form.master.DivisionMaster.class, evt);
    }//GEN-LAST:event_divisionMenuItemActionPerformed

    private void expenseByProjectMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_expenseByProjectMenuItemActionPerformed
        // The lookup needs the shared entity manager to search customers.
        BaseLookup customerLookUp = new BaseLookup();
        customerLookUp.setLookupType(BaseLookup.LookupType.Customer);
        customerLookUp.setEntityManager(entityManager);

        JOptionPane jop = new JOptionPane(new Object[]{
            new JLabel("Customer: "), customerLookUp,},
                JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);

        JDialog dialog = jop.createDialog("Expense Report");
        // Width is fixed at 400 so the lookup field has room, while the packed height is kept.
        dialog.setSize(400, dialog.getHeight());
        dialog.setVisible(true);

        // getValue is null when the dialog is closed without a button, and the OK button yields an
        // Integer equal to OK_OPTION. Any other value, such as Cancel, leaves the handler without
        // running the report.
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            Customer customer = (Customer) customerLookUp.getEntity();
            // When no customer is chosen, the report is called with a null code.
            String customerCode = customer != null ? customer.getCustomerCode() : null;
            try {
                ReportLoader.showExpenseReport(customerCode, entityManager);
            } catch (IOException ex) {
                Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_expenseByProjectMenuItemActionPerformed

    private void totalExpensesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_totalExpensesMenuItemActionPerformed
        try {
            // An IOException while loading the report is only logged; the user sees no message.
            ReportLoader.showTotalExpensesReport(entityManager);
        } catch (IOException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_totalExpensesMenuItemActionPerformed

    private void ReturntoSupplierMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ReturntoSupplierMenuItemActionPerformed
        // The "RETURN" transaction type is looked up by primary key on every click. If no such row
        // exists, find returns null and showMenu falls back to the no-argument constructor.
        showMenu(form.transaction.ReceivingReturnEntry.class, evt, entityManager.find(Transactiontype.class, "RETURN"));
    }//GEN-LAST:event_ReturntoSupplierMenuItemActionPerformed

    private void requestMonitoringMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_requestMonitoringMenuItemActionPerformed
        BaseLookup customerLookUp = new BaseLookup();
        customerLookUp.setLookupType(BaseLookup.LookupType.Customer);
        customerLookUp.setEntityManager(entityManager);

        BaseLookup requestsummaryLookUp = new BaseLookup();
        requestsummaryLookUp.setLookupType(BaseLookup.LookupType.RequestSummary);
        requestsummaryLookUp.setEntityManager(entityManager);

        // The field labelled Project is a customer lookup, so the chosen customer's code is what
        // the report receives as the project.
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Project: "), customerLookUp, new JLabel("Request No: "), requestsummaryLookUp,},
                JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);

        JDialog dialog = jop.createDialog("Request Monitoring");
        dialog.setSize(400, dialog.getHeight());
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            Customer customer = (Customer) customerLookUp.getEntity();
            Requestsummary requestSummary = (Requestsummary) requestsummaryLookUp.getEntity();

            // No customer gives an empty string, while no request gives null; the report receives
            // each empty choice in these two different forms.
            String customerNo = customer != null ? customer.getCustomerCode() : "";
            String requestNo = requestSummary != null ? requestSummary.getRequestNo() : null;
            ReportLoader.showRequestMonitoring(customerNo, requestNo, entityManager);
        }
    }//GEN-LAST:event_requestMonitoringMenuItemActionPerformed

    private void cashFlowMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cashFlowMenuItemActionPerformed
        BaseLookup siteLookUp = new BaseLookup();
        siteLookUp.setLookupType(BaseLookup.LookupType.Site);
        siteLookUp.setEntityManager(entityManager);


        // Only one filter is offered here, the site; the dialog is sized and checked the same way
        // as the other report prompts.
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Site: "), siteLookUp,},
                JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);

        JDialog dialog = jop.createDialog("Cash Flow");
        dialog.setSize(400, dialog.getHeight());
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            Site site = (Site) siteLookUp.getEntity();
            // When no site is chosen, a null site code is passed to the report.
            String siteCode = site != null ? site.getSiteCode() : null;

            try {
                ReportLoader.showCashFlow(siteCode, entityManager);
            } catch (IOException ex) {
                Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_cashFlowMenuItemActionPerformed

    /**
     * @param args the command line arguments
     * @throws java.lang.reflect.InvocationTargetException
     * @throws java.lang.InterruptedException
     */
    public static void main(String args[]) throws InterruptedException, InvocationTargetException {
        /* Set the Nimbus look and feel *///<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        SwingUtilities.invokeAndWait(new Runnable() {
            // Runs on the event thread and finishes before the frame is built, so every component
            // is created under the chosen look and feel. If no installed name contains "Nimbus",
            // or setting it fails, the default look and feel stays.
            @Override
            public void run() {
                try {
                    for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                        if (info.getName().contains("Nimbus")) {
                            javax.swing.UIManager.setLookAndFeel(info.getClassName());
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        //</editor-fold>
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Created on the event thread. The constructor itself blocks in any version
                // message and in the modal login dialog before the frame is made visible.
                MainMDI main = new MainMDI();
                // OR-ing keeps any other state bits while maximizing in both directions.
                main.setExtendedState(main.getExtendedState() | JFrame.MAXIMIZED_BOTH);
                main.setVisible(true);
            }
        });
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:variables
    private javax.swing.JRadioButtonMenuItem CDEMotifRadioButtonMenuItem;
    private javax.swing.JMenuItem ReturntoSupplierMenuItem;
    private javax.swing.JMenuItem ShipperMenuItem;
    private javax.swing.JRadioButtonMenuItem WindowsClassicRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem WindowsRadioButtonMenuItem;
    private javax.swing.JMenuItem aboutMenuItem;
    private javax.swing.JMenuItem accessGroupMenuItem;
    private javax.swing.JMenuItem adjustmentMenuItem;
    private javax.swing.JCheckBoxMenuItem alwaysOnTopMenuItem;
    private javax.swing.JMenuItem customerMenuItem;
    private javax.swing.JMenuItem bankMenuItem;
    private javax.swing.JMenuItem changePasswordMenuItem;
    private javax.swing.JDesktopPane desktopPane;
    private javax.swing.JMenuItem discountMenuItem;
    private javax.swing.JMenuItem divisionMenuItem;
    /**
     * The single persistence context for this frame. Its transactions are begun and committed
     * directly in checkVer and changePassword.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenuItem expenseByProjectMenuItem;
    private javax.swing.JMenuItem expensesMenuItem;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenu financialsMenu;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenu inventoryMenu;
    private javax.swing.JMenuItem projectAccomplishmentMenuItem;
    private javax.swing.JMenuItem itemGroupMenuItem;
    private javax.swing.JMenuItem itemMenuItem;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenu jMenu3;
    private javax.swing.JMenu jMenu4;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator5;
    private javax.swing.JPopupMenu.Separator jSeparator6;
    private javax.swing.JMenuItem logoutMenuItem;
    private javax.swing.JMenu mastersMenu;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JRadioButtonMenuItem metalRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem nimbusRadioButtonMenuItem;
    private javax.swing.JMenuItem officialReceiptMenuItem;
    private javax.swing.JMenuItem payableMenuItem;
    private javax.swing.JMenuItem projectMenuItem;
    private javax.swing.JMenuItem purchaseOrderMenuItem;
    private javax.swing.JMenu purchasingMenu;
    private javax.swing.JMenuItem receivingMenuItem;
    private javax.swing.JMenuItem receivingTransactionMenuItem;
    private javax.swing.JMenuItem requestMenuItem;
    private javax.swing.JMenuItem requestMonitoringMenuItem;
    private javax.swing.JMenuItem returnMenuItem;
    private javax.swing.JMenuItem salesOrderMenuItem;
    private javax.swing.JMenuItem inventoryReportMenuItem;
    private javax.swing.JMenuItem seriesMenuItem;
    private javax.swing.JMenu settingsMenu;
    private javax.swing.JMenuItem siteMenuItem;
    private javax.swing.ButtonGroup skinsButtonGroup;
    private javax.swing.JMenu skinsMenu;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JMenuItem supplierMenuItem;
    private javax.swing.JMenuItem supplierTransactionsMenuItem;
    private javax.swing.JMenuItem withdrawalReportMenuItem;
    /**
     * The result of the system query; checkVer reads element 0 as the system record and adds one
     * if the list is empty.
     */
    private java.util.List<entity.System> systemList;
    private javax.swing.JMenu systemMenu;
    private javax.persistence.Query systemQuery;
    private javax.swing.JMenuItem termsMenuItem;
    private javax.swing.JMenuItem totalExpensesMenuItem;
    private javax.swing.JMenuItem cashFlowMenuItem;
    private javax.swing.JMenu transactionSalesMenu;
    private javax.swing.JMenuItem transactionTypeMenuItem;
    private javax.swing.JMenuItem transferOutMenuItem;
    private javax.swing.JMenuItem unitOfMeasureMenuItem;
    private javax.swing.JMenuItem userAccountMenuItem;
    private javax.swing.JLabel userLabel;
    private javax.swing.JMenuItem websiteMenuItem;
    private javax.swing.ButtonGroup windowButtonGroup;
    private javax.swing.JMenuItem withdrawalMenuItem;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
// </editor-fold>

    private void setSkin(String skin) {
        // Applies the first installed look and feel whose name occurs inside the given text; for
        // example, "[1] Metal" contains "Metal". It then updates this frame's component tree so
        // the change shows at once. Any failure to load the look and feel is logged and the
        // current one stays.
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if (skin.contains(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    SwingUtilities.updateComponentTreeUI(this);
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void setImage() {
        // Loads images/icon.png from the classpath and sets it as the icon of the first frame that
        // the static Frame.getFrames returns.
        URL url = ClassLoader.getSystemResource("images/icon.png");
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = kit.createImage(url);
        this.getFrames()[0].setIconImage(img);
    }

    private void checkVer() {
        // With no system row yet, one is created at version 1.00 in its own transaction, so the
        // comparison below always has a record to read.
        if (systemList.isEmpty()) {
            entityManager.getTransaction().begin();
            entity.System s = new entity.System(true);
            s.setVersion("1.00");
            systemList.add(s);
            entityManager.persist(s);
            entityManager.getTransaction().commit();
        }
        // Both versions become integers by dropping the dot. For example, a stored "1.00" gives
        // 100 and this program's "1.30" gives 130, so the program counts as newer.
        int dbVer = Integer.parseInt(systemList.get(0).getVersion().replace(".", ""));
        int progVer = Integer.parseInt(version.replace(".", ""));
        // The year from the system record is published through LoginInfo before login, so it is in
        // place before any form can open.
        LoginInfo.setYear(systemList.get(0).getYear());
        // When the program is newer, the stored version is raised to match it. The record is
        // managed by this entity manager, so commit writes the change.
        if (progVer > dbVer) {
            entityManager.getTransaction().begin();
            systemList.get(0).setVersion(version);
            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog(this, "Successfully updated to version " + version);
        } else if (dbVer != progVer) {
            JOptionPane.showMessageDialog(this, "Current installed version is " + version + ". Newer version is required to proceed. Redirecting to download site.");
            try {
                Desktop.getDesktop().browse(URI.create(website));
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
            exitMenuItem.doClick();
        }
    }

    /**
     * Prefixes each menu entry with its position among its siblings ("[1] ", "[2] ", and so on)
     * and makes that digit its mnemonic, going three levels deep. Separators are not JMenuItems,
     * so they are skipped and do not use up a number.
     */
    private void loadShortcuts() {
        // There is one counter per level. The level-3 counter restarts for each submenu, and the
        // level-2 counter restarts for each top-level menu.
        Integer count3 = 1;
        Integer count2 = 1;
        Integer count1 = 1;

        Component level1[] = menuBar.getComponents();
        for (int i = 0; i < level1.length; i++) {
            if (level1[i] instanceof JMenu) {
                Component level2[] = ((JMenu) level1[i]).getMenuComponents();
                for (int j = 0; j < level2.length; j++) {
                    if (level2[j] instanceof JMenu) {
                        Component level3[] = ((JMenu) level2[j]).getMenuComponents();
                        for (int k = 0; k < level3.length; k++) {
                            // JMenu is a subclass of JMenuItem, so the first test already admits
                            // both kinds; the cast to JMenuItem is therefore safe for either.
                            if (level3[k] instanceof JMenuItem || level3[k] instanceof JMenu) {
                                ((JMenuItem) level3[k]).setText("[" + count3 + "] " + ((JMenuItem) level3[k]).getText());
                                ((JMenuItem) level3[k]).setMnemonic(count3.toString().charAt(0));
                                // Recorded for setMenuEnabled, in the order numbered here.
                                menuItems.add(((JMenuItem) level3[k]));
                                count3++;
                            }
                        }
                        // Resets so the next submenu at this level starts again from [1].
                        count3 = 1;
                    }
                    // A submenu is numbered here, after its own children. For example, under
                    // Masters the Item submenu becomes "[1] Item", and its children run from "[1]
                    // Item" to "[4] Discount".
                    if (level2[j] instanceof JMenuItem || level2[j] instanceof JMenu) {
                        ((JMenuItem) level2[j]).setText("[" + count2 + "] " + ((JMenuItem) level2[j]).getText());
                        ((JMenuItem) level2[j]).setMnemonic(count2.toString().charAt(0));
                        menuItems.add(((JMenuItem) level2[j]));
                        count2++;
                    }
                }
                // Resets so the next top-level menu numbers its entries from [1].
                count2 = 1;
            }
            // Top-level menus are numbered last for each menu, from "[1] File" to "[8] Help".
            if (level1[i] instanceof JMenuItem || level1[i] instanceof JMenu) {
                ((JMenuItem) level1[i]).setText("[" + count1 + "] " + ((JMenuItem) level1[i]).getText());
                ((JMenuItem) level1[i]).setMnemonic(count1.toString().charAt(0));
                // Only the first digit becomes the mnemonic. showMenu and setMenuEnabled cut
                // exactly four characters, "[n] ", so each level relies on holding at most nine
                // entries, as every level here does; a tenth entry would keep a leading space
                // after the cut.
                menuItems.add(((JMenuItem) level1[i]));
                count1++;
            }
        }
    }

    /**
     * Used by forms whose constructor takes no argument.
     */
    private void showMenu(Class formClass, ActionEvent evt) {
        showMenu(formClass, evt, null);
    }

    /**
     * Brings an open form of this class and title to the front, or creates and shows a new one,
     * passing arg to its constructor when arg is not null.
     */
    private void showMenu(Class formClass, ActionEvent evt, Object arg) {
        // The wait cursor stays up while forms are searched and built, and is restored at the end.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        Component[] components;
        components = desktopPane.getComponents();
        boolean found = false;

        // A window counts as already open only if it is of the requested class and is a BaseForm
        // with the same title. So Item and Discount, both ItemMaster, can be open as two windows,
        // while a second click on Item brings the first one forward.
        for (int i = 0; i < components.length; i++) {
            if (formClass.isInstance(components[i])) {
                if (components[i] instanceof BaseForm) {
                    if (((BaseForm) components[i]).getBaseTitle().equals(evt.getActionCommand().substring(4))) {
                        // setSelected may be vetoed; the window is still counted as found, so no
                        // duplicate is created.
                        try {
                            ((JInternalFrame) components[i]).setSelected(true);
                        } catch (PropertyVetoException e) {
                        }
                        found = true;
                    }
                }
            }
        }

        try {
            if (!found) {
                JInternalFrame newForm = null;
                if (arg != null) {
                    try {
                        // getConstructor needs a public constructor that declares exactly the
                        // argument's runtime class, so an autoboxed true needs a Boolean
                        // parameter, not a boolean one. Any reflection failure is rethrown as
                        // InstantiationException, which ends the attempt without opening a window.
                        newForm = (JInternalFrame) formClass.getConstructor(arg.getClass()).newInstance(arg);
                    } catch (Exception e) {
                        throw new InstantiationException(e.toString());
                    }
                } else {
                    // Needs a public no-argument constructor; failure lands in the same catch
                    // below.
                    newForm = (JInternalFrame) formClass.newInstance();
                }
                // The title stored on the form is the same stripped text that the reuse check
                // above compares against.
                if (newForm instanceof BaseForm && evt != null) {
                    ((BaseForm) newForm).setBaseTitle(evt.getActionCommand().substring(4));
                }
                // The frame must be added to the desktop pane before it is shown, so that it
                // appears inside the pane rather than detached.
                desktopPane.add(newForm);
                newForm.show();
            }
        } catch (InstantiationException | IllegalAccessException e) {
        }

        // Reached on success and on both handled failures, so the cursor is always reset after
        // those outcomes.
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Enables or disables every top-level menu. When enabling, it also sets each recorded leaf
     * item according to the user's rights; with false, only the top-level menus change.
     */
    public final void setMenuEnabled(boolean val) {
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            menuBar.getMenu(i).setEnabled(val);
        }

        if (val) {
            for (int i = 0; i < menuItems.size(); i++) {
                // Submenus, skin radio items, and the Logout, Exit, Change Password, About,
                // Website and Always on Top entries keep their current state, so every user can
                // reach them. Matching by contains works despite the "[n] " prefix.
                if (!(menuItems.get(i) instanceof JMenu) && !(menuItems.get(i) instanceof JRadioButtonMenuItem) && !menuItems.get(i).getActionCommand().contains("Logout")
                        && !menuItems.get(i).getActionCommand().contains("Exit") && !menuItems.get(i).getActionCommand().contains("Change Password")
                        && !menuItems.get(i).getActionCommand().contains("About") && !menuItems.get(i).getActionCommand().contains("Website")
                        && !menuItems.get(i).getActionCommand().contains("Always on Top")) {
                    // The right name is the stripped item text plus " - View"; for example, "[2]
                    // Supplier" checks "Supplier - View".
                    if (LoginInfo.hasRights(menuItems.get(i).getActionCommand().substring(4) + " - View")) {
                        menuItems.get(i).setEnabled(true);
                    } else {
                        menuItems.get(i).setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Shows a modal user-and-password prompt and repeats it until a valid pair is entered or the
     * user cancels, in which case the program exits.
     */
    private void login() {
        final JTextField userField = new JTextField();
        final JPasswordField passwordField = new JPasswordField();

        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Enter User Name: "), userField, new JLabel("Enter Password: "), passwordField},
                JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);

        JDialog dialog = jop.createDialog("Login");
        // Focus is requested only after the dialog is shown, and queued with invokeLater, so it
        // lands in the user field rather than where the option pane first puts it.
        dialog.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        userField.requestFocusInWindow();
                    }
                });
            }
        });

        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // The typed user name is used as the entity's primary key. An unknown name shows a
            // message and starts the prompt again from scratch.
            User u = entityManager.find(User.class, userField.getText());
            if (u == null) {
                JOptionPane.showMessageDialog(this, "Invalid User.");
                login();
            } else {
                // Reloads the row from the database so that a password changed since this
                // persistence context last read it is the one checked.
                entityManager.refresh(u);
                String correctPassword = u.getPassword();

                // bcrypt reads the salt from the stored hash, hashes the typed password with it
                // and compares the two.
                if (BCrypt.checkpw(new String(passwordField.getPassword()), correctPassword)) {
                    // LoginInfo is set before setMenuEnabled, whose rights checks go through
                    // LoginInfo.
                    LoginInfo.setUser(u, entityManager);
                    setMenuEnabled(true);
                    // The label shows the user code followed by the user's text form, replacing
                    // "Not logged in".
                    userLabel.setText(u.getUserCode() + " - " + u.toString());
                } else {
                    JOptionPane.showMessageDialog(this, "Invalid Password.");
                    login();
                }
            }
        } else {
            // Cancel, or closing the dialog, exits through the Exit item.
            exitMenuItem.doClick();
        }
    }

    /**
     * Asks for the old password and the new one twice. It stores a fresh bcrypt hash only when the
     * old password is correct, the new one has at least six characters, and both copies match;
     * otherwise it shows a message.
     */
    private void changePassword() {
        JPasswordField jpf1 = new JPasswordField();
        JPasswordField jpf2 = new JPasswordField();
        JPasswordField jpf3 = new JPasswordField();

        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Enter Old Password: "), jpf1, new JLabel("Enter New Password: "), jpf2, new JLabel("Verify New Password: "), jpf3}, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Password:");
        dialog.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Same focus technique as login: the first password field gets focus once
                        // the dialog is visible.
                        jpf1.requestFocusInWindow();
                    }
                });
            }
        });

        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // merge returns the managed instance for the logged-in user, so changes made to it are
            // written at commit.
            User u = entityManager.merge(LoginInfo.getUser());
            String oldPassword = new String(jpf1.getPassword());
            // The old password must match the current stored hash before anything else is checked.
            if (BCrypt.checkpw(oldPassword, u.getPassword())) {
                String newPassword1 = new String(jpf2.getPassword());
                // The minimum length is six characters; for example, "abc12" (5) is rejected with
                // the entity's message, which names the limit "6".
                if (newPassword1.length() >= 6) {
                    String newPassword2 = new String(jpf3.getPassword());
                    if (newPassword1.equals(newPassword2)) {
                        // The change happens inside the transaction, so commit writes the new
                        // hash. gensalt makes a new random salt each time, so the stored hash
                        // changes even when the same password is reused.
                        entityManager.getTransaction().begin();
                        u.update();
                        u.setPassword(BCrypt.hashpw(newPassword1, BCrypt.gensalt()));
                        // LoginInfo is given the updated managed user, so later checks within this
                        // session use the new hash.
                        LoginInfo.setUser(u, entityManager);
                        entityManager.getTransaction().commit();
                        JOptionPane.showMessageDialog(this, "Password successfully changed.");
                    } else if (newPassword2 != null) {
                        JOptionPane.showMessageDialog(this, "Passwords did not match.");
                    }
                } else if (newPassword1 != null) {
                    JOptionPane.showMessageDialog(this, u.msgStringMustBeAtLeast("New Password", "6"));
                }
            } else if (oldPassword != null) {
                JOptionPane.showMessageDialog(this, "Invalid Password.");
            }
        }
    }

    /**
     * Shows a modal information box built from two images on the classpath and fixed text labels;
     * it has only a close action and changes nothing.
     */
    private void showAbout() {
        Icon iconVade = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("form/vade.png")));
        Icon iconCompany = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("report/logo.png")));
        JOptionPane jop = new JOptionPane(new Object[]{
            new JLabel(iconCompany), new JLabel("Kreg"), new JLabel(title), new JLabel("Version " + version), new JLabel(website), new JLabel(" "),
            new JLabel(iconVade), new JLabel(" "),
            new JLabel("Acme Software House"), new JLabel("555 0100 (Cebu)"), new JLabel("555 0101 (Manila)"), new JLabel("support@acme.example")});

        JDialog dialog = jop.createDialog("About");
        dialog.setVisible(true);
    }
}
