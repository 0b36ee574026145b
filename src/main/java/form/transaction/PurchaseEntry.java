/*
 * Purchase-order entry screen: the left side filters and lists order headers (Purchasingsummary)
 * and the right side shows the selected header's fields and its detail lines (Purchasing). Both
 * tables are bound to observable lists, so changing purchasingsummaryList or purchasingList is
 * what redraws them, and the header fields read and write the summary table's selected element.
 * Selecting a header refills purchasingList from that header's own line list, and each add or
 * delete keeps the header's line list and purchasingList in step, along with the item or request
 * side of each link. Approve and Close run only after performEdit succeeds and then commit or roll
 * back the entity manager's transaction. Button enabling follows the selected header's status
 * character and the user's rights.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import editor.DoubleEditor;

import entity.Item;
import entity.Purchasing;
import entity.Purchasingsummary;
import entity.Request;
import entity.Supplier;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.RequestDialog;

import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Generic form wiring (tables, lists, entity class, buttons, editable fields) is handed to the
 * BaseTransaction superclass, while the hooks overridden below add the order-specific filtering,
 * approval, closing, numbering and line handling.
 */
public class PurchaseEntry extends BaseTransaction {

    /**
     * initComponents must run first because every component and the entity manager passed to the
     * base class are created there and would still be null otherwise. Site and project are
     * registered as editable on add, and the other header fields and line buttons as always
     * editable; supplier, terms and date are switched again by status in updateButtonState while
     * editing.
     */
    public PurchaseEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(purchasingsummaryList);
        setBaseClass(Purchasingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableOnAdd(projectField);
        addBaseEditableAlways(supplierCodeField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(purchasingDateField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteItemButton);
        addBaseEditableAlways(addRequestButton);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(jPickupCheckBox);
        // Both date filters get the base class's field properties; no other filter control is
        // registered this way.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    /**
     * Builds every component, binding and layout. The persistence objects are created first
     * because the table bindings below take purchasingsummaryList and purchasingList as their
     * sources. When Beans.isDesignTime() is true no entity manager is opened and both lists are
     * empty immutable lists.
     */
    @SuppressWarnings("unchecked")

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // One entity manager from persistence unit "PU" is created per form and shared by every
        // query, find, merge, remove and transaction in this class, so all loaded entities live in
        // the same persistence context.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The 0=1 condition matches no rows, so the header list starts empty and stays empty until
        // performFilter replaces this query and adds its results.
        purchasingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Purchasingsummary p WHERE 0=1");
        // Wrapping the result in an observable list lets the table binding notice later add,
        // remove and clear calls and redraw rows without rebinding.
        purchasingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(purchasingsummaryQuery.getResultList());
        // Same empty start for the detail lines; rowSelectionChanged is what fills this list from
        // the selected header.
        purchasingQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Purchasing p WHERE 0 = 1");
        purchasingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(purchasingQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        saveButton = new JButton();
        projectField = new BaseLookup();
        addItemButton = new JButton();
        purchasingNoField = new JTextField();
        purchasingDateField = new JDateChooser();
        approvedDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        jLabel1 = new JLabel();
        jScrollPane2 = new JScrollPane();
        purchasingTable = new JTable();
        deleteItemButton = new JButton();
        jLabel4 = new JLabel();
        approveButton = new JButton();
        approvedByField = new BaseLookup();
        jLabel11 = new JLabel();
        jSeparator1 = new JSeparator();
        supplierCodeField = new BaseLookup();
        jLabel12 = new JLabel();
        printButton = new JButton();
        jLabel13 = new JLabel();
        totalAmountField = new JFormattedTextField();
        numberOfItemsField = new JFormattedTextField();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        cancelButton = new JButton();
        termCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        siteCodeField = new BaseLookup();
        addRequestButton = new JButton();
        remarksField = new JTextField();
        jLabel6 = new JLabel();
        closeButton = new JButton();
        jPickupCheckBox = new JCheckBox();
        preparedByField1 = new BaseLookup();
        jLabel7 = new JLabel();
        jLabel10 = new JLabel();
        jPanel2 = new JPanel();
        toDateFilter = new JDateChooser();
        itemCodeFilter = new BaseLookup();
        supplierCodeFilter = new BaseLookup();
        jLabel16 = new JLabel();
        jLabel18 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        PRNoFilter = new JTextField();
        documentNoFilter = new JTextField();
        jLabel17 = new JLabel();
        filterButton = new JButton();
        siteCodeFilter = new BaseLookup();
        jLabel22 = new JLabel();
        ProjectFilter = new BaseLookup();
        jLabel23 = new JLabel();

        setPreferredSize(new Dimension(1300, 619));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Read-write list binding: each header in purchasingsummaryList becomes one row. All four
        // columns are marked non-editable, so headers change only through the bound fields on the
        // right.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, purchasingsummaryList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${purchasingNo}"));
        columnBinding.setColumnName("Purchasing No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier Code");
        columnBinding.setColumnClass(Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${purchasingDate}"));
        columnBinding.setColumnName("Purchasing Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Column indexes follow binding order: 0 purchasing number, 1 supplier, 2 date, 3 status.
        // The status column is capped at 80 pixels and drawn by statusRenderer, and the date
        // column uses dateRenderer.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(723, 500));

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Project:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        projectField.setEnabled(false);
        projectField.setLookupType(BaseLookup.LookupType.Project);
        projectField.setName("projectField"); // NOI18N
        // Header fields are bound to ${selectedElement...} of the summary table, so they show
        // whichever header row is selected and, being READ_WRITE, write edits straight back into
        // that Purchasingsummary. This Project lookup reads and writes the header's customerCode;
        // a null or unreadable source, as with no selection, clears it.
        Binding binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), projectField, BeanProperty.create("entity"), "projectFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    addItemButtonActionPerformed(evt);
                }
            });

        purchasingNoField.setEnabled(false);
        purchasingNoField.setName("purchasingNoField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.purchasingNo}"), purchasingNoField, BeanProperty.create("text"), "purchasingNoFieldText");
        // For text fields a missing selection is shown as an empty string rather than null.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        purchasingDateField.setDateFormatString(dateFormat);
        purchasingDateField.setEnabled(false);
        purchasingDateField.setName("purchasingDateField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.purchasingDate}"), purchasingDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "purchasingDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Purchasing No:");
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        purchasingTable.setAutoCreateRowSorter(true);
        purchasingTable.setName("purchasingTable"); // NOI18N
        purchasingTable.setRowHeight(20);

        // Detail table bound to purchasingList; Request # walks requestID.requestNo.requestNo and
        // Unit walks itemCode.useUnit.unitOfMeasureCode, so both columns come from the related
        // request and item rather than the line itself.
        jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, purchasingList, purchasingTable, "purchasingTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${requestID.requestNo.requestNo}"));
        columnBinding.setColumnName("Request #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${orderQuantity}"));
        columnBinding.setColumnName("Order Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Received Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.useUnit.unitOfMeasureCode}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(purchasingTable);
        // View column indexes: 0 Request #, 1 Item Code, 2 Order Qty, 3 Received Quantity, 4 Unit,
        // 5 Price, 6 Amount. Quantity and price cells get a DoubleEditor with pattern #,##0.00,
        // and Price and Amount share amountRenderer. The column selections made after adding or
        // deleting lines (1, 2 and 5) rely on this order.
        if (purchasingTable.getColumnModel().getColumnCount() > 0) {
            purchasingTable.getColumnModel().getColumn(1).setPreferredWidth(200);
            purchasingTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            purchasingTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0.00"));
            purchasingTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0.00"));
            purchasingTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            purchasingTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        }

        deleteItemButton.setText("Delete Item");
        deleteItemButton.setName("deleteItemButton"); // NOI18N
        deleteItemButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    deleteItemButtonActionPerformed(evt);
                }
            });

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
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("Approved Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N
        // Two bindings feed the supplier lookup: its entity follows the header's supplierCode, and
        // the next one ties its filter to the area code of the header's site, so the lookup's
        // filter value tracks the selected site's area.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, BeanProperty.create("entity"), "supplierCodeFieldEntity");
        bindingGroup.addBinding(binding);
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), supplierCodeField, BeanProperty.create("filter"), "supplierCodeFilter");
        bindingGroup.addBinding(binding);

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("PO Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    printButtonActionPerformed(evt);
                }
            });

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        totalAmountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField"); // NOI18N
        // Totals use READ bindings: these fields only display the header's totalAmount and
        // numberOfItems and never write back. The item count redraws when the line handlers fire
        // the numberOfItems property change.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.totalAmount}"), totalAmountField, BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        numberOfItemsField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#,##0"))));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, BeanProperty.create("value"), "numberOfItemsFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("No. of Items:");
        jLabel8.setName("jLabel8"); // NOI18N

        jLabel9.setText("Total Amount:");
        jLabel9.setName("jLabel9"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        termCodeField.setEnabled(false);
        termCodeField.setLookupType(BaseLookup.LookupType.Terms);
        termCodeField.setName("termCodeField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.termCode}"), termCodeField, BeanProperty.create("entity"), "termCodeFieldEntity");
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Terms:");
        jLabel3.setName("jLabel3"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addRequestButton.setText("Add Request");
        addRequestButton.setName("addRequestButton"); // NOI18N
        addRequestButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    addRequestButtonActionPerformed(evt);
                }
            });

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);
        remarksField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    remarksFieldActionPerformed(evt);
                }
            });

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Remarks:");
        jLabel6.setName("jLabel6"); // NOI18N

        closeButton.setMnemonic('v');
        closeButton.setText("Close PO");
        closeButton.setName("closeButton"); // NOI18N
        closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    closeButtonActionPerformed(evt);
                }
            });

        jPickupCheckBox.setText("For Pick-up");
        jPickupCheckBox.setName("jPickupCheckBox"); // NOI18N
        // The pickup check box writes the selected header's pickup flag directly.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.pickup}"), jPickupCheckBox, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        preparedByField1.setEnabled(false);
        preparedByField1.setLookupType(BaseLookup.LookupType.User);
        preparedByField1.setName("preparedByField1"); // NOI18N

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Site:");
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Supplier:");
        jLabel10.setName("jLabel10"); // NOI18N

        // Right pane layout: header fields in two label and field columns, then the action
        // buttons, a separator, the detail table and the line buttons beneath it.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(addRequestButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(addItemButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(deleteItemButton))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addComponent(jPickupCheckBox)
                        .addPreferredGap(ComponentPlacement.RELATED, 127, Short.MAX_VALUE)
                        .addComponent(closeButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(approveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel7, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel10, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel13, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(purchasingNoField)
                                    .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
                                    .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(projectField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(preparedByField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(numberOfItemsField, GroupLayout.Alignment.TRAILING)
                                    .addComponent(termCodeField, GroupLayout.Alignment.TRAILING , GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                                    .addComponent(approvedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                                    .addComponent(purchasingDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(totalAmountField)))
                            .addComponent(remarksField)))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(purchasingNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(projectField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel13)
                        .addComponent(preparedByField1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel4)
                        .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel6)))
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(purchasingDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel12))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jLabel11)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jLabel3))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(numberOfItemsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel8))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(printButton)
                .addComponent(cancelButton)
                .addComponent(saveButton)
                .addComponent(editButton)
                .addComponent(addButton)
                .addComponent(approveButton)
                .addComponent(closeButton)
                .addComponent(jPickupCheckBox))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(deleteItemButton)
                .addComponent(addItemButton)
                .addComponent(addRequestButton))
            .addContainerGap())
        );

        // linkSize gives each listed group the same height, keeping labels and fields on one row
        // aligned.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel1, purchasingDateField, purchasingNoField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedDateField, jLabel4});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel11, jLabel13, projectField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel12, jLabel2, supplierCodeField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel3, termCodeField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel8, numberOfItemsField});

        jPanel2.setName("jPanel2"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        itemCodeFilter.setLookupType(BaseLookup.LookupType.Item);
        itemCodeFilter.setName("itemCodeFilter"); // NOI18N

        supplierCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeFilter.setName("supplierCodeFilter"); // NOI18N

        jLabel16.setText("Supplier:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel19.setText("To:");
        jLabel19.setName("jLabel19"); // NOI18N

        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("Item:");
        jLabel20.setName("jLabel20"); // NOI18N

        jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel21.setText("PR #:");
        jLabel21.setName("jLabel21"); // NOI18N

        PRNoFilter.setName("PRNoFilter"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N
        filterButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    filterButtonActionPerformed(evt);
                }
            });

        siteCodeFilter.setLookupType(BaseLookup.LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter"); // NOI18N

        jLabel22.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel22.setText("Site:");
        jLabel22.setName("jLabel22"); // NOI18N

        ProjectFilter.setLookupType(BaseLookup.LookupType.Project);
        ProjectFilter.setName("ProjectFilter"); // NOI18N

        jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel23.setText("Project:");
        jLabel23.setName("jLabel23"); // NOI18N

        // Filter pane: supplier, item, site, project and search text on the left, date range and
        // PR number on the right, with Load at the bottom right.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel16)
                    .addComponent(jLabel17)
                    .addComponent(jLabel22)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel23)
                        .addComponent(jLabel20)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(documentNoFilter)
                    .addComponent(supplierCodeFilter, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
                    .addComponent(itemCodeFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(siteCodeFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(ProjectFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addGap(2, 2, 2)
                            .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jLabel18))
                    .addComponent(jLabel21))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(PRNoFilter)
                        .addContainerGap())))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel19)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(supplierCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(itemCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel20))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(siteCodeFilter, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel22)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel21)
                        .addComponent(PRNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(4, 4, 4)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel23)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(filterButton)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(ProjectFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, supplierCodeFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel18});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel19, toDateFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemCodeFilter, jLabel20});

        // Top-level layout: the filter pane sits above the header table on the left, and the
        // detail pane fills the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 570, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 698, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 666, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE))))
        );

        // Binding the group after every binding has been added starts them together; before this
        // call no field reflects the table selection.
        bindingGroup.bind();

        pack();
    }// </editor-fold>                        

    /**
     * Adds one line for an item picked in ItemDialog to the selected header, with no quantity or
     * price set.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {                                              
        ItemDialog itemDialog = new ItemDialog(this, "NORMAL", getBaseEntityManager());
        Point p = addItemButton.getLocationOnScreen();
        // Places the dialog so its right edge meets the button's right edge and its bottom sits 5
        // pixels above the button. With the button at x=600, width 100, and a dialog 400 wide, x
        // becomes 600 - 400 + 100 = 300, so the dialog ends at 700 like the button.
        p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);

        // The key is read after setVisible returns; when it is null no line is added.
        if (itemDialog.getPrimaryKey() != null) {
            // find returns the managed Item from this form's persistence context, so adding to its
            // purchasing list below changes the same instance that other lines in this context
            // refer to.
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
            Purchasing purchasing = new Purchasing();
            Purchasingsummary purchasingSummary = (Purchasingsummary) fetchEntityFromList();
            purchasing.setPurchasingNo(purchasingSummary);

            // The count is captured before the add so the property change carries old and new
            // values. With 3 lines it fires 3 to 4, and the bound No. of Items field redraws.
            int oldNumberOfItems = purchasingSummary.getNumberOfItems();
            purchasingSummary.getPurchasingList().add(purchasing);
            purchasingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, purchasingSummary.getNumberOfItems());
            purchasing.setItemCode(item);
            // Both sides of each relation are set by hand (line to header and item, header and
            // item to line), and the line is also added to purchasingList, the table's source.
            // deleteItemButtonActionPerformed undoes the same links.
            item.getPurchasingList().add(purchasing);
            purchasingList.add(purchasing);

            // The new line is the last model row, so it is selected and the Item Code column
            // focused for the user to continue.
            selectRow(purchasingTable, purchasingList.size() - 1);
            purchasingTable.requestFocusInWindow();
            purchasingTable.setColumnSelectionInterval(1, 1);
        }
    }                                             

    /**
     * Approves the selected header and its lines. Status 'N' is the only status accepted; any
     * other status rolls back and reports the record as already approved.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {                                              
        // Nothing changes unless performEdit returns true. Each branch below ends the entity
        // manager's transaction with commit or rollback, so both depend on it being active after
        // that call.
        if (performEdit(entityManager, summaryTable, purchasingsummaryList)) {
            Purchasingsummary purchasingSummary = (Purchasingsummary) fetchEntityFromList();

            if (purchasingSummary.getStatus() == 'N') {

                // Lines are updated through purchasingList, which rowSelectionChanged filled from
                // this same header, so each line shown for it gets PO status 'A' together with the
                // header.
                for (Purchasing purchasing : purchasingList) {
                    purchasing.setPOStatus('A');
                }

                purchasingSummary.setStatus('A');
                // merge returns the managed copy of the logged-in user, and that copy, not the
                // object held by LoginInfo, is stored as approver, so the relation points at an
                // entity in this persistence context.
                purchasingSummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                purchasingSummary.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, purchasingSummary.getPurchasingNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Reloads the header's lines and recomputes the buttons, since the status change
            // alters which ones are enabled.
            rowSelectionChanged();
        }
    }                                             

    /**
     * Deletes the selected detail lines but refuses to remove the last one left.
     */
    private void deleteItemButtonActionPerformed(ActionEvent evt) {                                                    
        List<Purchasing> list = new ArrayList<Purchasing>();

        // Selected rows are converted from view to model indexes because the table is sortable.
        // The entities are gathered first because removing from purchasingList shifts the
        // remaining indexes.
        for (int i = 0; i < purchasingTable.getSelectedRows().length; i++) {
            list.add(purchasingList.get(purchasingTable.convertRowIndexToModel(purchasingTable.getSelectedRows()[i])));
        }

        for (int i = 0; i < list.size(); i++) {
            // The row count is checked again for each selected line, so deletion stops at one
            // remaining row. With 3 rows and all 3 selected, two are deleted and the third shows
            // this message.
            if (purchasingTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Purchasing purchasing = list.get(i);

                // A line taken from a request is first detached from it, and recomputeOrdered runs
                // after the removal so it sees the request's list without this line.
                if (purchasing.getRequestID() != null) {
                    purchasing.getRequestID().getPurchasingList().remove(purchasing);
                    purchasing.getRequestID().recomputeOrdered();
                }
                purchasing.getItemCode().getPurchasingList().remove(purchasing);
                purchasingList.remove(purchasing);
                // remove marks the managed line for deletion; it reaches the database with the
                // next flush or commit of this entity manager.
                entityManager.remove(purchasing);

                Purchasingsummary purchasingSummary = (Purchasingsummary) fetchEntityFromList();

                // Same before and after count pattern as adding, so the No. of Items field drops
                // by one for each deleted line.
                int oldNumberOfItems = purchasingSummary.getNumberOfItems();
                purchasingSummary.getPurchasingList().remove(purchasing);
                purchasingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, purchasingSummary.getNumberOfItems());
                // Selection moves to the last remaining row, with the Price column focused.
                selectRow(purchasingTable, purchasingList.size() - 1);
                purchasingTable.requestFocusInWindow();
                purchasingTable.setColumnSelectionInterval(5, 5);
            }
        }
    }                                                   

    private void printButtonActionPerformed(ActionEvent evt) {                                            
        // The report is located by the selected header's purchasing number and loaded through this
        // form's entity manager.
        ReportLoader.showPurchaseOrder(((Purchasingsummary) fetchEntityFromList()).getPurchasingNo(), entityManager);
    }                                           

    /**
     * Creates one line for each request picked in RequestDialog, filled with the request's
     * remaining quantity and the item's selling price.
     */
    private void addRequestButtonActionPerformed(ActionEvent evt) {                                                 
        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();

        StringBuilder filter = new StringBuilder();

        // The filter built here excludes requests already on this order, so none is listed twice.
        for (Purchasing purchasing : purchasingList) {

            if (purchasing.getRequestID() != null) {
                // Each linked request adds one exclusion clause. Lines on requests 5 and 9 produce
                // "AND request.requestID <>5 AND request.requestID <>9 ", and the clause below is
                // then appended.
                filter.append("AND request.requestID <>").append(purchasing.getRequestID().getRequestID()).append(" ");
            }
        }

        // Only requests whose Ordered is still below Quantity are offered; the whole filter text
        // is handed as it stands to RequestDialog.
        filter.append("AND Ordered < Quantity ");

        RequestDialog requestDialog = new RequestDialog(this, filter.toString(), getBaseEntityManager());

        Point p = addRequestButton.getLocationOnScreen();
        p.move(p.x - requestDialog.getWidth() + addRequestButton.getWidth(), p.y - requestDialog.getHeight() - 5);
        requestDialog.setLocation(p);
        requestDialog.loadData();

        requestDialog.setVisible(true);

        // The key list is read after the dialog returns. An empty list adds nothing, and each key
        // adds exactly one line.
        for (Object pk : requestDialog.getPrimaryKeyList()) {

            Request request = entityManager.find(Request.class, pk);
            // refresh reloads the request from the database and overwrites its in-memory state, so
            // Quantity and Ordered are current before the remaining quantity is computed.
            entityManager.refresh(request);

            Purchasing purchasing = new Purchasing();
            request.getPurchasingList().add(purchasing);
            purchasing.setPurchasingNo(purchasingsummary);
            purchasingsummary.getPurchasingList().add(purchasing);
            purchasingsummary.firePropertyChange("numberOfItems", null, purchasingsummary.getNumberOfItems());
            purchasing.setRequestID(request);
            purchasing.setItemCode(request.getItemCode());
            // The order quantity is what is still unordered: a request for 10 with 4 already
            // ordered gives a line of 6.
            purchasing.setOrderQuantity(request.getQuantity() - request.getOrdered());
            purchasing.setPrice(request.getItemCode().getSellingPrice());
            // recomputeOrdered runs after the line has joined the request's list and received its
            // quantity, so it works on a list that already holds the new line.
            purchasing.getRequestID().recomputeOrdered();

            purchasingList.add(purchasing);
            selectRow(purchasingTable, purchasingList.size() - 1);
            purchasingTable.requestFocusInWindow();
            purchasingTable.setColumnSelectionInterval(2, 2);
        }

    }                                                

    private void filterButtonActionPerformed(ActionEvent evt) {                                             
     
    }                                            

    /**
     * Closes an approved order: the header and each of its lines get status 'L'. The confirmation
     * only decides what happens to the linked requests, and both answers close the order.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {                                            
        if (performEdit(entityManager, summaryTable, purchasingsummaryList)) {
            Purchasingsummary purchasingSummary = (Purchasingsummary) fetchEntityFromList();

            if (purchasingSummary.getStatus() == 'A') {
                // The OK/Cancel pane is built by hand and shown as a dialog, so the answer is read
                // from getValue afterwards; closing the dialog window leaves it null, which takes
                // the else branch.
                JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Do you want to close the Purchase Request also?")}, JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
                JDialog dialog = jop.createDialog("Confirmation");

                dialog.setVisible(true);

                // getValue holds an Integer, so it is compared with equals against OK_OPTION and
                // null is checked first.
                if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
                    
                    purchasingSummary.setStatus('L');
                    for (Purchasing purchasing : purchasingList) {
                
                        purchasing.setPOStatus('L');
                        // Items added without a request have nothing to close
                        if (purchasing.getRequestID() != null) {
                            // merge returns the managed request; the status is set on that
                            // returned copy so the commit below writes it.
                            Request request = entityManager.merge(purchasing.getRequestID());
                            request.setStatus('C');
                        }
                    }
                    entityManager.getTransaction().commit();
                     JOptionPane.showMessageDialog(this, purchasingSummary.getPurchasingNo() + " has been closed.");
                      JOptionPane.showMessageDialog(this, "Purchase request has been closed.");
                } else {
                    // Declining keeps each linked request open and only has it recompute its
                    // ordered figure after the line's PO status has changed.
                    purchasingSummary.setStatus('L');
                    for (Purchasing purchasing : purchasingList) {
                
                        purchasing.setPOStatus('L');
                        if (purchasing.getRequestID() != null) {
                            Request request = entityManager.merge(purchasing.getRequestID());
                            request.recomputeOrdered();
                        }
                    }
                    entityManager.getTransaction().commit();
                    
                    
                    JOptionPane.showMessageDialog(this, purchasingSummary.getPurchasingNo() + " has been closed.");
                }

                
            } else {
                // Any status other than 'A' lands here, and the transaction left by performEdit is
                // rolled back without changes.
                JOptionPane.showMessageDialog(this, "This record is already closed.");
                entityManager.getTransaction().rollback();
            }
            rowSelectionChanged();
        }
    }                                           

    private void remarksFieldActionPerformed(ActionEvent evt) {                                             
    }                                            

    /**
     * Deletion is never blocked by this form.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Saving is never blocked by this form.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Reloads the detail lines for the newly selected header.
     */
    @Override
    protected void rowSelectionChanged() {
        // A fresh row sorter is installed before the list is cleared, dropping any sort order left
        // from the previous header.
        purchasingTable.setRowSorter(new TableRowSorter(purchasingTable.getModel()));
        // The list is cleared even when no header is selected, so the detail table is empty
        // whenever there is no selection.
        purchasingList.clear();
        purchasingTable.getTableHeader().resizeAndRepaint();
        
        if (summaryTable.getSelectedRow() != -1) {
            // The lines are copied from the header's own list; after this the handlers above keep
            // both lists in step.
            purchasingList.addAll(((Purchasingsummary) fetchEntityFromList()).getPurchasingList());

            if (!purchasingList.isEmpty()) {
                // Selecting the first line matters beyond display: updateButtonState only acts
                // when the detail table has a selected row.
                purchasingTable.setRowSelectionInterval(0, 0);
                purchasingTable.scrollRectToVisible(purchasingTable.getCellRect(0, 0, true));
            }

            // Buttons are recomputed only when a header is selected; the base class's handling
            // runs afterwards in both cases.
            updateButtonState();
        }
        super.rowSelectionChanged();
    }

    /**
     * Resets the status-dependent buttons and editable columns, then enables them again according
     * to the selected header's status, the form state and the user's rights.
     */
    private void updateButtonState() {
        // Starts with all four buttons off and the quantity and price columns editable. With no
        // selected detail row nothing else runs, so a header without lines keeps these buttons
        // off.
        approveButton.setEnabled(false);
        closeButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        enableColumn(purchasingTable, "Order Qty", true);
        enableColumn(purchasingTable, "Price", true);
        enableColumn(purchasingTable, "%1", true);
        enableColumn(purchasingTable, "%2", true);
        enableColumn(purchasingTable, "%3", true);
        enableColumn(purchasingTable, "%4", true);
        enableColumn(purchasingTable, "%5", true);

        if (purchasingTable.getSelectedRow() != -1) {
            Purchasingsummary p = (Purchasingsummary) fetchEntityFromList();

            // In NORMAL state the columns are locked and the buttons follow status: 'N' with the
            // Approve right enables Approve and Print, 'A' with the Print right enables Print and
            // Close PO, and 'L' with the Print right enables Print alone.
            if (formState == BaseForm.FormState.NORMAL) {
                enableColumn(purchasingTable, "Order Qty", false);
                enableColumn(purchasingTable, "Price", false);
                enableColumn(purchasingTable, "%1", false);
                enableColumn(purchasingTable, "%2", false);
                enableColumn(purchasingTable, "%3", false);
                enableColumn(purchasingTable, "%4", false);
                enableColumn(purchasingTable, "%5", false);

                if (p.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                    printButton.setEnabled(true);
                }
                if (p.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Print")) {
                    printButton.setEnabled(true);
                    closeButton.setEnabled(true);
                }
                if (p.getStatus() == 'L' && LoginInfo.hasRights(baseTitle + " - Print")) {
                    printButton.setEnabled(true);
                }
                // New records need the plain Edit right, while approved ones need the separate
                // "Edit Approved" right, so approval effectively gates editing behind a stronger
                // permission; closed ones are not edited.
                if (p.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }
                if (p.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }
            } else if (formState == BaseForm.FormState.EDIT) {
                // While editing, an approved header keeps supplier, terms and date disabled; any
                // other status enables them.
                if (p.getStatus() == 'A') {
                    supplierCodeField.setEnabled(false);
                    termCodeField.setEnabled(false);
                    purchasingDateField.setEnabled(false);
                } else {
                    supplierCodeField.setEnabled(true);
                    termCodeField.setEnabled(true);
                    purchasingDateField.setEnabled(true);
                }
            }
        }
    }

    /**
     * Rebuilds the header list from a JPQL query assembled from whichever filters are filled; an
     * empty filter adds no condition.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        purchasingsummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        // Headers are reached through their lines, so a header with no lines never matches, and
        // DISTINCT collapses the repeated rows that one header yields through several lines.
        query.append(" SELECT DISTINCT purchasingsummary ");
        query.append("   FROM Purchasing purchasing ");
        query.append("   JOIN purchasing.purchasingNo purchasingsummary ");
        // Left joins keep lines without a request, and headers without a customer, in the result
        // unless a filter on that join is used.
        query.append("   LEFT JOIN purchasing.requestID request ");
        query.append("   LEFT JOIN request.requestNo requestsummary ");
        query.append("   LEFT JOIN purchasingsummary.customerCode customer ");
        // 1 = 1 lets each optional condition below begin with AND.
        query.append("  WHERE 1 = 1 ");

        if (supplierCodeFilter.getEntity() != null) {
            query.append("AND purchasingsummary.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }
        if (!PRNoFilter.getText().isEmpty()) {
            // PR and document number filters match anywhere in the value: entering 12 becomes %12%
            // and matches any number containing 12.
            query.append("AND requestsummary.requestNo LIKE :PrNo ");
            param.put("PrNo", "%" + PRNoFilter.getText() + "%");
        }
        if (itemCodeFilter.getEntity() != null) {
            query.append("AND purchasing.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }
        if (siteCodeFilter.getEntity() != null) {
            query.append("AND purchasingsummary.siteCode = :site ");
            param.put("site", siteCodeFilter.getEntity());
        }
        if (ProjectFilter.getEntity() != null) {
            query.append("AND purchasingsummary.customerCode = :customer ");
            param.put("customer", ProjectFilter.getEntity());
        }
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (purchasingsummary.purchasingNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive, and either may be left empty for an open range.
        if (fromDateFilter.getDate() != null) {
            query.append("AND purchasingsummary.purchasingDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND purchasingsummary.purchasingDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // Newest orders come first; on the same date the higher purchasing number is listed first.
        query.append(" ORDER BY purchasingsummary.purchasingDate DESC, purchasingsummary.purchasingNo DESC ");

        purchasingsummaryQuery = entityManager.createQuery(query.toString());

        // Each map key is a named parameter added in the same branch as its condition, so every
        // parameter set here appears in the query text.
        Iterator keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            purchasingsummaryQuery.setParameter(key, param.get(key));
        }
        // Adding to the observable list redraws the header table; buttons are then recomputed
        // because the earlier selection was cleared with the list.
        purchasingsummaryList.addAll(purchasingsummaryQuery.getResultList());
        updateButtonState();
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        // The selected detail row is remembered before the base edit and restored after it, so the
        // user stays on the same line.
        int row = purchasingTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(purchasingTable, row);
    }

    @Override
    protected void customSave() {
        // Sets order-specific values on the selected header before it is saved: a new number on
        // add and a revision counter on edit.
        Purchasingsummary ps = (Purchasingsummary) fetchEntityFromList();

        if (formState == BaseForm.FormState.ADD) {
            // The purchasing number comes from generatePOSeries for the current date, with a
            // single space as the second argument.
            ps.setPurchasingNo(generatePOSeries(new Date(), " "));

        }

        if (formState == BaseForm.FormState.EDIT) {
            // The counter is stored as the text of a double: a stored "3.0" becomes 4.0 and is
            // written back as "4.0". With no counter yet, the two-digit year from the yy pattern
            // is parsed instead, so the first revision stores that year followed by ".0".
            double counter = 0;
            if (ps.getReviseCounter() != null) {
                counter = Double.valueOf(ps.getReviseCounter()) + 1;
            } else {
                counter = Double.valueOf(new SimpleDateFormat("yy").format(new Date()));
            }
            ps.setReviseCounter(String.valueOf(counter));
        }
    }

    @Override
    protected void afterSave() {
        // After saving, each line's request recomputes its ordered figure; lines without a request
        // are skipped.
        for (Purchasing purchasing : purchasingList) {

            if (purchasing.getRequestID() != null) {
                purchasing.getRequestID().recomputeOrdered();
            }
        }
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // Each state change refreshes the buttons and column editability, since both depend on
        // formState.
        super.setFormState(formState);
        updateButtonState();
    }
    // Variables declaration - do not modify                     
    private JButton addButton;
    private JButton addItemButton;
    private JCheckBox jPickupCheckBox;
    private JButton addRequestButton;
    /**
     * Shared persistence context for the form, also handed to the base class, the lookup dialogs
     * and the report loader.
     */
    private EntityManager entityManager;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JButton closeButton;
    private JButton deleteItemButton;
    private JTextField documentNoFilter;
    private JButton editButton;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup itemCodeFilter;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JFormattedTextField numberOfItemsField;
    private BaseLookup preparedByField1;
    private JButton printButton;
    private BaseLookup projectField;
    private JDateChooser purchasingDateField;
    /**
     * Source list of the detail table, refilled from the selected header by rowSelectionChanged
     * and edited in step with it by the line handlers.
     */
    private List<Purchasing> purchasingList;
    private JTextField purchasingNoField;
    /**
     * Holds the empty starting query for the detail list.
     */
    private Query purchasingQuery;
    /**
     * Its selected row decides whether updateButtonState enables anything.
     */
    private JTable purchasingTable;
    /**
     * Source list of the header table, cleared and filled by performFilter.
     */
    private List<Purchasingsummary> purchasingsummaryList;
    /**
     * Replaced by performFilter with each newly built query.
     */
    private Query purchasingsummaryQuery;
    private JTextField remarksField;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    /**
     * Its selected element is the source of every header field binding.
     */
    private JTable summaryTable;
    /**
     * Both its entity and its filter are bound to the selected header.
     */
    private BaseLookup supplierCodeField;
    private BaseLookup supplierCodeFilter;
    private BaseLookup termCodeField;
    private JDateChooser toDateFilter;
    private JFormattedTextField totalAmountField;
    private JTextField PRNoFilter;
    private BaseLookup ProjectFilter;
    /**
     * Holds each binding of the form and is passed to the base class in the constructor.
     */
    private BindingGroup bindingGroup;
    // End of variables declaration                   
}
