/*
 * Edits cost estimates for the customers listed on the left (labelled projects), with a middle
 * table of Salesordersummary detail rows and two tabs of Salesorder lines, Material and Equipment,
 * for the chosen detail row. Choosing a customer runs rowSelectionChanged, which reloads the
 * detail rows and refills the line lists. Choosing a detail row runs detailRowSelectionChanged,
 * which refills only the line lists. The add and remove handlers change the observable lists bound
 * to the tables and register inserts and deletes with the one shared entityManager. At save time,
 * canSave maps typed division names back to Division entities and customSave gives unnumbered
 * detail rows a series number; the constructor hands the left table, its list, the entity manager
 * and the main buttons to BaseTransaction after initComponents has built them.
 */
package form.transaction;

import common.LoginInfo;
import common.ReportLoader;

import control.Java2sAutoComboBox;

import editor.DoubleEditor;
import editor.StringEditor;

import entity.Customer;
import entity.Division;
import entity.Item;
import entity.Salesorder;
import entity.Salesordersummary;

import form.BaseForm;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.ItemDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.AmountColorRenderer;
import renderer.AmountColorRenderer1;
import renderer.AmountColorRenderer2;

/**
 * Three-level editor: Customer rows on the left, their Salesordersummary rows in the middle, and
 * the chosen row's Salesorder lines split by item category into the tabs below.
 */
public class SalesOrderEntryNew extends BaseTransaction {

    /**
     * Keys are division names and values are the matching Division entities, filled once in the
     * constructor from divisionList. canSave uses it to turn the text in the Division column back
     * into an entity. No entry is ever stored under the blank combo choice, so a blank name maps
     * to null unless a division is itself named blank. If two divisions share a name, the later
     * one in the list replaces the earlier one.
     */
    HashMap divisionMap = new HashMap();
    private JButton addDetailButton;
    private JButton addEquipmentButton;
    private JButton addMaterialButton;
    private JButton cancelButton;
    private JButton copyDetailButton;
    /**
     * Every Customer row, loaded without a filter and wrapped as an observable list so that
     * summaryTable follows adds and removes. It is the base list, so fetchEntityFromList reads the
     * current customer from it.
     */
    private java.util.List<Customer> customerList;
    private Query customerQuery;
    private JButton deleteButton;
    private JButton deleteEquipmentButton;
    private JButton deleteMaterialButton;
    private BaseLookup divisionCodeFilter;
    private java.util.List<Division> divisionList;
    private Query divisionQuery;
    private JTextField documentNoFilter;
    private JButton editButton;
    private EntityManager entityManager;
    /**
     * Equipment lines of the chosen detail row, bound to salesOrderEquipmentTable. It is emptied
     * and refilled on every customer or detail-row change, so it holds lines of one detail row at
     * a time.
     */
    private List<Salesorder> equipmentList;
    private JButton filterButton;
    private JLabel jLabel1;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane5;
    private JSplitPane jSplitPane1;
    /**
     * Gathers lines whose item category is Labor, in the same refill loops as the material and
     * equipment lists. It is read by getTotalLaborAmount.
     */
    private java.util.List<Salesorder> laborList;
    private JPanel leftPanel;
    /**
     * Material lines of the chosen detail row, bound to salesOrderMaterialTable and refilled in
     * the same places as equipmentList.
     */
    private java.util.List<Salesorder> materialList;
    private JButton printButton;
    private JButton printButtonEstimateInternal;
    private JButton printButtonProjectSummary;
    private JButton removeDetailButton;
    private JPanel rightPanel;
    private JTable salesOrderEquipmentTable;
    private JTable salesOrderMaterialTable;
    private Query salesorderQuery;
    /**
     * Rows of the middle table. Table row indexes must pass through convertRowIndexToModel before
     * they index into it, because that table sorts. rowSelectionChanged replaces its contents with
     * the chosen customer's collection.
     */
    private java.util.List<Salesordersummary> salesordersummaryList1;
    private Query salesordersummaryQuery;
    private JTable salesordersummaryTable;
    private JButton saveButton;
    private JComboBox statusFilter;
    /**
     * Left-hand customer table; it is handed to the base class as the table whose selection drives
     * rowSelectionChanged.
     */
    private JTable summaryTable;
    private JTabbedPane tabbedPane;
    private JFormattedTextField totalEquipmentAmountField;
    private JFormattedTextField totalMaterialAmountField;
    private BindingGroup bindingGroup;

    /**
     * Every field used below is null until initComponents runs, so it must come first.
     */
    public SalesOrderEntryNew() {
        initComponents();

        // Hands the controls, list, entity class, entity manager and binding group to
        // BaseTransaction. The base class's own handlers and fetchEntityFromList work with
        // Customer through these.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);

        setBaseList(customerList);
        setBaseClass(Customer.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);

        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);

        // The line and detail buttons are registered apart from save, cancel, edit and delete.
        addBaseEditableAlways(addMaterialButton);
        addBaseEditableAlways(deleteMaterialButton);
        addBaseEditableAlways(addEquipmentButton);
        addBaseEditableAlways(deleteEquipmentButton);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(removeDetailButton);
        addBaseEditableAlways(copyDetailButton);

        /* Add combo box for selecting Division */
        List<String> division = new ArrayList<String>();
        // A leading empty entry lets the user clear the division. canSave then looks it up in
        // divisionMap, finds nothing and stores a null division.
        division.add("");
        // Only active divisions come from divisionQuery, already sorted by name, so the combo
        // shows them in that order.
        for (Division d : divisionList) {
            division.add(d.getDivisionName());
            divisionMap.put(d.getDivisionName(), d);
        }
        Java2sAutoComboBox divisionCombo = new Java2sAutoComboBox(division);
        divisionCombo.setStrict(false);
        // Column 1 is Division, bound to divisionName. This editor replaces the StringEditor that
        // initComponents put on the same column, because the constructor runs after it.
        salesordersummaryTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(divisionCombo));

        // Events sent while the selection is still adjusting, as during a mouse drag, are ignored.
        // The line lists are then refilled once per finished selection change and not once per
        // intermediate step.
        ListSelectionListener listener = new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting() == false) {
                    detailRowSelectionChanged();
                }
            }
        };

        // Listens on the middle table only; changes of customer reach rowSelectionChanged through
        // the base class.
        salesordersummaryTable.getSelectionModel().addListSelectionListener(listener);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Collects the table bindings so that bindingGroup.bind at the end binds them as one
        // group. The same group is handed to the base class.
        bindingGroup = new BindingGroup();

        // At design time no persistence unit is opened, and every query and list below falls back
        // to null or an empty list. At run time one entity manager from the unit "PU" serves all
        // queries, finds, persists and removes on this form.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        customerQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Customer s ");
        // Wrapping the result in an observable list is what lets the bound table show adds and
        // removes made in code.
        customerList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(customerQuery.getResultList());
        // The condition 0 = 1 matches no row, so this query only yields empty lists. The three
        // line lists start empty and are filled by the selection handlers.
        salesorderQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Salesorder s Where 0 = 1");
        materialList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(salesorderQuery.getResultList());
        equipmentList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(salesorderQuery.getResultList());
        laborList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(salesorderQuery.getResultList());
        // Only divisions with status 'A' are loaded, ordered by name. The constructor builds the
        // Division combo and divisionMap from this list.
        divisionQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT d FROM Division d WHERE d.status = 'A' ORDER BY d.divisionName");
        divisionList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(divisionQuery.getResultList());
        salesordersummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Salesordersummary s Where 0 = 1");
        // rowSelectionChanged clears this list before adding the chosen customer's rows, so its
        // starting contents are replaced before any row is edited.
        salesordersummaryList1 = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(salesordersummaryQuery.getResultList());

        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        saveButton = new JButton();
        editButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        tabbedPane = new JTabbedPane();
        jPanel1 = new JPanel();
        jScrollPane2 = new JScrollPane();
        salesOrderMaterialTable = new JTable();
        jLabel1 = new JLabel();
        totalMaterialAmountField = new JFormattedTextField();
        addMaterialButton = new JButton();
        deleteMaterialButton = new JButton();
        jPanel3 = new JPanel();
        jScrollPane3 = new JScrollPane();
        salesOrderEquipmentTable = new JTable();
        jLabel3 = new JLabel();
        totalEquipmentAmountField = new JFormattedTextField();
        addEquipmentButton = new JButton();
        deleteEquipmentButton = new JButton();
        addDetailButton = new JButton();
        removeDetailButton = new JButton();
        jScrollPane5 = new JScrollPane();
        salesordersummaryTable = new JTable();
        copyDetailButton = new JButton();
        printButton = new JButton();
        printButtonEstimateInternal = new JButton();
        printButtonProjectSummary = new JButton();
        leftPanel = new JPanel();
        jPanel2 = new JPanel();
        jLabel6 = new JLabel();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel18 = new JLabel();
        statusFilter = new JComboBox();
        divisionCodeFilter = new BaseLookup();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        setRequestFocusEnabled(false);

        // The left customer panel starts 400 pixels wide; the detail panel takes the rest.
        jSplitPane1.setDividerLocation(400);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N

        saveButton.setBackground(new Color(180, 238, 180));
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        editButton.setBackground(new Color(180, 238, 180));
        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        cancelButton.setBackground(new Color(180, 238, 180));
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setBackground(new Color(180, 238, 180));
        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        tabbedPane.setName("tabbedPane"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // With sorting on, view and model row order can differ. Every handler below converts
        // selected rows to model indexes before it reads materialList.
        salesOrderMaterialTable.setAutoCreateRowSorter(true);
        salesOrderMaterialTable.setName("salesOrderMaterialTable"); // NOI18N
        salesOrderMaterialTable.setRowHeight(20);
        // READ_WRITE writes edited cells back to the bound Salesorder properties, so edits reach
        // the entity without separate copying code.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, materialList, salesOrderMaterialTable, "salesOrderTableElements");
        // Item, approved quantity, released quantity and amount are display-only. Needed quantity
        // and price can be edited.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Materials");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${orderQuantity}"));
        columnBinding.setColumnName("Needed Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${originalQuantity}"));
        columnBinding.setColumnName("Approved Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Released Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(salesOrderMaterialTable);
        // Column indexes follow the order the bindings were added: 0 Materials, 1 Needed Qty, 2
        // Approved Qty, 3 Released Qty, 4 Price, 5 Amount. The guard skips this setup when the
        // model has no columns. quantityRenderer and amountRenderer are not declared in this class
        // and come from the class it extends.
        if (salesOrderMaterialTable.getColumnModel().getColumnCount() > 0) {
            salesOrderMaterialTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            salesOrderMaterialTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderMaterialTable.getColumnModel().getColumn(1).setCellRenderer(quantityRenderer);
            salesOrderMaterialTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
            salesOrderMaterialTable.getColumnModel().getColumn(4).setPreferredWidth(50);
            salesOrderMaterialTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderMaterialTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            salesOrderMaterialTable.getColumnModel().getColumn(5).setPreferredWidth(50);
            salesOrderMaterialTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0"));
            salesOrderMaterialTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        }

        jLabel1.setText("Total: ");
        jLabel1.setName("jLabel1"); // NOI18N

        // Shows totals with two decimals and thousands separators, for example 1234.5 as 1,234.50.
        // It is disabled, so it only displays the value the line handlers set.
        totalMaterialAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalMaterialAmountField.setHorizontalAlignment(JTextField.RIGHT);
        totalMaterialAmountField.setEnabled(false);
        totalMaterialAmountField.setName("totalMaterialAmountField"); // NOI18N

        // The button stays usable in every form state because the constructor registers it with
        // addBaseEditableAlways.
        addMaterialButton.setText("Add Material");
        addMaterialButton.setName("addMaterialButton"); // NOI18N
        addMaterialButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addMaterialButtonActionPerformed(evt);
            }
        });

        deleteMaterialButton.setText("Delete Material");
        deleteMaterialButton.setName("deleteMaterialButton"); // NOI18N
        deleteMaterialButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                deleteMaterialButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 635, Short.MAX_VALUE).addGroup(jPanel1Layout.createSequentialGroup().addComponent(addMaterialButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteMaterialButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(totalMaterialAmountField, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE).addComponent(totalMaterialAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(addMaterialButton).addComponent(deleteMaterialButton))));
        // Material becomes tab index 0. The material handlers test getSelectedIndex() == 0, so tab
        // order must match.
        tabbedPane.addTab("Material", jPanel1);

        jPanel3.setName("jPanel3"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        salesOrderEquipmentTable.setAutoCreateRowSorter(true);
        salesOrderEquipmentTable.setName("salesOrderEquipmentTable"); // NOI18N
        salesOrderEquipmentTable.setRowHeight(20);
        // Same READ_WRITE binding for equipment lines. The days property is shown under the
        // heading No. of Hours.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, equipmentList, salesOrderEquipmentTable);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Equipment");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${orderQuantity}"));
        columnBinding.setColumnName("Needed Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${days}"));
        columnBinding.setColumnName("No. of Hours");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(salesOrderEquipmentTable);
        // Column indexes here are 0 Equipment, 1 Needed Qty, 2 No. of Hours, 3 Price, 4 Amount.
        // Only Amount is read-only at the binding.
        if (salesOrderEquipmentTable.getColumnModel().getColumnCount() > 0) {
            salesOrderEquipmentTable.getColumnModel().getColumn(0).setResizable(false);
            salesOrderEquipmentTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            salesOrderEquipmentTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderEquipmentTable.getColumnModel().getColumn(1).setCellRenderer(quantityRenderer);
            salesOrderEquipmentTable.getColumnModel().getColumn(2).setPreferredWidth(50);
            salesOrderEquipmentTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderEquipmentTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);
            salesOrderEquipmentTable.getColumnModel().getColumn(3).setPreferredWidth(50);
            salesOrderEquipmentTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderEquipmentTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            salesOrderEquipmentTable.getColumnModel().getColumn(4).setPreferredWidth(50);
            salesOrderEquipmentTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        }

        jLabel3.setText("Total: ");
        jLabel3.setName("jLabel3"); // NOI18N

        // Uses the same two-decimal display as the material total; the equipment handlers set its
        // value.
        totalEquipmentAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalEquipmentAmountField.setHorizontalAlignment(JTextField.RIGHT);
        totalEquipmentAmountField.setEnabled(false);
        totalEquipmentAmountField.setName("totalEquipmentAmountField"); // NOI18N

        addEquipmentButton.setText("Add Equipment");
        addEquipmentButton.setName("addEquipmentButton"); // NOI18N
        addEquipmentButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addEquipmentButtonActionPerformed(evt);
            }
        });

        deleteEquipmentButton.setText("Delete Equipment");
        deleteEquipmentButton.setName("deleteEquipmentButton"); // NOI18N
        deleteEquipmentButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                deleteEquipmentButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 871, Short.MAX_VALUE).addGroup(jPanel3Layout.createSequentialGroup().addComponent(addEquipmentButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteEquipmentButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel3).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(totalEquipmentAmountField, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(addEquipmentButton).addComponent(deleteEquipmentButton)).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE).addComponent(totalEquipmentAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))));
        // Equipment becomes tab index 1, which the equipment handlers check before acting.
        tabbedPane.addTab("Equipment", jPanel3);

        // Add, remove and copy here act on the middle detail table, not on the line tabs.
        addDetailButton.setBackground(new Color(180, 238, 180));
        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Detail");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        removeDetailButton.setBackground(new Color(180, 238, 180));
        removeDetailButton.setMnemonic('r');
        removeDetailButton.setText("Remove Detail");
        removeDetailButton.setName("removeDetailButton"); // NOI18N
        removeDetailButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                removeDetailButtonActionPerformed(evt);
            }
        });

        jScrollPane5.setName("jScrollPane5"); // NOI18N

        // Only vertical grid lines are drawn, and the rows are 25 pixels tall.
        salesordersummaryTable.setShowGrid(false);
        salesordersummaryTable.setShowVerticalLines(true);
        salesordersummaryTable.setAutoCreateRowSorter(true);
        salesordersummaryTable.setName("salesordersummaryTable"); // NOI18N
        salesordersummaryTable.setRowHeight(25);
        // Every column is bound read-only. setFormState later opens the first ten columns for
        // editing by header name when the form leaves NORMAL state, so the headers set below are
        // also lookup keys.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, salesordersummaryList1, salesordersummaryTable);
        // itemNo appears under the heading Div No, and remarks under Main Item. These are the
        // property names each column reads.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemNo}"));
        columnBinding.setColumnName("Div No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${divisionName}"));
        columnBinding.setColumnName("Division");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Main Item");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${workItem}"));
        columnBinding.setColumnName("Sub Item");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${workDesc}"));
        columnBinding.setColumnName("Specific");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${unit}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${assumedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${materialUnitCost}"));
        columnBinding.setColumnName("Material Unit Cost");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${laborUnitCost}"));
        columnBinding.setColumnName("Labor Unit Cost");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${equipmentUnitCost}"));
        columnBinding.setColumnName("Equipment Unit Cost");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // The cost columns are EL expressions worked out per row from the bound properties. For
        // example, an assumedQuantity of 10 with a materialUnitCost of 25.5 shows 255.0 as
        // Material Cost.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${assumedQuantity * materialUnitCost}"));
        columnBinding.setColumnName("Material Cost");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${assumedQuantity * laborUnitCost}"));
        columnBinding.setColumnName("Labor Cost");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${assumedQuantity * equipmentUnitCost}"));
        columnBinding.setColumnName("Equipment Cost");
        columnBinding.setEditable(false);
        // Total Cost adds the three products. With a quantity of 10 and unit costs of 25.5, 12 and
        // 3, it shows 255 + 120 + 30 = 405.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${(assumedQuantity * materialUnitCost) + (assumedQuantity * equipmentUnitCost) + (assumedQuantity * laborUnitCost)}"));
        columnBinding.setColumnName("Total Cost");
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane5.setViewportView(salesordersummaryTable);
        // Indexes follow binding order: 0 to 5 are the text columns, 6 Quantity, 7 to 9 the unit
        // costs, 10 to 12 the matching costs and 13 Total Cost. Each cost column reuses the
        // renderer class of its unit-cost column.
        if (salesordersummaryTable.getColumnModel().getColumnCount() > 0) {
            salesordersummaryTable.getColumnModel().getColumn(0).setCellEditor(new StringEditor());
            salesordersummaryTable.getColumnModel().getColumn(1).setCellEditor(new StringEditor());
            salesordersummaryTable.getColumnModel().getColumn(2).setCellEditor(new StringEditor());
            salesordersummaryTable.getColumnModel().getColumn(3).setCellEditor(new StringEditor());
            salesordersummaryTable.getColumnModel().getColumn(4).setCellEditor(new StringEditor());
            salesordersummaryTable.getColumnModel().getColumn(5).setCellEditor(new StringEditor());
            salesordersummaryTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,##0.00"));
            salesordersummaryTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            salesordersummaryTable.getColumnModel().getColumn(7).setCellEditor(new DoubleEditor("#,##0.00"));
            salesordersummaryTable.getColumnModel().getColumn(7).setCellRenderer(new AmountColorRenderer());
            salesordersummaryTable.getColumnModel().getColumn(8).setCellEditor(new DoubleEditor("#,##0.00"));
            salesordersummaryTable.getColumnModel().getColumn(8).setCellRenderer(new AmountColorRenderer1());
            salesordersummaryTable.getColumnModel().getColumn(9).setCellEditor(new DoubleEditor("#,##0.00"));
            salesordersummaryTable.getColumnModel().getColumn(9).setCellRenderer(new AmountColorRenderer2());
            salesordersummaryTable.getColumnModel().getColumn(10).setCellRenderer(new AmountColorRenderer());
            salesordersummaryTable.getColumnModel().getColumn(11).setCellRenderer(new AmountColorRenderer1());
            salesordersummaryTable.getColumnModel().getColumn(12).setCellRenderer(new AmountColorRenderer2());
            salesordersummaryTable.getColumnModel().getColumn(13).setCellRenderer(amountRenderer);
        }

        copyDetailButton.setBackground(new Color(180, 238, 180));
        copyDetailButton.setMnemonic('r');
        copyDetailButton.setText("Copy Detail");
        copyDetailButton.setName("copyDetailButton"); // NOI18N
        copyDetailButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                copyDetailButtonActionPerformed(evt);
            }
        });

        // The three print buttons each open a report for the customer chosen on the left.
        printButton.setBackground(new Color(180, 238, 180));
        printButton.setMnemonic('P');
        printButton.setText("Estimate");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        printButtonEstimateInternal.setBackground(new Color(180, 238, 180));
        printButtonEstimateInternal.setMnemonic('P');
        printButtonEstimateInternal.setText("Internal");
        printButtonEstimateInternal.setName("printButtonEstimateInternal"); // NOI18N
        printButtonEstimateInternal.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                printButtonEstimateInternalActionPerformed(evt);
            }
        });

        printButtonProjectSummary.setBackground(new Color(180, 238, 180));
        printButtonProjectSummary.setMnemonic('P');
        printButtonProjectSummary.setText("Summary");
        printButtonProjectSummary.setName("printButtonProjectSummary"); // NOI18N
        printButtonProjectSummary.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                printButtonProjectSummaryActionPerformed(evt);
            }
        });

        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(rightPanelLayout.createSequentialGroup().addContainerGap().addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 661, Short.MAX_VALUE).addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 661, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton)).addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup().addGap(6, 6, 6).addComponent(printButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(printButtonEstimateInternal).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(printButtonProjectSummary).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(addDetailButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(removeDetailButton).addGap(2, 2, 2).addComponent(copyDetailButton))).addContainerGap()));
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(rightPanelLayout.createSequentialGroup().addContainerGap().addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(saveButton).addComponent(cancelButton).addComponent(editButton).addComponent(deleteButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(printButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(removeDetailButton).addComponent(addDetailButton).addComponent(copyDetailButton).addComponent(printButtonEstimateInternal, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).addComponent(printButtonProjectSummary, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tabbedPane).addContainerGap()));
        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel6.setText("Project:");
        jLabel6.setName("jLabel6"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel18.setText("Status:");
        jLabel18.setName("jLabel18"); // NOI18N

        // The status filter lists All, New and Approved.
        statusFilter.setModel(new DefaultComboBoxModel(new String[]{"All", "New", "Approved"}));
        statusFilter.setName("statusFilter"); // NOI18N

        // The project filter is a BaseLookup set to the Division lookup type.
        divisionCodeFilter.setLookupType(BaseLookup.LookupType.Division);
        divisionCodeFilter.setName("divisionCodeFilter"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addGap(24, 24, 24).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel6).addComponent(jLabel17)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addComponent(documentNoFilter).addGap(18, 18, 18)).addGroup(jPanel2Layout.createSequentialGroup().addComponent(divisionCodeFilter, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addComponent(jLabel18).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(statusFilter, 0, 110, Short.MAX_VALUE).addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel18).addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addComponent(divisionCodeFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE).addComponent(jLabel6, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).addComponent(filterButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N
        // Binds the left table to customerList. Its three columns show name, location and agency
        // under the headings Project, Location and Subject.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, customerList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerName}"));
        columnBinding.setColumnName("Project");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${location}"));
        columnBinding.setColumnName("Location");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${agency}"));
        columnBinding.setColumnName("Subject");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
        }

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(leftPanelLayout.createSequentialGroup().addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE).addGroup(leftPanelLayout.createSequentialGroup().addContainerGap().addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()));
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(leftPanelLayout.createSequentialGroup().addContainerGap().addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 540, Short.MAX_VALUE).addContainerGap()));
        jSplitPane1.setLeftComponent(leftPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addComponent(jSplitPane1).addGap(0, 0, 0)));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jSplitPane1));

        // Binds whatever bindings in the group are not yet bound; each table binding above was
        // already bound on its own with bind().
        bindingGroup.bind();

        pack();
    }//GEN-END:initComponents

/**
 * Adds a blank detail row for the chosen customer. The row is added to the table's list, linked to
 * the customer, numbered if it has no number and handed to persist, so it is written when the base
 * form commits.
 */
private void addDetailButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_addDetailButtonActionPerformed
{//GEN-HEADEREND:event_addDetailButtonActionPerformed
    Salesordersummary salesordersummary = new Salesordersummary();
    Customer customer = (Customer) fetchEntityFromList();
    salesordersummaryList1.add(salesordersummary);
    salesordersummary.setCustomerCode(customer);
    customer.getSalesordersummaryList().add(salesordersummary);
    if (salesordersummary.getSalesOrderNo() == null) {
        // Series numbers come from generateSeries with the "DE-" prefix. customSave applies the
        // same rule at save time to rows still without one.
        salesordersummary.setSalesOrderNo(generateSeries("DE-"));
    }
    entityManager.persist(salesordersummary);
}//GEN-LAST:event_addDetailButtonActionPerformed

/**
 * Removes the chosen detail row from the customer's collection, from the table list and from the
 * persistence context. When no row is selected it does nothing.
 */
private void removeDetailButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_removeDetailButtonActionPerformed
{//GEN-HEADEREND:event_removeDetailButtonActionPerformed
    Customer customer = (Customer) fetchEntityFromList();
    if (salesordersummaryTable.getSelectedRowCount() == 0) {
    } else {
        // getSelectedRow is a view index and the table sorts, so it is converted before indexing
        // salesordersummaryList1.
        Salesordersummary salesordersummary = salesordersummaryList1.get(salesordersummaryTable.convertRowIndexToModel(salesordersummaryTable.getSelectedRow()));
        customer.getSalesordersummaryList().remove(salesordersummary);
        salesordersummaryList1.remove(salesordersummary);
        entityManager.remove(salesordersummary);
    }
}//GEN-LAST:event_removeDetailButtonActionPerformed

/**
 * Deletes the selected equipment lines, and acts only while the Equipment tab is showing.
 */
private void deleteEquipmentButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_deleteEquipmentButtonActionPerformed
{//GEN-HEADEREND:event_deleteEquipmentButtonActionPerformed
    if (tabbedPane.getSelectedIndex() == 1) {
        // The selected lines are collected before any removal. Removing from equipmentList shifts
        // model indexes and changes the selection, so reading the selection inside the delete loop
        // would give wrong rows.
        List<Salesorder> list = new ArrayList<Salesorder>();
        for (int i = 0; i
                < salesOrderEquipmentTable.getSelectedRows().length; i++) {
            list.add(equipmentList.get(
                    salesOrderEquipmentTable.convertRowIndexToModel(
                    salesOrderEquipmentTable.getSelectedRows()[i])));
        }
        for (int i = 0; i
                < list.size(); i++) {
            // The row count is checked again before each removal, so at least one line always
            // remains. With three rows all selected, two are deleted and the third is refused with
            // this message.
            if (salesOrderEquipmentTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this,
                        "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Salesorder salesorder = list.get(i);
                // A line with withdrawal records is kept and reported; the rest of the selection
                // is still processed.
                if (!salesorder.getWithdrawalList().isEmpty()) {
                    JOptionPane.showMessageDialog(this,
                            "Cannot delete the sales order due to dependency of sales.");
                } else {
                    equipmentList.remove(salesorder);
                    entityManager.remove(salesorder);
                    Salesordersummary salesordersummary = salesorder.getSalesOrderNo();
                    // The old count and total are read before the line is removed from the
                    // summary's list. The events then carry before and after values, and listeners
                    // on those properties update.
                    int oldNumberOfItems = salesordersummary.getNumberOfItems();
                    double oldTotalAmount = salesordersummary.getTotalAmount();
                    salesordersummary.getSalesorderList().remove(salesorder);
                    salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems, salesordersummary.getNumberOfItems());
                    salesordersummary.firePropertyChange("totalAmount", oldTotalAmount, salesordersummary.getTotalAmount());
                    // Selects the new last row and puts the cursor in column 0 after each
                    // deletion.
                    selectRow(salesOrderEquipmentTable, equipmentList.size() - 1);
                    salesOrderEquipmentTable.requestFocusInWindow();
                    salesOrderEquipmentTable.setColumnSelectionInterval(0, 0);
                }
            }
        }
        // Refreshed once after the loop, so the field shows the sum of the lines that remain.
        totalEquipmentAmountField.setValue(getTotalEquipmentAmount());
    }
}//GEN-LAST:event_deleteEquipmentButtonActionPerformed

/**
 * Opens an item picker filtered to the EQUIPMENT item category and adds one line per picked item
 * to the chosen detail row. It needs a selected detail row and stops with a message if that row
 * has no customer.
 */
private void addEquipmentButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_addEquipmentButtonActionPerformed
{//GEN-HEADEREND:event_addEquipmentButtonActionPerformed
    if (salesordersummaryTable.getSelectedRow() > -1) {
        Salesordersummary salesordersummary = salesordersummaryList1.get(salesordersummaryTable.convertRowIndexToModel(salesordersummaryTable.getSelectedRow()));
        if (salesordersummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this,
                    "No Project selected.");
        } else {
            if (tabbedPane.getSelectedIndex() == 1) {
                // The third argument is a condition fragment handed to ItemDialog; loadData runs
                // after the dialog is placed and before it is shown.
                ItemDialog itemDialog = new ItemDialog(null, null, "AND itemgroup.category = 'EQUIPMENT' ", "NORMAL", getBaseEntityManager());
                Point p = addEquipmentButton.getLocationOnScreen();
                // Places the dialog just above the button. With the button at y = 700 and a dialog
                // 400 pixels tall, its top edge goes to 700 - 400 - 5 = 295.
                p.move(p.x, p.y - itemDialog.getHeight() - 5);
                itemDialog.setLocation(p);
                itemDialog.loadData();
                itemDialog.setVisible(true);
                // The keys are read once setVisible returns. Each key becomes its own line, so
                // picking three items adds three lines.
                for (int k = 0; k
                        < itemDialog.getPrimaryKeyList().size(); k++) {
                    try {
                        Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                        Salesorder salesorder = new Salesorder();
                        // The line is linked to its summary and added to the summary's list, and
                        // numberOfItems fires with old and new values so bound views recount.
                        salesorder.setSalesOrderNo(salesordersummary);
                        int oldNumberOfItems = salesordersummary.getNumberOfItems();
                        salesordersummary.getSalesorderList().add(salesorder);
                        salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems, salesordersummary.getNumberOfItems());

                        salesorder.setItemCode(item);
                        // The price is taken from the item's selling price only when that is set;
                        // otherwise the line keeps whatever price it started with.
                        if (item.getSellingPrice() != null) {
                            salesorder.setPrice(item.getSellingPrice());
                        }
                        // The quantity starts at 0.0. Selecting the new row and column 1 (Needed
                        // Qty) puts the cursor where the user types the amount needed.
                        salesorder.setOrderQuantity(0.0);
                        equipmentList.add(salesorder);
                        totalEquipmentAmountField.setValue(getTotalEquipmentAmount());
                        selectRow(salesOrderEquipmentTable, equipmentList.size() - 1);
                        salesOrderEquipmentTable.requestFocusInWindow();
                        salesOrderEquipmentTable.setColumnSelectionInterval(1, 1);
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(this,
                                "Record is currently being used by another user.");
                        entityManager.getTransaction().rollback();
                        entityManager.getTransaction().begin();
                        customerList.set(customerList.indexOf(fetchEntityFromList()), (Customer) entityManager.merge(fetchEntityFromList()));
                        for (int i = 0; i
                                < equipmentList.size(); i++) {
                            equipmentList.set(i, entityManager.merge(equipmentList.get(i)));
                        }
                    }
                }
            }
        }
    }
}

/**
 * Mirrors the equipment delete for the Material tab (index 0): it collects the selection first,
 * keeps one row, skips lines with withdrawals, fires count and total events and refreshes the
 * material total.
 */
private void deleteMaterialButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_deleteMaterialButtonActionPerformed
{//GEN-HEADEREND:event_deleteMaterialButtonActionPerformed
    if (tabbedPane.getSelectedIndex() == 0) {
        List<Salesorder> list = new ArrayList<Salesorder>();
        // Selected view rows are converted to model indexes before materialList is read, because
        // the table sorts.
        for (int i = 0; i
                < salesOrderMaterialTable.getSelectedRows().length; i++) {
            list.add(materialList.get(
                    salesOrderMaterialTable.convertRowIndexToModel(
                    salesOrderMaterialTable.getSelectedRows()[i])));
        }
        for (int i = 0; i
                < list.size(); i++) {
            // Checked on every pass, so deleting all of three selected rows removes two and
            // refuses the last.
            if (salesOrderMaterialTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this,
                        "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Salesorder salesorder = list.get(i);
                if (!salesorder.getWithdrawalList().isEmpty()) {
                    JOptionPane.showMessageDialog(this,
                            "Cannot delete the sales order due to dependency of sales.");
                } else {
                    materialList.remove(salesorder);
                    entityManager.remove(salesorder);
                    Salesordersummary salesordersummary = salesorder.getSalesOrderNo();
                    // Old values are captured before removal so the fired events describe the
                    // change.
                    int oldNumberOfItems = salesordersummary.getNumberOfItems();
                    double oldTotalAmount = salesordersummary.getTotalAmount();
                    salesordersummary.getSalesorderList().remove(salesorder);
                    salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems, salesordersummary.getNumberOfItems());
                    salesordersummary.firePropertyChange("totalAmount", oldTotalAmount, salesordersummary.getTotalAmount());
                    selectRow(salesOrderMaterialTable, materialList.size() - 1);
                    salesOrderMaterialTable.requestFocusInWindow();
                    salesOrderMaterialTable.setColumnSelectionInterval(0, 0);
                }
            }
        }
        // Recomputed once after all deletions, from the lines left in materialList.
        totalMaterialAmountField.setValue(getTotalMaterialAmount());
    }
}//GEN-LAST:event_deleteMaterialButtonActionPerformed

/**
 * Adds one material line per item picked in a dialog filtered to the 'Material Cost' category.
 * This is the same category text rowSelectionChanged uses to sort lines into materialList, so new
 * lines land in this tab on reload.
 */
private void addMaterialButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_addMaterialButtonActionPerformed
{//GEN-HEADEREND:event_addMaterialButtonActionPerformed
    if (salesordersummaryTable.getSelectedRow() > -1) {
        Salesordersummary salesordersummary = salesordersummaryList1.get(salesordersummaryTable.convertRowIndexToModel(salesordersummaryTable.getSelectedRow()));
        if (tabbedPane.getSelectedIndex() == 0) {
            ItemDialog itemDialog = new ItemDialog(null, null, "AND itemgroup.category = 'Material Cost' ", "NORMAL", getBaseEntityManager());
            Point p = addMaterialButton.getLocationOnScreen();
            // Positions the picker five pixels above the Add Material button, by the same
            // arithmetic as the equipment picker.
            p.move(p.x, p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);
            for (int k = 0; k
                    < itemDialog.getPrimaryKeyList().size(); k++) {
                try {
                    Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                    Salesorder salesorder = new Salesorder();
                    salesorder.setSalesOrderNo(salesordersummary);
                    // Count is captured before the add so the numberOfItems event carries old and
                    // new values.
                    int oldNumberOfItems = salesordersummary.getNumberOfItems();
                    salesordersummary.getSalesorderList().add(salesorder);
                    salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems, salesordersummary.getNumberOfItems());
                    salesorder.setItemCode(item);
                    // Unlike the equipment handler, a missing selling price gives an explicit 0.0
                    // price here, so Amount and the total start from a number.
                    if (item.getSellingPrice() != null) {
                        salesorder.setPrice(item.getSellingPrice());
                    } else {
                        salesorder.setPrice(0.0);
                    }
                    salesorder.setOrderQuantity(0.0);
                    materialList.add(salesorder);
                    // The total is refreshed after each added line, and the new last row is
                    // selected with the cursor in Needed Qty.
                    totalMaterialAmountField.setValue(getTotalMaterialAmount());
                    selectRow(salesOrderMaterialTable, materialList.size() - 1);
                    salesOrderMaterialTable.requestFocusInWindow();
                    salesOrderMaterialTable.setColumnSelectionInterval(1, 1);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this,
                            "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();
                    salesordersummaryList1.set(salesordersummaryList1.indexOf(salesordersummary), entityManager.merge(salesordersummary));
                    for (int i = 0; i
                            < materialList.size(); i++) {
                        materialList.set(i, entityManager.merge(materialList.get(i)));
                    }
                }
            }
        }
    }
}

/**
 * Creates a new detail row for the chosen customer, copying item number, division, the three
 * description fields, unit and assumed quantity from the selected row. Unit costs, the series
 * number and the Salesorder lines are not copied.
 */
private void copyDetailButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_copyDetailButtonActionPerformed
{//GEN-HEADEREND:event_copyDetailButtonActionPerformed
    Customer customer = (Customer) fetchEntityFromList();
    // The selected view row is converted to its model index before it is read; with none selected
    // there is nothing to copy.
    Salesordersummary salesordersummary = salesordersummaryTable.getSelectedRow() == -1 ? null : salesordersummaryList1.get(salesordersummaryTable.convertRowIndexToModel(salesordersummaryTable.getSelectedRow()));
    if (salesordersummary != null) {
        Salesordersummary copy = new Salesordersummary();
        copy.setItemNo(salesordersummary.getItemNo());
        copy.setDivisionName(salesordersummary.getDivisionName());
        copy.setRemarks(salesordersummary.getRemarks());
        copy.setWorkItem(salesordersummary.getWorkItem());
        copy.setWorkDesc(salesordersummary.getWorkDesc());
        copy.setUnit(salesordersummary.getUnit());
        copy.setAssumedQuantity(salesordersummary.getAssumedQuantity());
        // The copy is linked to the customer and added to the middle table's list.
        copy.setCustomerCode(customer);
        salesordersummaryList1.add(copy);
        ((Customer) fetchEntityFromList()).getSalesordersummaryList().add(copy);
        entityManager.persist(copy);
    }
}//GEN-LAST:event_copyDetailButtonActionPerformed

/**
 * Opens the estimate report for the chosen customer's code using the shared entity manager. With
 * no customer selected it says so, as the add handlers do.
 */
private void printButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_printButtonActionPerformed
{//GEN-HEADEREND:event_printButtonActionPerformed
    Customer customer = (Customer) fetchEntityFromList();
    if (customer == null) {
        JOptionPane.showMessageDialog(this, "No Project selected.");
        return;
    }
    ReportLoader.showSalesOrderEstimate(customer.getCustomerCode(), entityManager);
}//GEN-LAST:event_printButtonActionPerformed

/**
 * Same as the estimate button but opens the internal version of the report.
 */
private void printButtonEstimateInternalActionPerformed(ActionEvent evt)//GEN-FIRST:event_printButtonEstimateInternalActionPerformed
{//GEN-HEADEREND:event_printButtonEstimateInternalActionPerformed
    Customer customer = (Customer) fetchEntityFromList();
    if (customer == null) {
        JOptionPane.showMessageDialog(this, "No Project selected.");
        return;
    }
    ReportLoader.showSalesOrderInternal(customer.getCustomerCode(), entityManager);
}//GEN-LAST:event_printButtonEstimateInternalActionPerformed

/**
 * Opens the project summary report for the chosen customer.
 */
private void printButtonProjectSummaryActionPerformed(ActionEvent evt)//GEN-FIRST:event_printButtonProjectSummaryActionPerformed
{//GEN-HEADEREND:event_printButtonProjectSummaryActionPerformed
    Customer customer = (Customer) fetchEntityFromList();
    if (customer == null) {
        JOptionPane.showMessageDialog(this, "No Project selected.");
        return;
    }
    ReportLoader.showSalesOrderSummary(customer.getCustomerCode(), entityManager);
}//GEN-LAST:event_printButtonProjectSummaryActionPerformed

    /**
     * Deletion is always allowed here; performDelete in this class decides what actually happens.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Copies each row's Division from its divisionName before saving, because the combo editor
     * writes only the name. A name not in divisionMap, including the blank choice, sets the
     * division to null. It never blocks the save.
     */
    @Override
    protected boolean canSave() {
        for (Salesordersummary salesordersummary : salesordersummaryList1) {
            salesordersummary.setDivisionCode((Division) divisionMap.get(salesordersummary.getDivisionName()));
        }
        return true;
    }

    /**
     * Runs when the customer selection changes: it replaces the detail rows with the customer's
     * collection, then refills the line tabs for whichever detail row is selected. With no
     * customer selected, the lists are left as they were and only the buttons and the base class
     * are updated.
     */
    @Override
    protected void rowSelectionChanged() {
        Customer customer = (Customer) fetchEntityFromList();
        if (customer != null) {
            this.salesordersummaryList1.clear();
            // The table list is refilled in place and not reassigned, because the binding holds
            // this list object.
            this.salesordersummaryList1.addAll(customer.getSalesordersummaryList());
            // divisionName is what the Division column shows and edits, so it is filled from each
            // row's Division when one is set.
            for (Salesordersummary salesordersummary : salesordersummaryList1) {
                if (salesordersummary.getDivisionCode() != null) {
                    salesordersummary.setDivisionName(salesordersummary.getDivisionCode().getDivisionName());
                }
            }
            this.materialList.clear();
            this.equipmentList.clear();
            this.laborList.clear();
            // Line lists are cleared before the selection check. With no detail row selected, the
            // tabs end up empty.
            if (salesordersummaryTable.getSelectedRow() > -1) {
                Salesordersummary salesordersummary = salesordersummaryList1.get(salesordersummaryTable.convertRowIndexToModel(salesordersummaryTable.getSelectedRow()));
                if (salesordersummary != null) {
                    // Lines are sorted by exact category text: "Material Cost", "Equipment" and
                    // "Labor". Any other category, or a different spelling or case, is not shown
                    // in either tab.
                    for (Salesorder salesorder : salesordersummary.getSalesorderList()) {
                        if (salesorder.getItemCode().getItemGroupCode().getCategory().equals("Material Cost")) {
                            this.materialList.add(salesorder);
                            this.totalMaterialAmountField.setValue(getTotalMaterialAmount());
                        }
                        if (salesorder.getItemCode().getItemGroupCode().getCategory().equals("Equipment")) {
                            this.equipmentList.add(salesorder);
                            this.totalEquipmentAmountField.setValue(getTotalEquipmentAmount());
                        }
                        if (salesorder.getItemCode().getItemGroupCode().getCategory().equals("Labor")) {
                            this.laborList.add(salesorder);
                        }
                    }
                    // Set again after the loop so a row with no material or equipment lines shows
                    // 0.00 and not an older total.
                    this.totalMaterialAmountField.setValue(getTotalMaterialAmount());
                    this.totalEquipmentAmountField.setValue(getTotalEquipmentAmount());
                }
            }
        }
        // Buttons are recomputed before the base class handles the selection change.
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Edit and delete start disabled and are enabled only for a selected customer while the form
     * is in NORMAL state. Edit needs status 'N' with the " - Edit" right, or status 'A' with the "
     * - Edit Approved" right. For example, an approved customer and a user holding only " - Edit"
     * leaves Edit disabled.
     */
    private void updateButtonState() {
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        enableColumn(salesOrderMaterialTable, "Needed Qty", true);
        Customer customer = (Customer) fetchEntityFromList();
        if (customer != null && formState == BaseForm.FormState.NORMAL) {
            // Rights are named by baseTitle plus a suffix and checked through LoginInfo.hasRights.
            if (customer.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }
            if (customer.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                editButton.setEnabled(true);
            }
            // Delete is allowed for any status except 'C', given the " - Delete" right.
            if (customer.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                deleteButton.setEnabled(true);
            }
            enableColumn(salesOrderMaterialTable, "Needed Qty", false);
        }
    }

    /**
     * Passes straight to the base edit behaviour.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        super.performEdit(evt);
    }

    /**
     * Gives each of the chosen customer's detail rows without a series number a new "DE-" number
     * before saving. Rows that already have one keep it.
     */
    @Override
    protected void customSave() {
        Customer customer = (Customer) fetchEntityFromList();
        for (Salesordersummary salesordersummary : customer.getSalesordersummaryList()) {
            if (salesordersummary.getSalesOrderNo() == null) {
                salesordersummary.setSalesOrderNo(generateSeries("DE-"));
            }
        }
    }

    /**
     * Outside NORMAL state the ten input columns of the detail table become editable, by header
     * name. The computed cost columns stay read-only in every state. The buttons are recomputed
     * afterwards.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        boolean editing = formState != BaseForm.FormState.NORMAL;
        enableColumn(salesordersummaryTable, "Div No", editing);
        enableColumn(salesordersummaryTable, "Division", editing);
        enableColumn(salesordersummaryTable, "Main Item", editing);
        enableColumn(salesordersummaryTable, "Sub Item", editing);
        enableColumn(salesordersummaryTable, "Specific", editing);
        enableColumn(salesordersummaryTable, "Unit", editing);
        enableColumn(salesordersummaryTable, "Quantity", editing);
        enableColumn(salesordersummaryTable, "Material Unit Cost", editing);
        enableColumn(salesordersummaryTable, "Labor Unit Cost", editing);
        enableColumn(salesordersummaryTable, "Equipment Unit Cost", editing);
        updateButtonState();
    }

    /**
     * Closing the window also closes the entity manager factory opened in initComponents, after
     * the base form has rolled back any open transaction.
     */
    @Override
    public void dispose() {
        super.dispose();
        entityManager.getEntityManagerFactory().close();
    }

    /**
     * Refuses with a message when no customer is selected; otherwise this override only recomputes
     * the button state.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        updateButtonState();
    }

    /**
     * Adds the amounts of all material lines, skipping null amounts; an empty list gives 0.
     * Amounts of 100.0, null and 50.5 give 150.5.
     */
    public double getTotalMaterialAmount() {
        double total = 0;
        for (Salesorder salesorder : materialList) {
            if (salesorder.getAmount() != null) {
                total += salesorder.getAmount();
            }
        }
        return total;
    }

    /**
     * Same sum over equipmentList, so its value depends on which detail row last filled that list.
     */
    public double getTotalEquipmentAmount() {
        double total = 0;
        for (Salesorder salesorder : equipmentList) {
            if (salesorder.getAmount() != null) {
                total += salesorder.getAmount();
            }
        }
        return total;
    }

    /**
     * Same sum over laborList.
     */
    public double getTotalLaborAmount() {
        double total = 0;
        for (Salesorder salesorder : laborList) {
            if (salesorder.getAmount() != null) {
                total += salesorder.getAmount();
            }
        }
        return total;
    }

    /**
     * Runs from the detail table's selection listener. It refills the three line lists and the two
     * total fields for the chosen detail row without reloading the detail rows, and does nothing
     * while no customer is selected.
     */
    private void detailRowSelectionChanged() {
        Customer customer = (Customer) fetchEntityFromList();
        if (customer != null) {
            this.materialList.clear();
            this.equipmentList.clear();
            this.laborList.clear();
            // The lists are already cleared here, so a cleared detail selection leaves the tabs
            // empty.
            if (salesordersummaryTable.getSelectedRow() > -1) {
                Salesordersummary salesordersummary = salesordersummaryList1.get(salesordersummaryTable.convertRowIndexToModel(salesordersummaryTable.getSelectedRow()));
                if (salesordersummary != null) {
                    // Uses the same exact category texts as rowSelectionChanged, so both paths put
                    // the same lines in the same tabs.
                    for (Salesorder salesorder : salesordersummary.getSalesorderList()) {
                        if (salesorder.getItemCode().getItemGroupCode().getCategory().equals("Material Cost")) {
                            this.materialList.add(salesorder);
                            this.totalMaterialAmountField.setValue(getTotalMaterialAmount());
                        }
                        if (salesorder.getItemCode().getItemGroupCode().getCategory().equals("Equipment")) {
                            this.equipmentList.add(salesorder);
                            this.totalEquipmentAmountField.setValue(getTotalEquipmentAmount());
                        }
                        if (salesorder.getItemCode().getItemGroupCode().getCategory().equals("Labor")) {
                            this.laborList.add(salesorder);
                        }
                    }
                    // Final totals are set after the loop so they read 0.00 when the row has no
                    // lines of that category.
                    this.totalMaterialAmountField.setValue(getTotalMaterialAmount());
                    this.totalEquipmentAmountField.setValue(getTotalEquipmentAmount());
                }
            }
        }
    }

}
