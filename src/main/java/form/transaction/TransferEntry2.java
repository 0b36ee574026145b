/*
 * Edits stock transfers as a master-detail form: the left table lists every Transfersummary loaded
 * at start, highest transfer number first, and the fields and lower table show the selected one.
 * The constructor hands the tables, lists, buttons and editable components to the BaseTransaction
 * superclass, and this class overrides its performAdd, canSave, customSave, rowSelectionChanged
 * and setFormState hooks. Item rows are held twice: in the selected summary's own transfer list,
 * and in transferList, which only feeds the lower table. The add, delete and selection handlers
 * change both lists so they stay in step, and Print passes the selected transfer number to a
 * report.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import entity.Item;
import entity.Site;
import entity.Transfer;
import entity.Transfersummary;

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
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Transfer entry: items moved from one site to another, no more of an item than the first site
 * has.
 */
public class TransferEntry2 extends BaseTransaction {

    /**
     * initComponents must run first, because the base setters below receive the components and
     * lists it creates. The transfer number field is not registered here; initComponents disables
     * it and it only displays the bound number.
     */
    public TransferEntry2() {
        initComponents();
        setBaseTable(summaryTable);
        setBaseList(transfersummaryList);
        setBaseClass(Transfersummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        addBaseEditableAlways(siteCode1Field);
        addBaseEditableAlways(siteCode2Field);
        addBaseEditableAlways(transferDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(transferTable);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteItemButton);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        bindingGroup = new BindingGroup();

        // Outside the designer, opens an EntityManager on the "PU" persistence unit; this one
        // manager loads both lists, is handed to the base class and is passed to the print report.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        transfersummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT t FROM Transfersummary t ORDER BY t.transferNo DESC");
        transfersummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(transfersummaryQuery.getResultList());
        // The always-false condition returns no rows, so transferList starts empty and is filled
        // only by rowSelectionChanged and the Add Item handler.
        transferQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT t FROM Transfer t WHERE 0 = 1");
        transferList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(transferQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jLabel1 = new JLabel();
        transferNoField = new JTextField();
        jLabel2 = new JLabel();
        siteCode1Field = new BaseLookup();
        jLabel3 = new JLabel();
        siteCode2Field = new BaseLookup();
        jLabel4 = new JLabel();
        transferDateField = new JDateChooser();
        jLabel5 = new JLabel();
        remarksField = new JTextField();
        jScrollPane2 = new JScrollPane();
        transferTable = new JTable();
        addItemButton = new JButton();
        deleteItemButton = new JButton();
        addButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        printButton = new JButton();

        summaryTable.setName("summaryTable"); // NOI18N

        // The binding follows the observable list, so summaries added to or removed from
        // transfersummaryList appear as rows; every column here is read-only, so editing happens
        // in the fields beside the table.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, transfersummaryList, summaryTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${transferNo}"));
        columnBinding.setColumnName("Transfer No");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${siteCode1}"));
        columnBinding.setColumnName("From");
        columnBinding.setColumnClass(Site.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${siteCode2}"));
        columnBinding.setColumnName("To");
        columnBinding.setColumnClass(Site.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${transferDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Index 3 is the Date column, the fourth binding above, so this index must change if the
        // column bindings are reordered.
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);

        jLabel1.setText("Transfer No:");

        transferNoField.setEnabled(false);
        // READ only: the number comes from the selected summary and is never written back; with no
        // selection or a null number the field shows an empty string.
        Binding binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.transferNo}"), transferNoField, BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("From Site:");

        siteCode1Field.setLookupType(BaseLookup.LookupType.Site);
        siteCode1Field.setName("siteCode1Field"); // NOI18N
        // Writes the Site chosen in the lookup back to the selected summary, where canSave and the
        // Add Item handler read it as the source site.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode1}"), siteCode1Field, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel3.setText("To Site:");

        siteCode2Field.setLookupType(BaseLookup.LookupType.Site);
        siteCode2Field.setName("siteCode2Field"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode2}"), siteCode2Field, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel4.setText("Date:");

        transferDateField.setDateFormatString(dateFormat);
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.transferDate}"), transferDateField, BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        jLabel5.setText("Remarks:");

        remarksField.setName("remarksField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        transferTable.setName("transferTable"); // NOI18N

        // Bound to transferList rather than to the summary's own list, so the lower table shows
        // only what rowSelectionChanged and the item handlers copy into it.
        jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, transferList, transferTable);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        // Quantity is the only editable column in either table; a typed value is written to the
        // Transfer object, which is the same object held in the summary's list.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(transferTable);
        // Column 0 is Item and column 1 is Quantity, in binding order.
        transferTable.getColumnModel().getColumn(0).setPreferredWidth(400);
        transferTable.getColumnModel().getColumn(1).setCellRenderer(quantityRenderer);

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
                        .addComponent(transferNoField)
                        .addComponent(siteCode1Field)
                        .addComponent(siteCode2Field)
                        .addComponent(transferDateField)
                        .addComponent(remarksField)))
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(addItemButton)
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
                    .addComponent(transferNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(siteCode1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(siteCode2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(transferDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(addItemButton)
                    .addComponent(deleteItemButton)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(printButton)))
        );

        // Activates the group's remaining bindings, so it must come after every addBinding call
        // above.
        bindingGroup.bind();

        pack();
    }// </editor-fold>

    /**
     * The chooser receives the summary's source site, which may still be null. A null item adds
     * nothing, and a new row starts with no quantity, which canSave skips until a value is typed
     * into the table.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        Item item = chooseItem(transfersummary.getSiteCode1());
        if (item != null) {
            Transfer transfer = new Transfer();
            transfer.setTransferNo(transfersummary);
            transfer.setItemCode(item);
            // Adding to both lists keeps the summary's list, which canSave reads, in step with the
            // list the table shows.
            transfersummary.getTransferList().add(transfer);
            transferList.add(transfer);
        }
    }

    /**
     * A value of -1 means no row is selected. The selected view row is used directly as the list
     * index, and the removed Transfer is then dropped from the summary's list by object equality.
     */
    private void deleteItemButtonActionPerformed(ActionEvent evt) {
        if (transferTable.getSelectedRow() != -1) {
            Transfer transfer = transferList.remove(transferTable.getSelectedRow());
            ((Transfersummary) fetchEntityFromList()).getTransferList().remove(transfer);
        }
    }

    /**
     * setFormState enables this button only when fetchEntityFromList returns an entity. A
     * JRException from the report is shown in a message dialog instead of propagating.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        try {
            ReportLoader.showTransfers(((Transfersummary) fetchEntityFromList()).getTransferNo(), entityManager);
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // Takes the new summary created by the superclass and sets its date to the current date
        // and time.
        Transfersummary transfersummary = (Transfersummary) super.performAdd(evt);
        transfersummary.setTransferDate(new Date());
        return transfersummary;
    }

    /**
     * Refuses a transfer that takes more of an item than the first site has.
     */
    @Override
    protected boolean canSave() {
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        // Quantities are totalled per item first, so several rows of one item are checked
        // together. For example, rows of 3 and 2 for the same item become one entry of 5. Keys
        // match through the Item's equals and hashCode.
        Map<Item, Double> quantities = new HashMap<Item, Double>();
        for (Transfer transfer : transfersummary.getTransferList()) {
            // HashMap.merge rejects a null value, so rows that have no quantity yet are left out.
            if (transfer.getQuantity() != null) {
                quantities.merge(transfer.getItemCode(), transfer.getQuantity(), Double::sum);
            }
        }
        // With no source site chosen, the check is skipped and true is returned. When no row has a
        // quantity, an empty map is passed to isAvailable.
        return transfersummary.getSiteCode1() == null || isAvailable(transfersummary.getSiteCode1(), quantities);
    }

    /**
     * Sets the transfer number from generateSeries called with "TR", replacing any number the
     * summary held.
     */
    @Override
    protected void customSave() {
        ((Transfersummary) fetchEntityFromList()).setTransferNo(generateSeries("TR"));
    }

    /**
     * Rebuilds the lower table for the new selection. Clearing first drops the previous summary's
     * rows, and with no selection the table stays empty. The superclass call comes last, after
     * transferList already matches the selection.
     */
    @Override
    protected void rowSelectionChanged() {
        transferList.clear();
        if (fetchEntityFromList() != null) {
            transferList.addAll(((Transfersummary) fetchEntityFromList()).getTransferList());
        }
        super.rowSelectionChanged();
    }

    @Override
    protected void setFormState(FormState formState) {
        // The superclass sets the other components first. Print then needs the NORMAL state, a
        // current entity, and the login right named by the title plus " - Print"; for example, a
        // title of Transfers checks "Transfers - Print".
        super.setFormState(formState);
        printButton.setEnabled(formState == FormState.NORMAL && fetchEntityFromList() != null && LoginInfo.hasRights(baseTitle + " - Print"));
    }

    private JButton addButton;
    private JButton addItemButton;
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
    private JTextField remarksField;
    private JButton saveButton;
    private BaseLookup siteCode1Field;
    private BaseLookup siteCode2Field;
    private JTable summaryTable;
    /**
     * Holds the same Transfer objects as the selected summary's list; only the lower table is
     * bound to it.
     */
    private List<Transfer> transferList;
    private JTextField transferNoField;
    private Query transferQuery;
    private JTable transferTable;
    private JDateChooser transferDateField;
    private List<Transfersummary> transfersummaryList;
    private Query transfersummaryQuery;
    private BindingGroup bindingGroup;
}
