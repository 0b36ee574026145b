/*
 * Payment form: a filterable list of payment headers and, for the selected one, a table of
 * documents paid and a table of tenders. The FormFunction given to the constructor picks the side.
 * It decides whether the supplier or the project field shows, which document dialog opens, which
 * headers Load lists, the number prefix and the report printed. Adding a document starts its paid
 * amount at the full balance. canSave checks the totals per document, and customSave numbers the
 * payment and posts each document line. The line tables are refilled on each selection, and their
 * editable columns open only outside the NORMAL state.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import converter.PaymentTypeConverter;

import editor.DoubleEditor;

import entity.BaseEntity;
import entity.Payment;
import entity.Paymentdetails;
import entity.Paymentsummary;
import entity.Receivingsummary;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import lookup.BaseLookup;
import lookup.LookupDialog;
import lookup.ReceivingsummaryDialog;
import lookup.WithdrawalsummaryDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Payment entry: a payment to a supplier for its approved RRs and expenses (PAYABLE, printed as a
 * voucher) or from a project for its approved withdrawals (RECEIVABLE, printed as an official
 * receipt). Saving adds each amount paid to the paid amounts of the document's lines, which
 * lowers its balance; a saved payment is not edited.
 */
public class PaymentEntry extends BaseTransaction {

    /**
     * Chosen once per window through the constructor; every branch below reads formFunction rather
     * than the visible fields.
     */
    public enum FormFunction {
        PAYABLE, RECEIVABLE
    }
    /**
     * Assigned only in the constructor, so a window serves one side for its whole life.
     */
    private FormFunction formFunction;

    /**
     * Unlike the adjustment form, this form registers a filter button, so the summary list starts
     * empty and fills only when Load runs performFilter. Only the lookup that matches the side is
     * visible; both share one layout cell, and jLabel3 is retitled for projects.
     */
    public PaymentEntry(FormFunction formFunction) {
        this.formFunction = formFunction;
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(paymentsummaryList);
        setBaseClass(Paymentsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        addBaseEditableAlways(paymentDateField);
        addBaseEditableAlways(supplierCodeField);
        addBaseEditableAlways(projectField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addDocumentButton);
        addBaseEditableAlways(addTenderButton);
        supplierCodeField.setVisible(formFunction == FormFunction.PAYABLE);
        projectField.setVisible(formFunction == FormFunction.RECEIVABLE);
        if (formFunction == FormFunction.RECEIVABLE) {
            jLabel3.setText("Project:");
        }
    }

    /**
     * All three lists start empty from queries with WHERE 0 = 1. performFilter replaces the
     * summary query and fills its list, and rowSelectionChanged fills the other two. Each binding
     * is named, such as "paymentNoFieldText", and the group binds once after the layout is built.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // One entity manager for the window. It holds the headers, the lines, the documents found
        // in addDocumentButtonActionPerformed and the reports, and it is passed to the base form.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // No headers until Load: performFilter builds the real query, whose tested column depends
        // on formFunction.
        paymentsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentsummary p WHERE 0 = 1");
        paymentsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentsummaryQuery.getResultList());
        paymentQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Payment p WHERE 0 = 1");
        paymentList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentQuery.getResultList());
        paymentdetailsQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentdetails p WHERE 0 = 1");
        paymentdetailsList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentdetailsQuery.getResultList());
        paymentNoFilter = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        paymentNoField = new JTextField();
        jLabel2 = new JLabel();
        paymentDateField = new JDateChooser();
        jLabel3 = new JLabel();
        supplierCodeField = new BaseLookup();
        projectField = new BaseLookup();
        jLabel5 = new JLabel();
        documentNoField = new JTextField();
        jLabel6 = new JLabel();
        remarksField = new JTextField();
        addButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        printButton = new JButton();
        jScrollPane2 = new JScrollPane();
        paymentTable = new JTable();
        addDocumentButton = new JButton();
        jScrollPane3 = new JScrollPane();
        paymentdetailsTable = new JTable();
        addTenderButton = new JButton();

        paymentNoFilter.setName("paymentNoFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        // Clicking a column header sorts only the view; paymentsummaryList keeps the order of the
        // query.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentsummaryList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paymentNo}"));
        columnBinding.setColumnName("Payment No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paymentDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Document #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Guard for an empty column model; column 1 is the Date column.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
        }

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Payment No:");

        paymentNoField.setEnabled(false);
        paymentNoField.setName("paymentNoField"); // NOI18N
        // Empty while a payment is being added, since customSave sets the number at save. The
        // field is created disabled and is not registered as editable in the constructor.
        Binding binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.paymentNo}"), paymentNoField, BeanProperty.create("text"), "paymentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Date:");

        paymentDateField.setDateFormatString(dateFormat);
        paymentDateField.setEnabled(false);
        paymentDateField.setName("paymentDateField"); // NOI18N
        // A null or unreadable date leaves the chooser empty rather than showing some default
        // date.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.paymentDate}"), paymentDateField, BeanProperty.create("date"), "paymentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Supplier:");

        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N
        // A payable header carries a supplier and a receivable one a customer code; performFilter
        // tells the two kinds apart by which of these columns is set.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        projectField.setEnabled(false);
        projectField.setLookupType(BaseLookup.LookupType.Project);
        projectField.setName("projectField"); // NOI18N
        // The project is kept in the header's customerCode; this lookup is shown only for
        // RECEIVABLE.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), projectField, BeanProperty.create("entity"), "projectFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Document #:");

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentNo}"), documentNoField, BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Remarks:");

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    printButtonActionPerformed(evt);
                }
            });

        // Rows are 20 pixels high, room for the amount editor.
        paymentTable.setName("paymentTable"); // NOI18N
        paymentTable.setRowHeight(20);

        // Document # and Balance are read-only; Paid Amount is the only editable column, and
        // setFormState opens it only outside NORMAL.
        jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentList, paymentTable, "paymentTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Document #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${balance}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paidAmount}"));
        columnBinding.setColumnName("Paid Amount");
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(paymentTable);
        // Balance and Paid Amount use the same amount renderer. Paid Amount is edited with a
        // DoubleEditor given the pattern "#,##0.00".
        if (paymentTable.getColumnModel().getColumnCount() > 0) {
            paymentTable.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
            paymentTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        }

        addDocumentButton.setText("Add Document");
        addDocumentButton.setName("addDocumentButton"); // NOI18N
        addDocumentButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    addDocumentButtonActionPerformed(evt);
                }
            });

        paymentdetailsTable.setName("paymentdetailsTable"); // NOI18N
        paymentdetailsTable.setRowHeight(20);

        // Type is converted by paymentTypeConverter between the stored value and the text shown.
        // Status is read-only, and Type and Amount open for editing only outside NORMAL.
        jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentdetailsList, paymentdetailsTable, "paymentdetailsTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paymentType}"));
        columnBinding.setColumnName("Type");
        columnBinding.setColumnClass(String.class);
        columnBinding.setConverter(paymentTypeConverter);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(paymentdetailsTable);
        if (paymentdetailsTable.getColumnModel().getColumnCount() > 0) {
            // The Type editor is a combo box over the converter's own model, so only its choices
            // can be picked, and they match what the converter turns back into stored values.
            paymentdetailsTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(new JComboBox(paymentTypeConverter.getModel())));
            paymentdetailsTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentdetailsTable.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
        }

        addTenderButton.setText("Add Tender");
        addTenderButton.setName("addTenderButton"); // NOI18N
        addTenderButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    addTenderButtonActionPerformed(evt);
                }
            });

        // Two label-and-field column pairs, with the supplier and project lookups stacked in the
        // same cell, then the form buttons, the document table with its button, and the tender
        // table with its button.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(paymentNoField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(projectField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(remarksField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(paymentDateField, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                    .addComponent(documentNoField, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)))
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(addButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(saveButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(printButton))
            .addComponent(jScrollPane2)
            .addComponent(addDocumentButton, GroupLayout.Alignment.TRAILING)
            .addComponent(jScrollPane3)
            .addComponent(addTenderButton, GroupLayout.Alignment.TRAILING)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(paymentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(paymentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(projectField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel6)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(printButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(addDocumentButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(addTenderButton))
        );

        // Filter field and Load button over the summary table on the left, and the detail panel on
        // the right; both sides grow with the window.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(paymentNoFilter, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(paymentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(filterButton))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE))
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Starts every binding together after the layout, so the header fields follow the table's
        // selection from the first display.
        bindingGroup.bind();

        pack();
    }// </editor-fold>

    /**
     * Adds an approved document of the supplier (RRs and expenses, any site) or of the project
     * that still has a balance, paid in full unless the amount is changed.
     */
    private void addDocumentButtonActionPerformed(ActionEvent evt) {
        // Needs a selected header. Its supplier or customer code narrows the dialog, and null is
        // passed when the header has none yet.
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        LookupDialog dialog;
        if (formFunction == FormFunction.PAYABLE) {
            // The extra condition is text added to the dialog's query; the receivable one names
            // the withdrawal columns with their table. Both dialogs are LookupDialog objects, so
            // the code below handles either through getEntityClass and getPrimaryKey.
            dialog = new ReceivingsummaryDialog(this, "NULL", paymentsummary.getSupplierCode() == null ? null : paymentsummary.getSupplierCode().getSupplierCode(), "AND Amount > PaidAmount ", entityManager);
        } else {
            dialog = new WithdrawalsummaryDialog(this, null, paymentsummary.getCustomerCode() == null ? null : paymentsummary.getCustomerCode().getCustomerCode(), "AND withdrawal.Amount > withdrawal.PaidAmount ", entityManager);
        }
        dialog.setLocationRelativeTo(addDocumentButton);
        dialog.loadData();
        dialog.setVisible(true);

        // Null when the dialog closed without a choice, and then nothing is added. The same
        // document can be added twice, and canSave then sums both lines against its balance.
        if (dialog.getPrimaryKey() != null) {
            // find may return the copy this entity manager already holds; refresh re-reads it from
            // the database.
            Object document = entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey());
            // Re-read with its lines, so the balance is what other windows have left.
            entityManager.refresh(document);
            // The line points to its header and to exactly one document, a receiving for payables
            // or a withdrawal for receivables.
            Payment payment = new Payment();
            payment.setPaymentNo(paymentsummary);
            if (document instanceof Receivingsummary) {
                payment.setReceivingNo((Receivingsummary) document);
            } else {
                payment.setWithdrawalNo((Withdrawalsummary) document);
            }
            // Paid amount starts at the balance the line reports once its document is set. With a
            // balance of 5,000.00 the line starts at 5,000.00, and the user may lower it in the
            // table.
            payment.setPaidAmount(payment.getBalance());
            // Added to the header's list, which rowSelectionChanged reloads from, and to the
            // table's list, so both show the same line.
            paymentsummary.getPaymentList().add(payment);
            paymentList.add(payment);
            // Selects the new last row so its Paid Amount can be edited at once.
            selectRow(paymentTable, paymentList.size() - 1);
        }
    }

    /**
     * Adds a blank tender to the selected header and to its table, then selects it; its type and
     * amount are typed in the table. canSave looks only at the document lines, not at tenders.
     */
    private void addTenderButtonActionPerformed(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        Paymentdetails paymentdetails = new Paymentdetails();
        paymentdetails.setPaymentNo(paymentsummary);
        paymentsummary.getPaymentdetailsList().add(paymentdetails);
        paymentdetailsList.add(paymentdetails);
        selectRow(paymentdetailsTable, paymentdetailsList.size() - 1);
    }

    /**
     * The number is read from the selected header, and setFormState enables Print only when there
     * is one. PAYABLE shows a voucher; RECEIVABLE shows an official receipt, whose JRException or
     * IOException is reported in a message box.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        String paymentNo = ((Paymentsummary) fetchEntityFromList()).getPaymentNo();
        if (formFunction == FormFunction.PAYABLE) {
            ReportLoader.showVoucher(paymentNo, entityManager);
        } else {
            try {
                ReportLoader.showOfficialReceipt(paymentNo, entityManager);
            } catch (JRException | IOException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        }
    }

    /**
     * Both line tables are cleared before refilling, so no lines of the old row stay, and with no
     * selection both stay empty. The lists then hold the same objects as the header's lists, so
     * amounts edited in the tables change the entities. This runs before the base handling.
     */
    @Override
    protected void rowSelectionChanged() {
        paymentList.clear();
        paymentdetailsList.clear();
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        if (paymentsummary != null) {
            paymentList.addAll(paymentsummary.getPaymentList());
            paymentdetailsList.addAll(paymentsummary.getPaymentdetailsList());
        }
        super.rowSelectionChanged();
    }

    /**
     * Editing means any state other than NORMAL. The columns are named by the header text set in
     * initComponents, so renaming a column there must be matched here.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        boolean editing = formState != BaseForm.FormState.NORMAL;
        enableColumn(paymentTable, "Paid Amount", editing);
        enableColumn(paymentdetailsTable, "Type", editing);
        enableColumn(paymentdetailsTable, "Amount", editing);
        // Print needs NORMAL, a selected header and the right named baseTitle plus " - Print".
        printButton.setEnabled(!editing && fetchEntityFromList() != null && LoginInfo.hasRights(baseTitle + " - Print"));
    }

    /**
     * Runs on each Load. The list is cleared and refilled from a new query, newest date first with
     * the number breaking ties. Only the column name is joined into the text, from a fixed choice
     * of two; the typed filter is a parameter wrapped in %, so an empty filter lists every header
     * of that side, and "15" matches both "PV-000015" and "PV-000150".
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        paymentsummaryList.clear();
        paymentsummaryQuery = entityManager.createQuery("SELECT p FROM Paymentsummary p WHERE p." + (formFunction == FormFunction.PAYABLE ? "supplierCode" : "customerCode")
                + " IS NOT NULL AND p.paymentNo LIKE :filter ORDER BY p.paymentDate DESC, p.paymentNo DESC");
        paymentsummaryQuery.setParameter("filter", "%" + paymentNoFilter.getText() + "%");
        paymentsummaryList.addAll(paymentsummaryQuery.getResultList());
    }

    /**
     * Refuses a payment that pays a document more than its balance, counting every line of the
     * same document.
     */
    @Override
    protected boolean canSave() {
        // Running total per document number: merge adds each line's paid amount to the sum of
        // earlier lines for the same document, and the result goes through BaseEntity.round2
        // before it is compared with that line's balance. For example, with lines of 3,000 and
        // 2,500 against a balance of 5,000, the first check sees 3,000 and passes, and the second
        // sees 5,500 and refuses.
        HashMap<String, Double> paid = new HashMap<String, Double>();
        for (Payment payment : paymentList) {
            if (BaseEntity.round2(paid.merge(payment.getDocumentNo(), payment.getPaidAmount(), Double::sum)) > payment.getBalance()) {
                JOptionPane.showMessageDialog(this, "Paid Amount for " + payment.getDocumentNo() + " cannot be more than its balance");
                return false;
            }
        }
        return true;
    }

    /**
     * The number is taken only at save, from the "PV-" series for payables or the "OR-" series for
     * receivables, so no number is used by a payment that is cancelled. Each document line is then
     * posted; per the class note, this adds its amount to the document's paid amounts.
     */
    @Override
    protected void customSave() {
        ((Paymentsummary) fetchEntityFromList()).setPaymentNo(generateSeries(formFunction == FormFunction.PAYABLE ? "PV-" : "OR-"));
        for (Payment payment : paymentList) {
            payment.post();
        }
    }

    // Variables declaration - do not modify
    private JButton addButton;
    private JButton addDocumentButton;
    private JButton addTenderButton;
    private JButton cancelButton;
    private JTextField documentNoField;
    /**
     * Created in initComponents, shared with the base form, and kept open for the window's life.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JDateChooser paymentDateField;
    /**
     * The document table's rows, holding the selected header's payment objects; canSave and
     * customSave walk this list, not the header's.
     */
    private List<Payment> paymentList;
    private JTextField paymentNoField;
    private JTextField paymentNoFilter;
    private Query paymentQuery;
    private JTable paymentTable;
    /**
     * The tender table's rows, holding the selected header's tender objects.
     */
    private List<Paymentdetails> paymentdetailsList;
    private Query paymentdetailsQuery;
    private JTable paymentdetailsTable;
    /**
     * Replaced in content by performFilter on each Load; observable so the summary table follows.
     */
    private List<Paymentsummary> paymentsummaryList;
    private Query paymentsummaryQuery;
    /**
     * Initialized where it is declared, because field initializers run before the constructor body
     * and initComponents uses it on the Type column and its combo box.
     */
    private PaymentTypeConverter paymentTypeConverter = new PaymentTypeConverter();
    private JButton printButton;
    private BaseLookup projectField;
    private JTextField remarksField;
    private JButton saveButton;
    private JTable summaryTable;
    private BaseLookup supplierCodeField;
    private BindingGroup bindingGroup;
    // End of variables declaration
}
