/*
 * Keeps receiving documents: a filter panel and list on the left, a header bound to the selected
 * document on the right, and a table of that document's lines under it. performFilter fills
 * receivingsummaryList, and rowSelectionChanged copies the selected document's lines into
 * receivingList for display. Add PO Items turns chosen order lines into new lines through addItems
 * and addLine. One entity manager, made in initComponents, holds the documents, lines and order
 * lines. Lines that are deleted or saved feed receivedPurchasing, which afterSave uses to
 * recompute each affected order line's received quantity, and approval commits a status change
 * from N to A.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import editor.DoubleEditor;

import entity.Customer;
import entity.Item;
import entity.Purchasing;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;
import entity.Transactiontype;

import form.BaseForm;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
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
import lookup.LookupDialog;
import lookup.PurchasingDialog;

import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Receiving report entry form: what a supplier delivered to a site, taken from the supplier's
 * approved purchase order lines. Saving sets the received quantity of those order lines; approving
 * ('N' to 'A') lists the report for payments and returns. Returns to supplier and expenses are
 * receivings of their own transaction type and use this form with that type fixed.
 */
public class ReceivingEntry extends BaseTransaction {

    /**
     * Single-constant selector taken by the public constructor.
     */
    public enum FormFunction {
        Receiving
    }

    /**
     * Order lines whose received quantity the next save must total again: those of deleted lines.
     */
    private List<Purchasing> receivedPurchasing = new ArrayList<Purchasing>();
    /**
     * The fixed transaction type of the documents, or null for receiving reports.
     */
    private String typeCode;

    /**
     * Opens the form for receiving reports by passing a null type code, so filtering matches every
     * type flagged as receiving and the type field stays editable on add.
     */
    public ReceivingEntry(FormFunction formFunction) {
        this((String) null);
    }

    /**
     * Type, supplier and site are editable only while adding: the number comes from the type's
     * series and the lines depend on the supplier and the site. A receiving report's type is one
     * of the receiving types.
     */
    protected ReceivingEntry(String typeCode) {
        // Stored before initComponents and the base registrations, because performFilter,
        // performAdd and the editability rule below all read it.
        this.typeCode = typeCode;
        // Builds the components, the entity manager and the bindings that the registrations below
        // hand to the base form.
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        // Fields registered as editable on add are locked again for an existing document, while
        // the "always" group also opens when editing.
        addBaseEditableOnAdd(supplierCodeField);
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(receiptNoField);
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteItemButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // With a fixed type, the type field is never registered, so it stays disabled; performAdd
        // fills the type instead.
        if (typeCode == null) {
            addBaseEditableOnAdd(typeCodeField);
        }
    }

    /**
     * Suppresses raw-type warnings from the generated binding code in initComponents.
     */
    @SuppressWarnings("unchecked")

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Each form creates its own factory and entity manager for the "PU" unit, so documents,
        // lines and order lines loaded here share one persistence context that no other form sees.
        // At design time everything is null so the builder can render the form.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0=1 matches no row, so the document list starts empty until Load runs
        // performFilter, which replaces this query.
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0=1");
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        // Same empty start for the lines: receivingList is filled only from the selected document
        // in rowSelectionChanged.
        receivingQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        receivingNoField = new JTextField();
        jLabel2 = new JLabel();
        typeCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        supplierCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        receivedDateField = new JDateChooser();
        jLabel5 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel6 = new JLabel();
        receiptNoField = new JTextField();
        jLabel7 = new JLabel();
        approvedByField = new BaseLookup();
        jLabel8 = new JLabel();
        approvedDateField = new JDateChooser();
        jLabel15 = new JLabel();
        projectField = new BaseLookup();
        jLabel9 = new JLabel();
        remarksField = new JTextField();
        jSeparator1 = new JSeparator();
        approveButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        printButton = new JButton();
        jScrollPane2 = new JScrollPane();
        receivingTable = new JTable();
        addItemButton = new JButton();
        deleteItemButton = new JButton();
        jPanel2 = new JPanel();
        jLabel10 = new JLabel();
        supplierCodeFilter = new BaseLookup();
        jLabel11 = new JLabel();
        siteCodeFilter = new BaseLookup();
        jLabel12 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel13 = new JLabel();
        toDateFilter = new JDateChooser();
        jLabel14 = new JLabel();
        documentNoFilter = new JTextField();
        filterButton = new JButton();

        // Preferred size of the window before pack lays it out.
        setPreferredSize(new Dimension(1200, 619));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Sorting is on, so view rows and list indexes can differ; fetchEntityFromList and
        // selectRow are expected to account for that.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // READ_WRITE binding of the document list to the summary table: adding to or clearing
        // receivingsummaryList changes the rows shown.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${actualReceivedDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Columns exist only after the binding above is bound, hence the guard. Index 2 is the
        // date column and index 3 the status column, in bound order.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        jPanel1.setName("jPanel1"); // NOI18N

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("No:");
        jLabel1.setName("jLabel1"); // NOI18N

        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N
        // Header fields bind to the table's selected element, so typing in them writes straight
        // into the selected Receivingsummary. A null source shows an empty string for text fields.
        Binding binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, BeanProperty.create("text"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Type:");
        jLabel2.setName("jLabel2"); // NOI18N

        typeCodeField.setEnabled(false);
        typeCodeField.setLookupType(BaseLookup.LookupType.ReceivingType);
        typeCodeField.setName("typeCodeField"); // NOI18N
        // Lookups bind their selected entity; a null or unreadable source clears the lookup.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.typeCode}"), typeCodeField, BeanProperty.create("entity"), "typeCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Supplier:");
        jLabel3.setName("jLabel3"); // NOI18N

        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Date:");
        jLabel4.setName("jLabel4"); // NOI18N

        // Both date pickers use the shared dateFormat pattern so the header shows dates as the
        // summary table's renderer does.
        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Site:");
        jLabel5.setName("jLabel5"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Receipt #:");
        jLabel6.setName("jLabel6"); // NOI18N

        receiptNoField.setEnabled(false);
        receiptNoField.setName("receiptNoField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.receiptNo}"), receiptNoField, BeanProperty.create("text"), "receiptNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Approved Date:");
        jLabel8.setName("jLabel8"); // NOI18N

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Project:");
        jLabel15.setName("jLabel15"); // NOI18N

        // The project is not a header column: it shows the first line's project.
        projectField.setEnabled(false);
        // Filled by rowSelectionChanged from receivingList, not by a binding.
        projectField.setLookupType(BaseLookup.LookupType.Project);
        projectField.setName("projectField"); // NOI18N

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Remarks:");
        jLabel9.setName("jLabel9"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jSeparator1.setName("jSeparator1"); // NOI18N

        // Approval has its own handler; Add, Edit, Save and Cancel get theirs through the base
        // form registrations in the constructor.
        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    approveButtonActionPerformed(evt);
                }
            });

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        // Print opens the report for the selected document's number.
        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    printButtonActionPerformed(evt);
                }
            });

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        receivingTable.setAutoCreateRowSorter(true);
        receivingTable.setName("receivingTable"); // NOI18N
        receivingTable.setRowHeight(20);

        // Line table bound to receivingList, not to the document's own line collection, so addLine
        // and the delete handler change both lists to keep them in step.
        jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
        // PO number is read through the line's order line and that line's order header.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${purchasingID.purchasingNo.purchasingNo}"));
        columnBinding.setColumnName("PO #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // The unit shown is the item's buying unit, matching the quantity taken from the order
        // line.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.buyUnit.unitOfMeasureCode}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Amount is read from the line entity; the form never sets it.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Project");
        columnBinding.setColumnClass(Customer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${batchNo}"));
        columnBinding.setColumnName("Batch No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(receivingTable);
        // Column indexes follow the bound order: 2 quantity, 4 price, 5 amount.
        if (receivingTable.getColumnModel().getColumnCount() > 0) {
            // Wider item column, since the item's description is the longest text in a row.
            receivingTable.getColumnModel().getColumn(1).setPreferredWidth(200);
            // Quantity and price share the two-decimal format for editing; the columns start not
            // editable and updateButtonState opens them by header name while adding or editing.
            receivingTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);
            receivingTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        }

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add PO Items");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    addItemButtonActionPerformed(evt);
                }
            });

        deleteItemButton.setText("Delete Item");
        deleteItemButton.setName("deleteItemButton"); // NOI18N
        deleteItemButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    deleteItemButtonActionPerformed(evt);
                }
            });

        // Detail panel: header fields in two label-and-field column pairs, then the project and
        // remarks rows spanning full width, the action buttons right-aligned below a separator,
        // the lines table, and the line buttons.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(addItemButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(deleteItemButton))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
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
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(receivingNoField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                                    .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                                    .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                                    .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(typeCodeField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                    .addComponent(receivedDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                    .addComponent(receiptNoField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                    .addComponent(approvedDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                            .addComponent(projectField)
                            .addComponent(remarksField))))
                .addContainerGap())
        );
        // Each header row is centre-aligned so labels sit level with the 27-pixel fields; the
        // lines table takes the spare height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(receivingNoField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(typeCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(receivedDateField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(receiptNoField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel7)
                    .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8)
                    .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel15)
                    .addComponent(projectField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel9)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(approveButton)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(printButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addItemButton)
                    .addComponent(deleteItemButton))
                .addContainerGap())
        );

        // Filter panel: supplier, site, a from-to date pair, and the search text with the Load
        // button beside it.
        jPanel2.setName("jPanel2"); // NOI18N

        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Supplier:");
        jLabel10.setName("jLabel10"); // NOI18N

        supplierCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeFilter.setName("supplierCodeFilter"); // NOI18N

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Site:");
        jLabel11.setName("jLabel11"); // NOI18N

        siteCodeFilter.setLookupType(BaseLookup.LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter"); // NOI18N

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("From:");
        jLabel12.setName("jLabel12"); // NOI18N

        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("To:");
        jLabel13.setName("jLabel13"); // NOI18N

        toDateFilter.setName("toDateFilter"); // NOI18N

        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Search:");
        jLabel14.setName("jLabel14"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The date pair shares one row, the two pickers growing equally from 130 pixels.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(supplierCodeFilter, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(siteCodeFilter, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel13)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(documentNoFilter)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(filterButton)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel10)
                    .addComponent(supplierCodeFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel11)
                    .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel12)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13)
                    .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel14)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addContainerGap())
        );

        // Window layout: filter panel above the document list on the left, detail panel on the
        // right taking extra width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 619, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE))
        );

        // Binds the header field bindings; the two table bindings were already bound one by one
        // above so their column models existed for renderer setup.
        bindingGroup.bind();

        pack();
    }// </editor-fold>

    /**
     * Order lines are chosen per supplier and site, so both must be set on the header before the
     * dialog can be opened.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary.getSupplierCode() == null || receivingsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "Select the supplier and the site first.");
            return;
        }
        addItems(receivingsummary);
    }

    /**
     * Adds the chosen lines of the supplier's approved orders for the site, each receiving its
     * whole balance at the order price and charged to the order's project.
     */
    protected void addItems(Receivingsummary receivingsummary) {
        // The dialog receives the supplier and site codes and the form's entity manager, so the
        // keys it returns resolve within the same persistence context.
        PurchasingDialog purchasingDialog = new PurchasingDialog(this, receivingsummary.getSupplierCode().getSupplierCode(), receivingsummary.getSiteCode().getSiteCode(), entityManager);
        // The keys are read only after showDialog has shown the dialog.
        showDialog(purchasingDialog);

        for (Object pk : purchasingDialog.getPrimaryKeyList()) {
            // Refresh reloads the order line from the database, so its received quantity includes
            // receipts saved since it was first loaded. For example, ordered 10 with 4 already
            // received gives a new line of 6.
            Purchasing purchasing = entityManager.find(Purchasing.class, pk);
            entityManager.refresh(purchasing);

            Receiving receiving = addLine(purchasing.getItemCode(), purchasing.getPrice());
            // Linking the order line is what lets afterSave find it again and total its receipts.
            receiving.setPurchasingID(purchasing);
            // The project comes from the order header's customer code, the same value the Project
            // column and projectField show.
            receiving.setCustomerCode(purchasing.getPurchasingNo().getCustomerCode());
            receiving.setReceivedQuantity(purchasing.getOrderQuantity() - purchasing.getReceivedQuantity());
        }
    }

    /**
     * Shows a lookup above the Add button and waits for the choice.
     */
    protected void showDialog(LookupDialog dialog) {
        // Aligns the dialog's right edge with the button's right edge and its bottom 5 pixels
        // above the button. For a button at x 900, y 700, width 120, and a dialog 600 by 400, the
        // dialog goes to x 420, y 295.
        Point p = addItemButton.getLocationOnScreen();
        p.move(p.x - dialog.getWidth() + addItemButton.getWidth(), p.y - dialog.getHeight() - 5);
        dialog.setLocation(p);
        // Data is loaded before the dialog is shown, so it opens with its rows in place.
        dialog.loadData();
        dialog.setVisible(true);
    }

    /**
     * Appends a line of the item at the price to the selected document and selects its quantity.
     */
    protected Receiving addLine(Item item, Double price) {
        // The new line belongs to whichever document is selected in the summary table.
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        Receiving receiving = new Receiving();
        receiving.setReceivingNo(receivingsummary);
        receiving.setItemCode(item);
        receiving.setPrice(price);
        // Added to the document's collection, which rowSelectionChanged reads, and to
        // receivingList, which the table shows; leaving out either would make the table and the
        // entity disagree until the selection changes.
        receivingsummary.getReceivingList().add(receiving);
        receivingList.add(receiving);

        // The new line is the last model row; selecting it and column 2, the quantity, lets the
        // user type the amount at once.
        selectRow(receivingTable, receivingList.size() - 1);
        receivingTable.requestFocusInWindow();
        receivingTable.setColumnSelectionInterval(2, 2);
        return receiving;
    }

    private void approveButtonActionPerformed(ActionEvent evt) {
        // performEdit must succeed first; the commit and rollback below close the transaction it
        // leaves open.
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

            // Only a new ('N') document moves to approved ('A'). Any other status is reported as
            // already approved and the transaction is rolled back, so nothing changes.
            if (receivingsummary.getStatus() == 'N') {
                receivingsummary.setStatus('A');
                // merge returns the entity manager's managed instance of the logged-in user, which
                // the document can reference in this persistence context.
                receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                receivingsummary.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Reloads the lines and project for the selected document after the change.
            rowSelectionChanged();
        }
    }

    private void deleteItemButtonActionPerformed(ActionEvent evt) {
        // Selected lines are collected first, because removing from receivingList shifts the
        // indexes of the rows after it. With view rows 0 and 2 selected, both entities are fixed
        // before the first removal.
        List<Receiving> list = new ArrayList<Receiving>();

        for (int i = 0; i < receivingTable.getSelectedRows().length; i++) {
            // convertRowIndexToModel maps the sorted view row back to the list index.
            list.add(receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i])));
        }

        for (Receiving receiving : list) {
            // The order line is remembered so afterSave recomputes its received quantity without
            // this line; lines with no order line have nothing to recompute.
            if (receiving.getPurchasingID() != null) {
                receivedPurchasing.add(receiving.getPurchasingID());
            }
            // Removed from the displayed list, the document's collection and the persistence
            // context, so the line neither shows again nor stays stored once the deletion is
            // committed.
            receivingList.remove(receiving);
            ((Receivingsummary) fetchEntityFromList()).getReceivingList().remove(receiving);
            entityManager.remove(receiving);
        }
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        // Passes only the document number; the report loader uses the given entity manager.
        ReportLoader.showReceivingReport(((Receivingsummary) fetchEntityFromList()).getReceivingNo(), entityManager);
    }

    @Override
    protected boolean canSave() {
        // A missing type blocks saving; customSave needs the type's series to number a new
        // document.
        if (((Receivingsummary) fetchEntityFromList()).getTypeCode() == null) {
            JOptionPane.showMessageDialog(this, "Type is required.");
            return false;
        }
        return true;
    }

    @Override
    protected void rowSelectionChanged() {
        // A fresh sorter drops any sort left from the previous document, so rows show in model
        // order while the list is replaced.
        receivingTable.setRowSorter(new TableRowSorter(receivingTable.getModel()));
        receivingList.clear();

        // With no document selected the table stays empty and projectField is cleared.
        if (summaryTable.getSelectedRow() != -1) {
            receivingList.addAll(((Receivingsummary) fetchEntityFromList()).getReceivingList());

            // Guard needed because setRowSelectionInterval on an empty table would be out of
            // range.
            if (!receivingList.isEmpty()) {
                receivingTable.setRowSelectionInterval(0, 0);
            }
        }
        // Project is taken from the first line only; lines from other projects do not change it.
        projectField.setEntity(receivingList.isEmpty() ? null : receivingList.get(0).getCustomerCode());
        super.rowSelectionChanged();
    }

    /**
     * Quantity, price and batch are editable while adding or editing. A new report can be approved
     * and edited with the Edit right, an approved one only with "Edit Approved".
     */
    private void updateButtonState() {
        // Any state other than NORMAL counts as editing, which covers both add and edit.
        boolean editing = formState != BaseForm.FormState.NORMAL;
        enableColumn(receivingTable, "Quantity", editing);
        enableColumn(receivingTable, "Price", editing);
        enableColumn(receivingTable, "Batch No", editing);
        // All three buttons start disabled and are re-enabled only for a selected document outside
        // editing, so none stays on from a previous document or state.
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);

        Receivingsummary r = (Receivingsummary) fetchEntityFromList();
        if (r != null && !editing) {
            // Rights are named by the form title plus a suffix: for title T, approving needs "T -
            // Approve" and printing "T - Print". A document with status 'A' needs "T - Edit
            // Approved" to edit; any other status needs "T - Edit".
            approveButton.setEnabled(r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve"));
            printButton.setEnabled(LoginInfo.hasRights(baseTitle + " - Print"));
            editButton.setEnabled(LoginInfo.hasRights(baseTitle + (r.getStatus() == 'A' ? " - Edit Approved" : " - Edit")));
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // Cleared first, so the new results replace the old rows rather than append to them.
        receivingsummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        query.append(" SELECT receivingsummary ");
        query.append("   FROM Receivingsummary receivingsummary ");
        // Without a fixed type, every type flagged as receiving matches; otherwise only the one
        // code does. Either way the query already has a WHERE, so each filter below can start with
        // AND.
        if (typeCode == null) {
            query.append("  WHERE receivingsummary.typeCode.receiving = true ");
        } else {
            query.append("  WHERE receivingsummary.typeCode.typeCode = :type ");
            param.put("type", typeCode);
        }

        // Each filter is added only when set, with its value kept under the same name as the query
        // parameter.
        if (supplierCodeFilter.getEntity() != null) {
            query.append("AND receivingsummary.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }
        if (siteCodeFilter.getEntity() != null) {
            query.append("AND receivingsummary.siteCode = :site ");
            param.put("site", siteCodeFilter.getEntity());
        }
        // The text is matched anywhere in either the document number or the receipt number: typing
        // 12 becomes %12% and finds both numbers that contain 12. The one named parameter serves
        // both comparisons.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (receivingsummary.receivingNo LIKE :filter OR receivingsummary.receiptNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive, and either may be left empty for an open range.
        if (fromDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // Newest received date first, and for equal dates the higher number first.
        query.append(" ORDER BY receivingsummary.actualReceivedDate DESC, receivingsummary.receivingNo DESC ");

        receivingsummaryQuery = entityManager.createQuery(query.toString());

        // Parameters are bound by name, so the HashMap's iteration order does not matter.
        Iterator keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }
        // Adding to the observable list refreshes the summary table through its binding.
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
        // Button state is refreshed because the loaded list changes which document, if any, is
        // selected.
        updateButtonState();
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // The base form creates and lists the new document; this adds the form's defaults.
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        // With a fixed type, the type is set here, since its field is never editable.
        if (typeCode != null) {
            receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, typeCode));
        }
        // The received date defaults to the time of adding and can be changed, as the date field
        // is editable.
        receivingsummary.setActualReceivedDate(new Date());
        return receivingsummary;
    }

    @Override
    protected void customSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        // A number is drawn from the type's series only when adding, so saving an edit keeps the
        // existing number. The type must be set here; canSave reports a missing one to the user.
        if (formState == BaseForm.FormState.ADD) {
            receivingsummary.setReceivingNo(generateSeries(receivingsummary.getTypeCode().getSeriesCode()));
        }
    }

    /**
     * Each order line the report receives, or received before a line was deleted, takes as its
     * received quantity the total of the saved receiving lines on it.
     */
    @Override
    protected void afterSave() {
        // Order lines of the lines now on the document join those of deleted lines, so both kinds
        // are recomputed. An order line may appear more than once; recomputing it again gives the
        // same total.
        for (Receiving receiving : receivingList) {
            if (receiving.getPurchasingID() != null) {
                receivedPurchasing.add(receiving.getPurchasingID());
            }
        }
        // One query is reused, rebinding its parameter for each order line.
        Query query = entityManager.createQuery("SELECT SUM(r.receivedQuantity) FROM Receiving r WHERE r.purchasingID = :purchasing");
        for (Purchasing purchasing : receivedPurchasing) {
            query.setParameter("purchasing", purchasing);
            // SUM over no rows yields null, which is stored as 0. For saved lines of 6 and 3 on
            // one order line, its received quantity becomes 9.
            Double received = (Double) query.getSingleResult();
            purchasing.setReceivedQuantity(received == null ? 0 : received);
        }
        // Cleared so the next save starts with only the order lines touched after this one.
        receivedPurchasing.clear();
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // Every state change also refreshes column editability and the approve, print and edit
        // buttons.
        super.setFormState(formState);
        updateButtonState();
    }
    // Variables declaration - do not modify
    private JButton addButton;
    /**
     * Protected, as subclasses may use this button; showDialog also places lookups relative to it.
     */
    protected JButton addItemButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    /**
     * Protected, as subclasses may use this button; updateButtonState enables it only for new
     * documents outside editing.
     */
    protected JButton approveButton;
    private JButton cancelButton;
    private JButton deleteItemButton;
    private JTextField documentNoFilter;
    protected JButton editButton;
    /**
     * The form's only entity manager, protected so subclasses share it, and used for every query,
     * find, merge and removal here.
     */
    protected EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JButton printButton;
    /**
     * Protected, so subclasses can show or set the project.
     */
    protected BaseLookup projectField;
    private JTextField receiptNoField;
    private JDateChooser receivedDateField;
    /**
     * Display list of the selected document's lines, kept in step with that document's own
     * collection by addLine, the delete handler and rowSelectionChanged.
     */
    protected List<Receiving> receivingList;
    private JTextField receivingNoField;
    /**
     * Used only to give receivingList its empty starting contents.
     */
    private Query receivingQuery;
    private JTable receivingTable;
    /**
     * Bound to the summary table; performFilter refills it.
     */
    private List<Receivingsummary> receivingsummaryList;
    /**
     * Replaced by a newly built query on every Load.
     */
    private Query receivingsummaryQuery;
    private JTextField remarksField;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    private JTable summaryTable;
    private BaseLookup supplierCodeField;
    private BaseLookup supplierCodeFilter;
    private JDateChooser toDateFilter;
    private BaseLookup typeCodeField;
    /**
     * Holds the table and header bindings; the base form receives it through setBaseBindingGroup.
     */
    private BindingGroup bindingGroup;
    // End of variables declaration
}
