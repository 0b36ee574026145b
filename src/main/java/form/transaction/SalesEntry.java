/*
 * Records withdrawals of items from a site to a project. A summary table lists every
 * Withdrawalsummary whose type is flagged as a withdrawal, and the header fields and line table
 * edit the selected one. The constructor hands the table, list, entity class, entity manager,
 * binding group and the add, save and cancel buttons to BaseTransaction, and the overrides supply
 * this form's steps: performAdd dates a new withdrawal, canSave checks the site's stock,
 * customSave numbers the withdrawal and completes each line, rowSelectionChanged refills the line
 * list and setFormState gates approve and print. Each Withdrawal line is kept both in the
 * summary's own list and in the list the line table shows.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import entity.Customer;
import entity.Item;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Withdrawal entry: items released from a site to a project, numbered by the series of the
 * withdrawal type. Stock counts a withdrawal at its site on its date as soon as it is saved, so
 * the lines take the header's site and the delivery date the document date.
 */
public class SalesEntry extends BaseTransaction {

    public enum FormFunction {
        WD
    }

    /**
     * Registers the form's parts with the base class. The type, project and site lookups, the
     * document fields, the line table and both line buttons are registered as editable; the
     * withdrawal number field is left out and is disabled in initComponents.
     */
    public SalesEntry(FormFunction formFunction) {
        initComponents();
        setBaseTable(summaryTable);
        setBaseList(withdrawalsummaryList);
        setBaseClass(Withdrawalsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        addBaseEditableAlways(typeCodeField);
        addBaseEditableAlways(projectField);
        addBaseEditableAlways(siteCodeField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(documentDateField);
        addBaseEditableAlways(withdrawalTable);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteItemButton);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Only summaries whose type has its withdrawal flag set are loaded, newest number first.
        // The list is observable, so the summary table follows later adds and removes.
        withdrawalsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.typeCode.withdrawal = true ORDER BY w.withdrawalNo DESC");
        withdrawalsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
        // The condition 0 = 1 matches no row, so the line list starts empty until a withdrawal is
        // selected or a line is added.
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jLabel1 = new JLabel();
        withdrawalNoField = new JTextField();
        jLabel2 = new JLabel();
        typeCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        projectField = new BaseLookup();
        jLabel4 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel5 = new JLabel();
        documentNoField = new JTextField();
        jLabel6 = new JLabel();
        documentDateField = new JDateChooser();
        jScrollPane2 = new JScrollPane();
        withdrawalTable = new JTable();
        addItemButton = new JButton();
        deleteItemButton = new JButton();
        addButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        approveButton = new JButton();
        printButton = new JButton();

        summaryTable.setName("summaryTable"); // NOI18N

        // All four summary columns are read-only, so a withdrawal's header is changed through the
        // fields below.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryList, summaryTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo}"));
        columnBinding.setColumnName("Withdrawal No");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Project");
        columnBinding.setColumnClass(Customer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${documentDate}"));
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
        summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        // Index 2 is Date and index 3 is Status, a Character shown through the status renderer.
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);

        jLabel1.setText("Withdrawal No:");

        withdrawalNoField.setEnabled(false);
        // Shows an empty text when nothing is selected or the number is still null, as before
        // customSave assigns it.
        Binding binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.withdrawalNo}"), withdrawalNoField, BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Type:");

        typeCodeField.setLookupType(BaseLookup.LookupType.WithdrawalType);
        typeCodeField.setName("typeCodeField"); // NOI18N
        // The chosen type decides the series the number is drawn from in customSave.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.typeCode}"), typeCodeField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel3.setText("Project:");

        projectField.setLookupType(BaseLookup.LookupType.Project);
        projectField.setName("projectField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), projectField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel4.setText("Site:");

        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N
        // The header site is the one checked for stock in canSave, and it is copied onto every
        // line in customSave.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel5.setText("Document No:");

        documentNoField.setName("documentNoField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentNo}"), documentNoField, BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Date:");

        documentDateField.setDateFormatString(dateFormat);
        // On save, this date is also copied into the delivery date.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentDate}"), documentDateField, BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        withdrawalTable.setName("withdrawalTable"); // NOI18N

        // Item and Amount are read-only. Quantity (releasedQuantity) and Price can be typed into,
        // and Amount is computed from them in customSave rather than as they are typed.
        jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Quantity");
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
        jScrollPane2.setViewportView(withdrawalTable);
        // Indexes follow the binding order: 0 Item, 1 Quantity, 2 Price, 3 Amount. The two money
        // columns share the amount renderer.
        withdrawalTable.getColumnModel().getColumn(0).setPreferredWidth(250);
        withdrawalTable.getColumnModel().getColumn(1).setCellRenderer(quantityRenderer);
        withdrawalTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        withdrawalTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);

        addItemButton.setText("Add Item");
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

        // Add, Save and Cancel get no listener here; they are the buttons handed to the base class
        // in the constructor.
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    approveButtonActionPerformed(evt);
                }
            });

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
                        .addComponent(jLabel5)
                        .addComponent(jLabel6))
                    .addGroup(layout.createParallelGroup()
                        .addComponent(withdrawalNoField)
                        .addComponent(typeCodeField)
                        .addComponent(projectField)
                        .addComponent(siteCodeField)
                        .addComponent(documentNoField)
                        .addComponent(documentDateField)))
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(addItemButton)
                    .addComponent(deleteItemButton)
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(approveButton)
                    .addComponent(printButton)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(withdrawalNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(typeCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(projectField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel6)
                    .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(addItemButton)
                    .addComponent(deleteItemButton)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(approveButton)
                    .addComponent(printButton)))
        );

        bindingGroup.bind();

        pack();
    }// </editor-fold>

    private void addItemButtonActionPerformed(ActionEvent evt) {
        // Needs a selected withdrawal. The item chooser is given the header site, and a null
        // result adds no line.
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        Item item = chooseItem(withdrawalsummary.getSiteCode());
        if (item != null) {
            // The new line starts with the header site and the item's selling price, and its
            // quantity is left for the user to type. It is added to the withdrawal's list and the
            // table's list, so the entity holds it and the table shows it.
            Withdrawal withdrawal = new Withdrawal();
            withdrawal.setWithdrawalNo(withdrawalsummary);
            withdrawal.setItemCode(item);
            withdrawal.setSiteCodeDetail(withdrawalsummary.getSiteCode());
            withdrawal.setPrice(item.getSellingPrice());
            withdrawalsummary.getWithdrawalList().add(withdrawal);
            withdrawalList.add(withdrawal);
        }
    }

    private void deleteItemButtonActionPerformed(ActionEvent evt) {
        if (withdrawalTable.getSelectedRow() != -1) {
            // No line row selected (-1) means nothing happens. Otherwise the row index is used as
            // an index into the line list, and the removed object is also taken out of the
            // selected withdrawal's list.
            Withdrawal withdrawal = withdrawalList.remove(withdrawalTable.getSelectedRow());
            ((Withdrawalsummary) fetchEntityFromList()).getWithdrawalList().remove(withdrawal);
        }
    }

    private void approveButtonActionPerformed(ActionEvent evt) {
        // The withdrawal is read again into a new transaction: printing rolls back its own one,
        // which detaches the records the list holds.
        if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
            ((Withdrawalsummary) fetchEntityFromList()).setStatus('A');
            // The status becomes 'A' and is committed only when performEdit returns true. commit
            // is valid only on an active transaction, so this path depends on performEdit
            // returning true with one begun.
            entityManager.getTransaction().commit();
            // Re-running the selection handler reloads the line list from the approved withdrawal
            // and passes through the base handler.
            rowSelectionChanged();
        }
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        // Prints a delivery receipt for the selected withdrawal's number. setFormState enables
        // this button only when a withdrawal is selected.
        ReportLoader.showDeliveryReceipt(((Withdrawalsummary) fetchEntityFromList()).getWithdrawalNo(), entityManager);
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // Both dates start at today. customSave later sets the delivery date again from the
        // document date.
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) super.performAdd(evt);
        withdrawalsummary.setDocumentDate(new Date());
        withdrawalsummary.setDeliveryDate(new Date());
        return withdrawalsummary;
    }

    /**
     * Refuses a withdrawal that takes more of an item than the site has.
     */
    @Override
    protected boolean canSave() {
        // Released quantities are summed per item before the check, because one item may sit on
        // several lines. For example, lines of item X with 3 and 2 give X = 5.0, which is checked
        // against the site as one demand.
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        Map<Item, Double> quantities = new HashMap<Item, Double>();
        for (Withdrawal withdrawal : withdrawalsummary.getWithdrawalList()) {
            if (withdrawal.getReleasedQuantity() != null) {
                // Lines with no quantity yet are skipped. merge with Double::sum starts a new key
                // at the line's quantity and adds to an existing one.
                quantities.merge(withdrawal.getItemCode(), withdrawal.getReleasedQuantity(), Double::sum);
            }
        }
        // With no header site there is nothing to check against, so saving is allowed. Otherwise
        // isAvailable decides for the whole item map at once.
        return withdrawalsummary.getSiteCode() == null || isAvailable(withdrawalsummary.getSiteCode(), quantities);
    }

    @Override
    protected void customSave() {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // The number comes from the series code of the chosen type, so a type has to be set by the
        // time of saving.
        withdrawalsummary.setWithdrawalNo(generateSeries(withdrawalsummary.getTypeCode().getSeriesCode()));
        // The delivery date follows the document date, replacing the date performAdd set.
        withdrawalsummary.setDeliveryDate(withdrawalsummary.getDocumentDate());
        // Brings each line in line with the header. Its site becomes the header site even if the
        // header changed after the line was added, and the received quantity equals the released
        // one. Amount is price times released quantity, so price 12.5 and quantity 4 give 50.0.
        for (Withdrawal withdrawal : withdrawalsummary.getWithdrawalList()) {
            withdrawal.setSiteCodeDetail(withdrawalsummary.getSiteCode());
            withdrawal.setReceivedQuantity(withdrawal.getReleasedQuantity());
            withdrawal.setAmount(withdrawal.getPrice() * withdrawal.getReleasedQuantity());
        }
    }

    @Override
    protected void rowSelectionChanged() {
        // Clearing first keeps lines of the previously selected withdrawal out of the table. With
        // no selection the list stays empty, and the base handler runs after the list is refilled.
        withdrawalList.clear();
        if (fetchEntityFromList() != null) {
            withdrawalList.addAll(((Withdrawalsummary) fetchEntityFromList()).getWithdrawalList());
        }
        super.rowSelectionChanged();
    }

    /**
     * A saved withdrawal can be printed, and approved while it is new.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // A withdrawal counts as saved when the state is NORMAL and a withdrawal is selected.
        // Because this is tested first and && short-circuits, getStatus is never called with no
        // selection.
        boolean saved = formState == FormState.NORMAL && withdrawalsummary != null;
        printButton.setEnabled(saved && LoginInfo.hasRights(baseTitle + " - Print"));
        // Approve also needs status 'N' and the approve right. For example, a saved withdrawal
        // with status 'A' and a user holding both rights gets Print but not Approve.
        approveButton.setEnabled(saved && withdrawalsummary.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve"));
    }

    private JButton addButton;
    private JButton addItemButton;
    private JButton approveButton;
    private JButton cancelButton;
    private JButton deleteItemButton;
    private JDateChooser documentDateField;
    private JTextField documentNoField;
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JButton printButton;
    private BaseLookup projectField;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private JTable summaryTable;
    private BaseLookup typeCodeField;
    /**
     * Lines of the selected withdrawal. They are the same objects as in its own withdrawal list,
     * and the line table is bound to this list.
     */
    private List<Withdrawal> withdrawalList;
    private JTextField withdrawalNoField;
    private Query withdrawalQuery;
    private JTable withdrawalTable;
    /**
     * Rows of the summary table; this is the list handed to the base class.
     */
    private List<Withdrawalsummary> withdrawalsummaryList;
    private Query withdrawalsummaryQuery;
    private BindingGroup bindingGroup;
}
