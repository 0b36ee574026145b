/*
 * Keeps returns of withdrawn items. A summary table lists every Withdrawalreturn, and the fields
 * and line table beside it edit whichever row is selected. The constructor hands the table, list,
 * entity class, entity manager, binding group and the add, save and cancel buttons to
 * BaseTransaction, and the overrides here hook into it: performAdd dates a new return, customSave
 * numbers it, rowSelectionChanged refills the line list and setFormState gates printing. Lines
 * come from the add-lines action, which turns the withdrawal lines picked in a WithdrawalDialog
 * into return lines. Each line object sits both in the return's own detail list and in the list
 * the line table shows, and adding and deleting update both.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import entity.Customer;
import entity.Withdrawal;
import entity.Withdrawalreturn;
import entity.Withdrawalreturndetail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;
import lookup.WithdrawalDialog;

import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Return entry: withdrawn items a project gives back to a site, chosen from the project's
 * withdrawal lines.
 */
public class ReturnEntry extends BaseTransaction {

    /**
     * Registers this form's parts with the base class. The header lookups, date, remarks, line
     * table and both line buttons go to addBaseEditableAlways, while the return number field is
     * left out and is disabled in initComponents.
     */
    public ReturnEntry() {
        initComponents();
        setBaseTable(summaryTable);
        setBaseList(withdrawalreturnList);
        setBaseClass(Withdrawalreturn.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        addBaseEditableAlways(projectField);
        addBaseEditableAlways(siteCodeField);
        addBaseEditableAlways(returnDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(withdrawalreturndetailTable);
        addBaseEditableAlways(addLinesButton);
        addBaseEditableAlways(deleteItemButton);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        bindingGroup = new BindingGroup();

        // Outside design time, one entity manager from the persistence unit "PU" serves the
        // queries, the dialog, the lookups of line records and the report. At design time it and
        // the queries are null and the lists are empty, so the form can be built without a
        // database.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Loads every return once, newest number first, and wraps the result as an observable list
        // so the summary table follows later adds and removes.
        withdrawalreturnQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalreturn w ORDER BY w.returnNo DESC");
        withdrawalreturnList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalreturnQuery.getResultList());
        // The condition 0 = 1 matches no row, so the line list starts empty and is filled by
        // rowSelectionChanged and the add-lines action.
        withdrawalreturndetailQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalreturndetail w WHERE 0 = 1");
        withdrawalreturndetailList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalreturndetailQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jLabel1 = new JLabel();
        returnNoField = new JTextField();
        jLabel2 = new JLabel();
        projectField = new BaseLookup();
        jLabel3 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        returnDateField = new JDateChooser();
        jLabel5 = new JLabel();
        remarksField = new JTextField();
        jScrollPane2 = new JScrollPane();
        withdrawalreturndetailTable = new JTable();
        addLinesButton = new JButton();
        deleteItemButton = new JButton();
        addButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        printButton = new JButton();

        summaryTable.setName("summaryTable"); // NOI18N

        // Read-write binding of the summary table to the return list. All three columns are set
        // not editable, so a return's header is changed through the fields below rather than in
        // the table.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalreturnList, summaryTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${returnNo}"));
        columnBinding.setColumnName("Return No");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Project");
        columnBinding.setColumnClass(Customer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${returnDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Index 2 is the Date column, the third binding added above.
        summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);

        jLabel1.setText("Return No:");

        returnNoField.setEnabled(false);
        // Read-only binding: the number field mirrors the selected return's number. It shows an
        // empty text when no row is selected or the number is still null, as on a return that
        // customSave has not yet numbered.
        Binding binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.returnNo}"), returnNoField, BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Project:");

        projectField.setLookupType(BaseLookup.LookupType.Project);
        projectField.setName("projectField"); // NOI18N
        // The project lookup writes the chosen Customer straight into the selected return's
        // customerCode. addLinesButtonActionPerformed reads this value and the site back from the
        // entity, not from the fields.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), projectField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel3.setText("Site:");

        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel4.setText("Date:");

        returnDateField.setDateFormatString(dateFormat);
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.returnDate}"), returnDateField, BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        jLabel5.setText("Remarks:");

        remarksField.setName("remarksField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        withdrawalreturndetailTable.setName("withdrawalreturndetailTable"); // NOI18N

        // The line table is bound to the observable line list, not to the return's own list, so
        // rows appear and vanish as that list changes.
        jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalreturndetailList, withdrawalreturndetailTable);
        // DR No walks from the line to its Withdrawal, then to that withdrawal's summary, then to
        // the summary's number. The Item column shows the Withdrawal object itself.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalID.withdrawalNo.withdrawalNo}"));
        columnBinding.setColumnName("DR No");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalID}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(Withdrawal.class);
        columnBinding.setEditable(false);
        // Quantity is the only line column left editable, and an edit goes straight into the
        // Withdrawalreturndetail object that the return's own list also holds. Lines made by the
        // add-lines action start with no quantity.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalreturndetailTable);
        // Indexes follow the binding order: 0 DR No, 1 Item, 2 Quantity.
        withdrawalreturndetailTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        withdrawalreturndetailTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);

        addLinesButton.setText("Add DR Lines");
        addLinesButton.setName("addLinesButton"); // NOI18N
        addLinesButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    addLinesButtonActionPerformed(evt);
                }
            });

        deleteItemButton.setText("Delete Item");
        deleteItemButton.setName("deleteItemButton"); // NOI18N
        deleteItemButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    deleteItemButtonActionPerformed(evt);
                }
            });

        // Add, Save and Cancel get no listener here; they are the buttons handed to the base class
        // in the constructor.
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    printButtonActionPerformed(evt);
                }
            });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel1)
                        .addComponent(jLabel2)
                        .addComponent(jLabel3)
                        .addComponent(jLabel4)
                        .addComponent(jLabel5))
                    .addGroup(layout.createParallelGroup()
                        .addComponent(returnNoField)
                        .addComponent(projectField)
                        .addComponent(siteCodeField)
                        .addComponent(returnDateField)
                        .addComponent(remarksField)))
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(addLinesButton)
                    .addComponent(deleteItemButton)
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(printButton)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(returnNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(projectField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(returnDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(addLinesButton)
                    .addComponent(deleteItemButton)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(printButton)))
        );

        // Binds the field bindings collected in the group once every component and binding exists.
        bindingGroup.bind();

        pack();
    }// </editor-fold>

    /**
     * Adds a line for each withdrawal line of the project at the site the user chooses.
     */
    private void addLinesButtonActionPerformed(ActionEvent evt) {
        // Works on the return selected in the summary table. The dialog is built from the
        // project's and the site's codes, so the action stops with a message while either is
        // unset.
        Withdrawalreturn withdrawalreturn = (Withdrawalreturn) fetchEntityFromList();
        if (withdrawalreturn.getCustomerCode() == null || withdrawalreturn.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "Select the project and the site first.");
            return;
        }
        // The dialog gets this form's entity manager, so the Withdrawal records found below by key
        // come from the same persistence context as the return.
        WithdrawalDialog withdrawalDialog = new WithdrawalDialog(this, withdrawalreturn.getCustomerCode().getCustomerCode(), false, withdrawalreturn.getSiteCode().getSiteCode(), null, entityManager);
        withdrawalDialog.setLocationRelativeTo(this);
        withdrawalDialog.loadData();
        withdrawalDialog.setVisible(true);

        // Each primary key the dialog hands back becomes one new line; an empty key list adds
        // nothing. Nothing compares the keys with lines already on the return, so picking the same
        // withdrawal line in two runs gives two lines.
        for (Object primaryKey : withdrawalDialog.getPrimaryKeyList()) {
            Withdrawalreturndetail withdrawalreturndetail = new Withdrawalreturndetail();
            // The line points to its return and is added both to the return's own list and to the
            // table's list, keeping the entity and the display in step.
            withdrawalreturndetail.setReturnNo(withdrawalreturn);
            withdrawalreturndetail.setWithdrawalID(entityManager.find(Withdrawal.class, primaryKey));
            withdrawalreturn.getWithdrawalreturndetailList().add(withdrawalreturndetail);
            withdrawalreturndetailList.add(withdrawalreturndetail);
        }
    }

    /**
     * Does nothing when no line row is selected (-1). The row index is used directly as an index
     * into the line list, and the removed object is then taken out of the selected return's list
     * too, so both lists drop the same line.
     */
    private void deleteItemButtonActionPerformed(ActionEvent evt) {
        if (withdrawalreturndetailTable.getSelectedRow() != -1) {
            Withdrawalreturndetail withdrawalreturndetail = withdrawalreturndetailList.remove(withdrawalreturndetailTable.getSelectedRow());
            ((Withdrawalreturn) fetchEntityFromList()).getWithdrawalreturndetailList().remove(withdrawalreturndetail);
        }
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        // Prints the selected return by its number and site. setFormState enables this button only
        // when a return is selected.
        Withdrawalreturn withdrawalreturn = (Withdrawalreturn) fetchEntityFromList();
        ReportLoader.showReturnForm(withdrawalreturn.getReturnNo(), withdrawalreturn.getSiteCode(), entityManager);
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // The base class creates the new return; today's date is set here so the date chooser
        // starts filled.
        Withdrawalreturn withdrawalreturn = (Withdrawalreturn) super.performAdd(evt);
        withdrawalreturn.setReturnDate(new Date());
        return withdrawalreturn;
    }

    /**
     * Numbers the selected return from the series generated for the code "WR". The number field
     * then shows it through its read binding.
     */
    @Override
    protected void customSave() {
        ((Withdrawalreturn) fetchEntityFromList()).setReturnNo(generateSeries("WR"));
    }

    @Override
    protected void rowSelectionChanged() {
        // Clearing first keeps lines of the previously selected return out of the table. With no
        // selection the list stays empty, and the base handler runs only after the list is
        // refilled.
        withdrawalreturndetailList.clear();
        if (fetchEntityFromList() != null) {
            withdrawalreturndetailList.addAll(((Withdrawalreturn) fetchEntityFromList()).getWithdrawalreturndetailList());
        }
        super.rowSelectionChanged();
    }

    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        // Print needs all three conditions: the NORMAL state, a selected return, and the user's
        // right named by the form title plus " - Print". In any other state, or with nothing
        // selected, the button is off.
        printButton.setEnabled(formState == FormState.NORMAL && fetchEntityFromList() != null && LoginInfo.hasRights(baseTitle + " - Print"));
    }

    private JButton addButton;
    private JButton addLinesButton;
    private JButton cancelButton;
    private JButton deleteItemButton;
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JButton printButton;
    private BaseLookup projectField;
    private JTextField remarksField;
    private JDateChooser returnDateField;
    private JTextField returnNoField;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private JTable summaryTable;
    /**
     * Rows of the summary table; this is the list handed to the base class.
     */
    private List<Withdrawalreturn> withdrawalreturnList;
    private Query withdrawalreturnQuery;
    /**
     * Lines of the selected return only. They are the same objects as in that return's own detail
     * list, so quantity edits reach the entity directly.
     */
    private List<Withdrawalreturndetail> withdrawalreturndetailList;
    private Query withdrawalreturndetailQuery;
    private JTable withdrawalreturndetailTable;
    private BindingGroup bindingGroup;
}
