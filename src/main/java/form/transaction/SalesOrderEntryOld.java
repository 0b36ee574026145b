/*
 * Runs a sales order estimate screen. A filtered list of order headers sits on the left, and the
 * right pane shows the selected header's fields and its detail lines, split into Material,
 * Equipment and Labor tabs. performFilter fills salesordersummaryList, and every selection change
 * runs rowSelectionChanged, which sorts the header's detail lines into three observable lists
 * bound to the tab tables. Each tab's Add and Delete buttons change both its tab list and the
 * header's own detail list, then recompute that tab's total. Approval, editing and saving go
 * through the base transaction class, and updateButtonState gates the buttons by record status and
 * the logged-in user's rights.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import editor.DoubleEditor;

import entity.Item;
import entity.Salesorder;
import entity.Salesordersummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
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
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.ItemDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Wires its widgets into BaseTransaction in the constructor and overrides its hooks (canSave,
 * canDelete, rowSelectionChanged, performAdd, performEdit, customSave, performFilter,
 * setFormState, performDelete) to add the sales-order rules on top of the shared add, edit, save
 * and cancel flow.
 */
public class SalesOrderEntryOld extends BaseTransaction {

    /**
     * Query behind the header list; it starts as a query that matches nothing and is replaced by a
     * freshly built query on every performFilter call.
     */
    private Query salesordersummaryQuery;
    /**
     * Observable list that the summary table is bound to and that the base class receives in the
     * constructor; performFilter clears and refills this same instance rather than replacing it,
     * so both holders keep seeing the current rows.
     */
    private List<Salesordersummary> salesordersummaryList;
    /**
     * Single entity manager shared by this form, the base class and the item lookup dialogs; every
     * find, merge, remove, commit and rollback in this class goes through it, so detail changes
     * reach the database only when its transaction commits.
     */
    private EntityManager entityManager;
    /**
     * Query that matches nothing, used only to produce the three empty starting detail lists.
     */
    private Query salesorderQuery;
    HashMap map;

    /** Creates new form SalesOrderEntryOld */
    public SalesOrderEntryOld() {
        // initComponents must run first because the widgets and lists passed to the base class
        // below are null until it has built them.
        initComponents();
        this.setBaseFilterButton(filterButton);
        this.setBaseTable(summaryTable);
        this.setBaseList(salesordersummaryList);
        this.setBaseClass(Salesordersummary.class);
        this.setBaseEntityManager(entityManager);
        this.setBaseBindingGroup(bindingGroup);
        this.setBaseAddButton(addButton);
        this.setBaseSaveButton(saveButton);
        this.setBaseCancelButton(cancelButton);
        this.setBaseEditButton(editButton);
        this.setBaseDeleteButton(deleteButton);
        // The remarks field and the six detail Add and Delete buttons are registered as always
        // editable with the base class, unlike the other header fields, which start disabled.
        this.addBaseEditableAlways(remarksField);
        this.addBaseEditableAlways(addMaterialButton);
        this.addBaseEditableAlways(deleteMaterialButton);
        this.addBaseEditableAlways(addEquipmentButton);
        this.addBaseEditableAlways(deleteEquipmentButton);
        this.addBaseEditableAlways(addLaborButton);
        this.addBaseEditableAlways(deleteLaborButton);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // In the running program a new factory and entity manager come from the "PU" persistence
        // unit; at design time both stay null, which is why each query line below tests
        // Beans.isDesignTime again before touching the entity manager.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The 0 = 1 condition matches no row, so the summary table starts empty and stays that way
        // until the user presses Load.
        salesordersummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Salesordersummary s WHERE 0 = 1 ORDER BY s.itemNo");
        salesordersummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(salesordersummaryQuery.getResultList());
        salesorderQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Salesorder s Where 0 = 1");
        // Each of the three detail lists wraps its own getResultList call, so they are separate
        // list objects even though all start empty; rowSelectionChanged later clears and refills
        // each one independently.
        materialList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(salesorderQuery.getResultList());
        equipmentList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(salesorderQuery.getResultList());
        laborList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(salesorderQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        jLabel2 = new JLabel();
        saveButton = new JButton();
        jLabel5 = new JLabel();
        salesOrderNoField = new JTextField();
        approvedDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        salesOrderNoLabel = new JLabel();
        jLabel4 = new JLabel();
        approveButton = new JButton();
        approvedByField = new BaseLookup();
        printButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        remarksField = new JTextField();
        jLabel20 = new JLabel();
        amountField = new JFormattedTextField();
        jLabel21 = new JLabel();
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
        jPanel5 = new JPanel();
        jScrollPane4 = new JScrollPane();
        salesOrderLaborTable = new JTable();
        jLabel7 = new JLabel();
        totalLaborAmountField = new JFormattedTextField();
        addLaborButton = new JButton();
        deleteLaborButton = new JButton();
        articleField = new JTextField();
        leftPanel = new JPanel();
        jPanel2 = new JPanel();
        customerCodeFilter = new BaseLookup();
        jLabel6 = new JLabel();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel18 = new JLabel();
        statusFilter = new JComboBox<String>();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        // The left panel with filters and the header table gets the first 500 pixels of the split
        // pane; the rest goes to the detail pane.
        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setPreferredSize(new Dimension(723, 500));

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Article:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        salesOrderNoField.setEnabled(false);
        salesOrderNoField.setName("salesOrderNoField"); // NOI18N

        // Read-write binding from the selected summary row's salesOrderNo to the disabled number
        // field; a null number or an empty selection shows as an empty string.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.salesOrderNo}"), salesOrderNoField, BeanProperty.create("text"), "salesOrderNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        // A null or unreadable approvedDate, such as with no row selected, clears the date chooser
        // rather than leaving the previous header's date in view.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        salesOrderNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        salesOrderNoLabel.setText("BOM No:");
        salesOrderNoLabel.setName("salesOrderNoLabel"); // NOI18N

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Approved By:");
        jLabel4.setName("jLabel4"); // NOI18N

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        // The approver lookup mirrors the selected header's approvedBy entity; the Approve button
        // and edits of approved records set that property, and this binding shows the result.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        // Because the remarks field is registered as always editable, text typed here is written
        // back into the selected header's remarks through this read-write binding.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel20.setText("Remarks:");
        jLabel20.setName("jLabel20"); // NOI18N

        // Shows two decimals with grouping, so a value of 1234.5 appears as "1,234.50".
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // Displays the product of the selected header's unitCost and assumedQuantity, so 12.5 and
        // 8 show as "100.00"; with no selection the expression is unreadable and the field is
        // cleared.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.unitCost * selectedElement.assumedQuantity}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel21.setText("Amount:");
        jLabel21.setName("jLabel21"); // NOI18N

        tabbedPane.setName("tabbedPane"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        salesOrderMaterialTable.setAutoCreateRowSorter(true);
        salesOrderMaterialTable.setName("salesOrderMaterialTable"); // NOI18N
        salesOrderMaterialTable.setRowHeight(20);

        // Material table columns in model order are 0 Item, 1 Needed Qty, 2 Approved Qty, 3
        // Released Qty, 4 Price and 5 Amount. Only Needed Qty and Price are editable, and the
        // fixed column indexes in the block below depend on this order.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, materialList, salesOrderMaterialTable, "salesOrderTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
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
        // The count check skips column setup when the binding produced no columns; otherwise
        // getColumn would throw for the fixed indexes 1, 3, 4 and 5.
        if (salesOrderMaterialTable.getColumnModel().getColumnCount() > 0) {
            salesOrderMaterialTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            // Needed Qty is edited through a two-decimal DoubleEditor and drawn with
            // quantityRenderer, matching the Released Qty column set just below.
            salesOrderMaterialTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderMaterialTable.getColumnModel().getColumn(1).setCellRenderer(quantityRenderer);
            salesOrderMaterialTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
            salesOrderMaterialTable.getColumnModel().getColumn(4).setPreferredWidth(50);
            salesOrderMaterialTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));
            // Price and Amount share amountRenderer, so both money columns look the same; Amount's
            // column binding is read-only.
            salesOrderMaterialTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            salesOrderMaterialTable.getColumnModel().getColumn(5).setPreferredWidth(50);
            salesOrderMaterialTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0"));
            salesOrderMaterialTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        }

        jLabel1.setText("Total: ");
        jLabel1.setName("jLabel1"); // NOI18N

        // Material total; it is disabled and set only from code through getTotalMaterialAmount
        // after each add, delete, selection change or filter.
        totalMaterialAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalMaterialAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
        totalMaterialAmountField.setEnabled(false);
        totalMaterialAmountField.setName("totalMaterialAmountField"); // NOI18N

        addMaterialButton.setText("Add Material");
        addMaterialButton.setName("addMaterialButton"); // NOI18N
        // Each detail button forwards to its own handler; the handler also checks the selected tab
        // index before doing anything.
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

        // The table stretches to fill the tab. The buttons sit on the left and the total on the
        // right, with a growing gap between them so the total stays right-aligned when the window
        // is widened.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(addMaterialButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteMaterialButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalMaterialAmountField, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                    .addComponent(totalMaterialAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(addMaterialButton)
                    .addComponent(deleteMaterialButton)))
        );

        // Tab order fixes the indexes the detail handlers test: Material is 0, Equipment 1 and
        // Labor 2.
        tabbedPane.addTab("Material", jPanel1);

        jPanel3.setName("jPanel3"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        salesOrderEquipmentTable.setAutoCreateRowSorter(true);
        salesOrderEquipmentTable.setName("salesOrderEquipmentTable"); // NOI18N
        salesOrderEquipmentTable.setRowHeight(20);

        // Equipment table columns in model order are 0 Item Code, 1 Needed Qty, 2 Days, 3 Approved
        // Qty, 4 Approved Days, 5 Released Qty, 6 Price and 7 Amount. Editable ones are Needed
        // Qty, Days and Price, and approval copies Needed Qty and Days into the two Approved
        // columns.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, equipmentList, salesOrderEquipmentTable);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${orderQuantity}"));
        columnBinding.setColumnName("Needed Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${days}"));
        columnBinding.setColumnName("Days");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${originalQuantity}"));
        columnBinding.setColumnName("Approved Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${originalDays}"));
        columnBinding.setColumnName("Approved Days");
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
        jScrollPane3.setViewportView(salesOrderEquipmentTable);
        // Needed Qty, Days and Price get two-decimal editors; columns 3 to 5 only get renderers
        // because their bindings are read-only.
        if (salesOrderEquipmentTable.getColumnModel().getColumnCount() > 0) {
            // The item column cannot be resized by dragging its header edge.
            salesOrderEquipmentTable.getColumnModel().getColumn(0).setResizable(false);
            salesOrderEquipmentTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            salesOrderEquipmentTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderEquipmentTable.getColumnModel().getColumn(1).setCellRenderer(quantityRenderer);
            salesOrderEquipmentTable.getColumnModel().getColumn(2).setPreferredWidth(50);
            salesOrderEquipmentTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderEquipmentTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);
            salesOrderEquipmentTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
            salesOrderEquipmentTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
            salesOrderEquipmentTable.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
            salesOrderEquipmentTable.getColumnModel().getColumn(6).setPreferredWidth(50);
            salesOrderEquipmentTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderEquipmentTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            salesOrderEquipmentTable.getColumnModel().getColumn(7).setPreferredWidth(50);
            salesOrderEquipmentTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        }

        jLabel3.setText("Total: ");
        jLabel3.setName("jLabel3"); // NOI18N

        // Equipment total; it is set only from getTotalEquipmentAmount and never typed by the
        // user.
        totalEquipmentAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalEquipmentAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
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
        // Same arrangement as the material tab: buttons on the left, a growing gap, and the total
        // and its label on the right.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(addEquipmentButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteEquipmentButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalEquipmentAmountField, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(addEquipmentButton)
                        .addComponent(deleteEquipmentButton))
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                        .addComponent(totalEquipmentAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
        );

        tabbedPane.addTab("Equipment", jPanel3);

        jPanel5.setName("jPanel5"); // NOI18N

        jScrollPane4.setName("jScrollPane4"); // NOI18N

        salesOrderLaborTable.setAutoCreateRowSorter(true);
        salesOrderLaborTable.setName("salesOrderLaborTable"); // NOI18N
        salesOrderLaborTable.setRowHeight(20);

        // The labor table uses the same eight columns and editors as the equipment table, so a
        // change to the column order must be matched in both index blocks.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, laborList, salesOrderLaborTable);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${orderQuantity}"));
        columnBinding.setColumnName("Needed Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${days}"));
        columnBinding.setColumnName("Days");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${originalQuantity}"));
        columnBinding.setColumnName("Approved Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${originalDays}"));
        columnBinding.setColumnName("Approved Days");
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
        jScrollPane4.setViewportView(salesOrderLaborTable);
        // Same per-column editors and renderers as the equipment block; indexes 1, 2 and 6 are the
        // editable ones.
        if (salesOrderLaborTable.getColumnModel().getColumnCount() > 0) {
            salesOrderLaborTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            salesOrderLaborTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderLaborTable.getColumnModel().getColumn(1).setCellRenderer(quantityRenderer);
            salesOrderLaborTable.getColumnModel().getColumn(2).setPreferredWidth(50);
            salesOrderLaborTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderLaborTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);
            salesOrderLaborTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
            salesOrderLaborTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
            salesOrderLaborTable.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
            salesOrderLaborTable.getColumnModel().getColumn(6).setPreferredWidth(50);
            salesOrderLaborTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderLaborTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            salesOrderLaborTable.getColumnModel().getColumn(7).setPreferredWidth(50);
            salesOrderLaborTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        }

        jLabel7.setText("Total: ");
        jLabel7.setName("jLabel7"); // NOI18N

        totalLaborAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalLaborAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
        totalLaborAmountField.setEnabled(false);
        totalLaborAmountField.setName("totalLaborAmountField"); // NOI18N

        // Alt+T triggers Add Labor from the keyboard.
        addLaborButton.setMnemonic('t');
        addLaborButton.setText("Add Labor");
        addLaborButton.setName("addLaborButton"); // NOI18N
        addLaborButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addLaborButtonActionPerformed(evt);
            }
        });

        deleteLaborButton.setText("Delete Labor");
        deleteLaborButton.setToolTipText("");
        deleteLaborButton.setName("deleteLaborButton"); // NOI18N
        deleteLaborButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteLaborButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // Unlike the other two tabs, the gap before the total has a preferred width of 451 pixels,
        // which keeps the labor buttons and total apart even at the panel's preferred size.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane4)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(addLaborButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteLaborButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 451, Short.MAX_VALUE)
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalLaborAmountField, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(addLaborButton)
                        .addComponent(deleteLaborButton))
                    .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                        .addComponent(totalLaborAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
        );

        tabbedPane.addTab("Labor", jPanel5);

        // Article field is display-only; it follows the selected header's workItem, the same
        // property shown in the summary table's Article column.
        articleField.setEnabled(false);
        articleField.setName("articleField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.workItem}"), articleField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // The right pane stacks three rows: number, article and remarks on the left beside
        // approver, date and amount on the right; then the action buttons, aligned right; then the
        // detail tabs, which take all remaining height.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addGap(13, 13, 13)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(salesOrderNoLabel)
                            .addComponent(jLabel2)
                            .addComponent(jLabel20))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(articleField)
                            .addComponent(remarksField)
                            .addComponent(salesOrderNoField))
                        .addGap(10, 10, 10)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 346, GroupLayout.PREFERRED_SIZE))
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel21, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(approvedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 344, Short.MAX_VALUE)
                                    .addComponent(amountField, GroupLayout.Alignment.TRAILING)))))
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(approveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tabbedPane)))
                .addContainerGap())
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(salesOrderNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(salesOrderNoLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel4)
                                    .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(articleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGap(73, 73, 73)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(printButton)
                    .addComponent(deleteButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tabbedPane)
                .addContainerGap())
        );

        // Linking heights keeps the number field and its label the same height so their row lines
        // up.
        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {salesOrderNoField, salesOrderNoLabel});

        // Gives the approved date chooser the same height as the Approved By label.
        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedDateField, jLabel4});

        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        // Customer lookup shown under the label "Project:"; its selected entity becomes the
        // customer condition in performFilter, and no selection means no customer condition.
        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        jLabel6.setText("Project:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The Load button is registered as the base filter button in the constructor, which is
        // what leads to performFilter.
        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel18.setText("Status:");
        jLabel18.setName("jLabel18"); // NOI18N

        // performFilter turns the first letter of "New" or "Approved" into the status code 'N' or
        // 'A', so any new entry must start with the letter of its status code; "All" adds no
        // condition.
        statusFilter.setModel(new DefaultComboBoxModel<String>(new String[] { "All", "New", "Approved" }));
        statusFilter.setName("statusFilter"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel17))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(customerCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                    .addComponent(documentNoFilter))
                .addGap(18, 18, 18)
                .addComponent(jLabel18)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusFilter, 0, 100, Short.MAX_VALUE)
                    .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel18)
                        .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeFilter, jLabel6});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Summary table columns are 0 Item No, 1 Article, 2 Date and 3 Status, all read-only;
        // header fields are edited in the right pane, which follows this table's selectedElement.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, salesordersummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemNo}"));
        columnBinding.setColumnName("Item No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${workItem}"));
        columnBinding.setColumnName("Article");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${orderDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Date and status columns get dateRenderer and statusRenderer, and the item number and
        // status columns are kept narrow.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 631, Short.MAX_VALUE)
                .addContainerGap())
        );

        jSplitPane1.setLeftComponent(leftPanel);

        // The split pane fills the content pane horizontally and vertically, with no gap on the
        // left edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1319, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Binding the group activates every field and table binding added above; the same group is
        // handed to the base class in the constructor.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes set by the layouts.
        pack();
    }

    /**
     * Approves the selected header. The edit must first succeed through the three-argument
     * performEdit; after that both branches end the entity manager's transaction, with a commit
     * for a new record and a rollback for an approved one.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {

        if (this.performEdit(entityManager, summaryTable, salesordersummaryList)) {
            Salesordersummary salesordersummary = (Salesordersummary) this.fetchEntityFromList();
            // Only status 'N' can be approved; any other status gets the message and the rollback.
            if (salesordersummary.getStatus() == 'N') {
                // Copying here freezes Approved Qty and Approved Days at their values at approval
                // time; later edits to Needed Qty or Days leave the copies as they were.
                for (Salesorder salesorder : salesordersummary.getSalesorderList()) {
                    salesorder.setOriginalQuantity(salesorder.getOrderQuantity());
                    salesorder.setOriginalDays(salesorder.getDays());
                }
                salesordersummary.setStatus('A');
                // Merging the logged-in user yields the instance managed by this entity manager,
                // so the approvedBy relation points at an entity of the same persistence context
                // before commit.
                salesordersummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                salesordersummary.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, salesordersummary.getSalesOrderNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                // For an already-approved record the rollback discards the transaction opened for
                // the edit, leaving the record unchanged.
                entityManager.getTransaction().rollback();
            }
            // Refreshes the tabs and buttons so Approve turns off and the Edit choice follows the
            // new status.
            this.rowSelectionChanged();
        }
    }

    /**
     * Prints an estimate for the selected header's customer, passing its customer code and the
     * shared entity manager to ReportLoader; updateButtonState enables Print only when a header is
     * selected in NORMAL state.
     */
    private void printButtonActionPerformed(ActionEvent evt) {

        Salesordersummary salesordersummary = (Salesordersummary) this.fetchEntityFromList();
        ReportLoader.showSalesOrderEstimate(salesordersummary.getCustomerCode().getCustomerCode(), entityManager);
    }

    /**
     * Adds the material items the user picks as new detail lines of the selected header. A
     * customer must already be set on the header, and nothing happens unless the Material tab,
     * index 0, is showing.
     */
    private void addMaterialButtonActionPerformed(ActionEvent evt) {
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        if (salesordersummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Project selected.");
            return;
        }

        if (tabbedPane.getSelectedIndex() == 0) {
            // The third argument is a query fragment appended to the item dialog's query,
            // restricting the choice to items whose group code is MATERIALS.
            ItemDialog itemDialog = new ItemDialog(null, null, "AND item.itemGroupCode = 'MATERIALS' ", "NORMAL", this.getBaseEntityManager());
            Point p = addMaterialButton.getLocationOnScreen();
            // Places the dialog above the button: a button at screen y 700 with a 400-pixel-high
            // dialog gives y = 700 - 400 - 5 = 295, leaving a 5-pixel gap.
            p.move(p.x, p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);
            
            // The keys are read straight after setVisible returns, so the user's selection must be
            // complete by then; each selected key becomes one detail line, and a failure on one
            // key is handled in the catch before the loop moves on.
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                try {
                    Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                    Salesorder salesorder = new Salesorder();
                    // Both sides of the relation are set: the line points to its header and the
                    // header's list gains the line, so numberOfItems counts it and saving the
                    // header includes it.
                    salesorder.setSalesOrderNo(salesordersummary);
                    // The old count is read before the add so that the change event below carries
                    // the correct before and after values, for example 3 then 4.
                    int oldNumberOfItems = salesordersummary.getNumberOfItems();
                    salesordersummary.getSalesorderList().add(salesorder);
                    salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems, salesordersummary.getNumberOfItems());
                    salesorder.setItemCode(item);
                    // With no selling price the line keeps its default price.
                    if (item.getSellingPrice() != null) {
                        salesorder.setPrice(item.getSellingPrice());
                    }
                    // Quantity starts at 0, so the new line adds nothing to the total until the
                    // user enters Needed Qty.
                    salesorder.setOrderQuantity(0d);
                    materialList.add(salesorder);
                    this.totalMaterialAmountField.setValue(this.getTotalMaterialAmount());
                    // Selects the new last row and puts the cell selection on column 1, Needed
                    // Qty, ready for typing.
                    selectRow(salesOrderMaterialTable, materialList.size() - 1);
                    salesOrderMaterialTable.requestFocusInWindow();
                    salesOrderMaterialTable.setColumnSelectionInterval(1, 1);
                } catch (Exception e) {
                    // Any failure shows a message, rolls back, opens a fresh transaction, and
                    // swaps the header and each material line for merged copies so that the lists
                    // hold managed instances again; equipment and labor lines are not re-merged
                    // here.
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();
                    // indexOf finds the header's current position, so the merged copy replaces it
                    // in the same summary row.
                    salesordersummaryList.set(salesordersummaryList.indexOf(fetchEntityFromList()), (Salesordersummary) entityManager.merge(fetchEntityFromList()));
                    for (int i = 0; i < materialList.size(); i++) {
                        materialList.set(i, entityManager.merge(materialList.get(i)));
                    }
                }
            }
        }
    }

    /**
     * Deletes the selected material lines, and only while the Material tab is showing. Blocked
     * lines get a message and stay, and the total is refreshed once at the end.
     */
    private void deleteMaterialButtonActionPerformed(ActionEvent evt) {
        if (tabbedPane.getSelectedIndex() == 0) {
            // Entities are collected before any removal, because removing rows shifts indexes.
            // convertRowIndexToModel maps sorted view rows to list positions, since the table has
            // a row sorter.
            List<Salesorder> list = new ArrayList<Salesorder>();
            for (int i = 0; i < salesOrderMaterialTable.getSelectedRows().length; i++) {
                list.add(materialList.get(salesOrderMaterialTable.convertRowIndexToModel(salesOrderMaterialTable.getSelectedRows()[i])));
            }
            for (int i = 0; i < list.size(); i++) {
                // Row count is read again on every pass: with 3 rows all selected, the first two
                // are deleted and the third gets the message, so the tab is never emptied this
                // way.
                if (salesOrderMaterialTable.getRowCount() <= 1) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
                } else {
                    Salesorder salesorder = list.get(i);
                    // A line that still has withdrawals is kept and reported; the loop continues
                    // with the next selected line.
                    if (!salesorder.getWithdrawalList().isEmpty()) {
                        JOptionPane.showMessageDialog(this, "Cannot delete the sales order due to dependency of sales.");
                    } else {
                        materialList.remove(salesorder);
                        // The line leaves the bound list, is marked for removal in the entity
                        // manager, and below is dropped from the header's list; the database row
                        // goes only when the transaction commits.
                        entityManager.remove(salesorder);
                        Salesordersummary salesordersummary = (Salesordersummary) this.fetchEntityFromList();
                        int oldNumberOfItems = salesordersummary.getNumberOfItems();
                        // Count and total are captured before the header's list changes, so the
                        // two change events report real before and after values.
                        double oldTotalAmount = salesordersummary.getTotalAmount();
                        salesordersummary.getSalesorderList().remove(salesorder);
                        salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems, salesordersummary.getNumberOfItems());
                        salesordersummary.firePropertyChange("totalAmount", oldTotalAmount, salesordersummary.getTotalAmount());
                        // Moves the selection to the new last row and the cell selection to the
                        // item column.
                        selectRow(salesOrderMaterialTable, materialList.size() - 1);
                        salesOrderMaterialTable.requestFocusInWindow();
                        salesOrderMaterialTable.setColumnSelectionInterval(0, 0);
                    }
                }
            }
            this.totalMaterialAmountField.setValue(this.getTotalMaterialAmount());
        }
    }

    /**
     * Adds equipment lines in the same way as the material handler, but only while the Equipment
     * tab, index 1, is showing, and with the item dialog limited to the EQUIPMENT group.
     */
    private void addEquipmentButtonActionPerformed(ActionEvent evt) {
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        if (salesordersummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Project selected.");
            return;
        }

        if (tabbedPane.getSelectedIndex() == 1) {
            ItemDialog itemDialog = new ItemDialog(null, null, "AND item.itemGroupCode = 'EQUIPMENT' ", "NORMAL", this.getBaseEntityManager());
            Point p = addEquipmentButton.getLocationOnScreen();
            // Same placement as the material dialog, 5 pixels above the Add Equipment button.
            p.move(p.x, p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);
            
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                try {
                    Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                    Salesorder salesorder = new Salesorder();
                    salesorder.setSalesOrderNo(salesordersummary);
                    // Count read before the add for the numberOfItems change event, as in the
                    // material handler.
                    int oldNumberOfItems = salesordersummary.getNumberOfItems();
                    salesordersummary.getSalesorderList().add(salesorder);
                    salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems, salesordersummary.getNumberOfItems());
                    salesorder.setItemCode(item);
                    if (item.getSellingPrice() != null) {
                        salesorder.setPrice(item.getSellingPrice());
                    }
                    // Days is not set here; only Needed Qty starts at 0 before the user edits the
                    // row.
                    salesorder.setOrderQuantity(0d);
                    equipmentList.add(salesorder);
                    this.totalEquipmentAmountField.setValue(this.getTotalEquipmentAmount());
                    selectRow(salesOrderEquipmentTable, equipmentList.size() - 1);
                    salesOrderEquipmentTable.requestFocusInWindow();
                    // Focus goes to column 1, Needed Qty; Days is the next column to the right.
                    salesOrderEquipmentTable.setColumnSelectionInterval(1, 1);
                } catch (Exception e) {
                    // Same recovery as the material handler, except that only the equipment lines
                    // are re-merged with the header.
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();
                    salesordersummaryList.set(salesordersummaryList.indexOf(fetchEntityFromList()), (Salesordersummary) entityManager.merge(fetchEntityFromList()));
                    for (int i = 0; i < equipmentList.size(); i++) {
                        equipmentList.set(i, entityManager.merge(equipmentList.get(i)));
                    }
                }
            }
        }
    }

    /**
     * Deletes the selected equipment lines under the same rules as the material delete: at least
     * one line must remain, and lines with withdrawals are kept.
     */
    private void deleteEquipmentButtonActionPerformed(ActionEvent evt) {
        if (tabbedPane.getSelectedIndex() == 1) {
            List<Salesorder> list = new ArrayList<Salesorder>();
            for (int i = 0; i < salesOrderEquipmentTable.getSelectedRows().length; i++) {
                // View rows are converted to model rows because sorting the equipment table
                // reorders its view.
                list.add(equipmentList.get(salesOrderEquipmentTable.convertRowIndexToModel(salesOrderEquipmentTable.getSelectedRows()[i])));
            }
            for (int i = 0; i < list.size(); i++) {
                // The last remaining row of the tab is protected, even if it was part of the
                // selection.
                if (salesOrderEquipmentTable.getRowCount() <= 1) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
                } else {
                    Salesorder salesorder = list.get(i);
                    if (!salesorder.getWithdrawalList().isEmpty()) {
                        JOptionPane.showMessageDialog(this, "Cannot delete the sales order due to dependency of sales.");
                    } else {
                        equipmentList.remove(salesorder);
                        // Marked for removal and written only when the transaction commits.
                        entityManager.remove(salesorder);
                        Salesordersummary salesordersummary = (Salesordersummary) this.fetchEntityFromList();
                        int oldNumberOfItems = salesordersummary.getNumberOfItems();
                        double oldTotalAmount = salesordersummary.getTotalAmount();
                        salesordersummary.getSalesorderList().remove(salesorder);
                        salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems, salesordersummary.getNumberOfItems());
                        salesordersummary.firePropertyChange("totalAmount", oldTotalAmount, salesordersummary.getTotalAmount());
                        selectRow(salesOrderEquipmentTable, equipmentList.size() - 1);
                        salesOrderEquipmentTable.requestFocusInWindow();
                        salesOrderEquipmentTable.setColumnSelectionInterval(0, 0);
                    }
                }
                
            }
            // The total is recomputed from whatever equipment lines remain after the loop.
            this.totalEquipmentAmountField.setValue(this.getTotalEquipmentAmount());
        }
    }

    /**
     * Adds labor lines in the same way as the material handler, but only while the Labor tab,
     * index 2, is showing, and with the item dialog limited to the LABOR group.
     */
    private void addLaborButtonActionPerformed(ActionEvent evt) {
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        if (salesordersummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Project selected.");
            return;
        }

        if (tabbedPane.getSelectedIndex() == 2) {
            ItemDialog itemDialog = new ItemDialog(null, null, "AND item.itemGroupCode = 'LABOR' ", "NORMAL", this.getBaseEntityManager());
            Point p = addLaborButton.getLocationOnScreen();
            // Same placement as the other dialogs, 5 pixels above the Add Labor button.
            p.move(p.x, p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);
            
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                try {
                    Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                    Salesorder salesorder = new Salesorder();
                    salesorder.setSalesOrderNo(salesordersummary);
                    int oldNumberOfItems = salesordersummary.getNumberOfItems();
                    salesordersummary.getSalesorderList().add(salesorder);
                    salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems, salesordersummary.getNumberOfItems());

                    salesorder.setItemCode(item);
                    if (item.getSellingPrice() != null) {
                        salesorder.setPrice(item.getSellingPrice());
                    }
                    // Starts at zero quantity; the user sets Needed Qty and Days in the table.
                    salesorder.setOrderQuantity(0d);
                    laborList.add(salesorder);
                    this.totalLaborAmountField.setValue(this.getTotalLaborAmount());
                    selectRow(salesOrderLaborTable, laborList.size() - 1);
                    salesOrderLaborTable.requestFocusInWindow();
                    // Focus goes to column 1, Needed Qty, of the newly selected last row.
                    salesOrderLaborTable.setColumnSelectionInterval(1, 1);
                } catch (Exception e) {
                    // Same recovery as the other add handlers; only the labor lines are re-merged
                    // with the header.
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();
                    salesordersummaryList.set(salesordersummaryList.indexOf(fetchEntityFromList()), (Salesordersummary) entityManager.merge(fetchEntityFromList()));
                    for (int i = 0; i < laborList.size(); i++) {
                        laborList.set(i, entityManager.merge(laborList.get(i)));
                    }
                }
            }
        }
    }

    /**
     * Deletes the selected labor lines under the same rules as the material and equipment deletes.
     */
    private void deleteLaborButtonActionPerformed(ActionEvent evt) {

        if (tabbedPane.getSelectedIndex() == 2) {
            List<Salesorder> list = new ArrayList<Salesorder>();
            for (int i = 0; i < salesOrderLaborTable.getSelectedRows().length; i++) {
                // Entities are collected from model indexes before any removal, for the same
                // reasons as in the other delete handlers.
                list.add(laborList.get(salesOrderLaborTable.convertRowIndexToModel(salesOrderLaborTable.getSelectedRows()[i])));
            }
            for (int i = 0; i < list.size(); i++) {
                if (salesOrderLaborTable.getRowCount() <= 1) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
                } else {
                    Salesorder salesorder = list.get(i);
                    if (!salesorder.getWithdrawalList().isEmpty()) {
                        JOptionPane.showMessageDialog(this, "Cannot delete the sales order due to dependency of sales.");
                    } else {
                        laborList.remove(salesorder);
                        // The line leaves the labor list, the entity manager and the header's
                        // list; the header's count and total events follow.
                        entityManager.remove(salesorder);
                        Salesordersummary salesordersummary = (Salesordersummary) this.fetchEntityFromList();
                        int oldNumberOfItems = salesordersummary.getNumberOfItems();
                        double oldTotalAmount = salesordersummary.getTotalAmount();
                        salesordersummary.getSalesorderList().remove(salesorder);
                        salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems, salesordersummary.getNumberOfItems());
                        salesordersummary.firePropertyChange("totalAmount", oldTotalAmount, salesordersummary.getTotalAmount());
                        selectRow(salesOrderLaborTable, laborList.size() - 1);
                        salesOrderLaborTable.requestFocusInWindow();
                        salesOrderLaborTable.setColumnSelectionInterval(0, 0);
                    }
                }
            }
            // The labor total is refreshed once after all removals.
            this.totalLaborAmountField.setValue(this.getTotalLaborAmount());
        }
    }

    @Override
    protected boolean canDelete() {
        return true;
    }

    @Override
    protected boolean canSave() {
        Salesordersummary salesordersummary = (Salesordersummary) this.fetchEntityFromList();
        // warn when the order date is more than a week away from today
        if (salesordersummary.getOrderDate().getTime() > new Date().getTime() + 604800000L || salesordersummary.getOrderDate().getTime() < new Date().getTime() - 604800000L) {
            int option = JOptionPane.showConfirmDialog(this,
                    "Order Date too far from current date. Are you sure you want to save?", null, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
            if (option != JOptionPane.OK_OPTION) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void rowSelectionChanged() {
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        // Clearing first keeps lines of the previously selected header from lingering; because the
        // lists are bound, the tables empty immediately.
        materialList.clear();
        equipmentList.clear();
        laborList.clear();

        if (salesordersummary != null) {
            for (Salesorder salesorder : salesordersummary.getSalesorderList()) {
                // The category test uses equals, so it is exact and case-sensitive.
                if (salesorder.getItemCode().getItemGroupCode().getCategory().equals("Material Cost")) {
                    materialList.add(salesorder);
                    this.totalMaterialAmountField.setValue(this.getTotalMaterialAmount());
                }

                if (salesorder.getItemCode().getItemGroupCode().getCategory().equals("Equipment")) {
                    equipmentList.add(salesorder);
                    this.totalEquipmentAmountField.setValue(this.getTotalEquipmentAmount());
                }

                if (salesorder.getItemCode().getItemGroupCode().getCategory().equals("Labor")) {
                    laborList.add(salesorder);
                    this.totalLaborAmountField.setValue(this.getTotalLaborAmount());
                }
            }

            // Setting all three totals once more after the loop makes a tab with no matching lines
            // show 0.00 rather than the previous header's total.
            this.totalMaterialAmountField.setValue(this.getTotalMaterialAmount());
            this.totalEquipmentAmountField.setValue(this.getTotalEquipmentAmount());
            this.totalLaborAmountField.setValue(this.getTotalLaborAmount());
        }

        // Buttons are updated before the base class handles the selection change.
        this.updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Disables Approve, Print, Edit and Delete, then re-enables each one only for a selected
     * header in NORMAL state when the user holds the right named by baseTitle plus the suffix. For
     * example, status 'A' with the "Edit Approved" right turns Edit on but leaves Approve off.
     */
    private void updateButtonState() {
        this.approveButton.setEnabled(false);
        this.printButton.setEnabled(false);
        this.editButton.setEnabled(false);
        this.deleteButton.setEnabled(false);
        // The column named "Needed Qty" is enabled by default and disabled below whenever a
        // header is selected in NORMAL state.
        this.enableColumn(salesOrderMaterialTable, "Needed Qty", true);
        Salesordersummary salesordersummary = (Salesordersummary) this.fetchEntityFromList();
        if (salesordersummary != null && formState == BaseForm.FormState.NORMAL) {
            // Approve applies only to new records, status 'N'.
            if (salesordersummary.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                this.approveButton.setEnabled(true);
            }

            if (LoginInfo.hasRights(baseTitle + " - Print")) {
                this.printButton.setEnabled(true);
            }

            // Edit has two routes: a new record needs the Edit right, and an approved one needs
            // the Edit Approved right.
            if (salesordersummary.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                this.editButton.setEnabled(true);
            }

            if (salesordersummary.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                this.editButton.setEnabled(true);
            }

            // Delete is offered for every status except 'C'.
            if (salesordersummary.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                this.deleteButton.setEnabled(true);
            }

            this.enableColumn(salesOrderMaterialTable, "Needed Qty", false);
        }
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // The base class creates the new header; map is reset to a fresh empty HashMap for each
        // added record.
        Salesordersummary salesordersummary = (Salesordersummary) super.performAdd(evt);
        map = new HashMap();
        return salesordersummary;
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        super.performEdit(evt);
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        if (salesordersummary.getStatus() == 'A') {
            deleteMaterialButton.setEnabled(false);
            deleteEquipmentButton.setEnabled(false);
            deleteLaborButton.setEnabled(false);
            salesordersummary.setApprovedDate(new Date());
            // Merging again makes approvedBy refer to the user instance managed by the shared
            // entity manager.
            salesordersummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }

    @Override
    protected void customSave() {
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        if (formState == BaseForm.FormState.ADD) {
            salesordersummary.setSalesOrderNo(generateSeries("DE-"));
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        salesordersummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT salesordersummary ");
        query.append("   FROM Salesordersummary salesordersummary ");
        // The always-true 1 = 1 lets each optional condition be appended with a leading AND,
        // whether or not an earlier one was added.
        query.append("  WHERE 1 = 1 ");

        if (customerCodeFilter.getEntity() != null) {
            query.append("AND salesordersummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }

        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND salesordersummary.salesOrderNo LIKE :filter ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }

        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND salesordersummary.status = :status ");
            // The status parameter is a single character: "Approved" gives 'A' and "New" gives
            // 'N'.
            param.put("status", statusFilter.getSelectedItem().toString().charAt(0));
        }

        query.append(" ORDER BY salesordersummary.orderDate DESC ");
        // Replaces the field with the newly built query each time the list is loaded.
        salesordersummaryQuery = entityManager.createQuery(query.toString());

        // The map holds only the parameters whose conditions were appended; with a customer chosen
        // and status "New" it holds customer and status, and each is bound by name.
        Iterator keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            salesordersummaryQuery.setParameter(key, param.get(key));
        }

        // addAll into the same observable list notifies the table binding, so the summary table
        // repaints with the loaded rows.
        salesordersummaryList.addAll(salesordersummaryQuery.getResultList());
        updateButtonState();
        // Totals are recomputed from the detail lists as they currently stand.
        this.totalMaterialAmountField.setValue(this.getTotalMaterialAmount());
        this.totalEquipmentAmountField.setValue(this.getTotalEquipmentAmount());
        this.totalLaborAmountField.setValue(this.getTotalLaborAmount());
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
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

    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }

        updateButtonState();
    }

    /**
     * Sums the amounts of the lines in the Material tab and skips null ones; amounts 100.0, null
     * and 50.5 give 150.5, and an empty list gives 0.0.
     */
    public double getTotalMaterialAmount() {
        double total = 0d;
        for (Salesorder salesorder : materialList) {
            if (salesorder.getAmount() != null) {
                total += salesorder.getAmount();
            }
        }
        return total;
    }

    /**
     * Same summation over the equipment lines, skipping null amounts; an empty tab totals 0.0.
     */
    public double getTotalEquipmentAmount() {
        double total = 0d;
        for (Salesorder salesorder : equipmentList) {
            if (salesorder.getAmount() != null) {
                total += salesorder.getAmount();
            }
        }
        return total;
    }

    /**
     * Same summation over the labor lines, skipping null amounts; an empty tab totals 0.0.
     */
    public double getTotalLaborAmount() {
        double total = 0d;
        for (Salesorder salesorder : laborList) {
            if (salesorder.getAmount() != null) {
                total += salesorder.getAmount();
            }
        }
        return total;
    }

    private JButton addButton;
    private JButton addEquipmentButton;
    private JButton addLaborButton;
    private JButton addMaterialButton;
    private JFormattedTextField amountField;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JTextField articleField;
    private JButton cancelButton;
    private BaseLookup customerCodeFilter;
    private JButton deleteButton;
    private JButton deleteEquipmentButton;
    private JButton deleteLaborButton;
    private JButton deleteMaterialButton;
    private JTextField documentNoFilter;
    private JButton editButton;
    private JButton filterButton;
    private JLabel jLabel1;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JSplitPane jSplitPane1;
    /**
     * Bound to the labor table; rebuilt by rowSelectionChanged, appended to by the labor add
     * handler and shrunk by the labor delete handler.
     */
    private List<Salesorder> laborList;
    private JPanel leftPanel;
    /**
     * Bound to the material table; the material add and delete handlers keep it and the header's
     * own detail list in step.
     */
    private List<Salesorder> materialList;
    private JButton printButton;
    private JTextField remarksField;
    private JPanel rightPanel;
    private JTable salesOrderEquipmentTable;
    private JTable salesOrderLaborTable;
    private JTable salesOrderMaterialTable;
    private JTextField salesOrderNoField;
    /**
     * Bound to the equipment table; filled and changed the same way as the other two detail lists.
     */
    private List<Salesorder> equipmentList;
    private JButton saveButton;
    /**
     * Holds "All", "New" and "Approved"; the first letter of the chosen item becomes the status
     * parameter in performFilter.
     */
    private JComboBox<String> statusFilter;
    /**
     * Header table; its selectedElement drives every field binding in the right pane, and the base
     * class receives it in the constructor.
     */
    private JTable summaryTable;
    private JTabbedPane tabbedPane;
    private JFormattedTextField totalEquipmentAmountField;
    private JFormattedTextField totalLaborAmountField;
    private JFormattedTextField totalMaterialAmountField;
    private JLabel salesOrderNoLabel;
    /**
     * Collects every binding made in initComponents; it is bound once at the end of initComponents
     * and handed to the base class in the constructor.
     */
    private BindingGroup bindingGroup;
}
