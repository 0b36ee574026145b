/*
 * Adjustment form: a list of adjustment headers, and the selected header's fields and item lines,
 * all tied through bindings to the row selected in the summary table. Selecting a row refills the
 * line table from that header's own receiving list. Adding or deleting an item changes both lists
 * together, so the table and the entity stay in step. performAdd fills the fields the user does
 * not pick, and customSave gives the number only at save time, from the series of the header's
 * transaction type.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import entity.Adjustmenttype;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;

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

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Inventory adjustment entry: quantities of items added to a site's stock, or taken off with a
 * negative quantity. The stock counts receivings, so an adjustment is kept as a receiving of type
 * ADJUSTMENT, numbered by that type's series, under the inactive supplier ADJUSTMENT (the stock
 * card names the party of each receipt) and with its lines at price 0, which leaves the payables
 * as they are.
 */
public class AdjustmentEntry extends BaseTransaction {

    /**
     * initComponents must run first, since the table, list, entity manager, binding group and
     * buttons handed to the base form below are created there. The number field is not registered
     * with addBaseEditableAlways; it is created without an editable setting of its own and only
     * shows the number that customSave assigns.
     */
    public AdjustmentEntry() {
        initComponents();
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        addBaseEditableAlways(adjustmentTypeField);
        addBaseEditableAlways(siteCodeField);
        addBaseEditableAlways(adjustmentDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(receivingTable);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteItemButton);
    }

    /**
     * Creates the entity manager, the queries and their observable lists, then the widgets, the
     * bindings and the layout. At design time there is no entity manager and both lists are empty,
     * so the form can be drawn in a designer without a database.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        bindingGroup = new BindingGroup();

        // One entity manager serves the whole window: the summaries and their lines, the
        // ADJUSTMENT rows found in performAdd, the item look-up through the base form, and the
        // report in printButtonActionPerformed.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Only summaries that have an adjustment type are listed, newest number first. The list is
        // loaded once, here, so a new adjustment stays in it for this window only as the row the
        // base form added.
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE r.adjustmentTypeCode IS NOT NULL ORDER BY r.receivingNo DESC");
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        // WHERE 0 = 1 matches no row, so receivingList starts as an empty observable list;
        // rowSelectionChanged fills it from the selected header.
        receivingQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jLabel1 = new JLabel();
        adjustmentNoField = new JTextField();
        jLabel2 = new JLabel();
        adjustmentTypeField = new BaseLookup();
        jLabel3 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        adjustmentDateField = new JDateChooser();
        jLabel5 = new JLabel();
        remarksField = new JTextField();
        jScrollPane2 = new JScrollPane();
        receivingTable = new JTable();
        addItemButton = new JButton();
        deleteItemButton = new JButton();
        addButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        printButton = new JButton();

        summaryTable.setName("summaryTable"); // NOI18N

        // All four summary columns are read-only; a header is changed only through the fields
        // beside the table, which bind to its selected element.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("Adjustment No");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${adjustmentTypeCode}"));
        columnBinding.setColumnName("Type");
        columnBinding.setColumnClass(Adjustmenttype.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${siteCode}"));
        columnBinding.setColumnName("Site");
        columnBinding.setColumnClass(Site.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${actualReceivedDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Column 3 is the Date column bound just above; it is drawn with the inherited
        // dateRenderer.
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);

        jLabel1.setText("Adjustment No:");

        adjustmentNoField.setEnabled(false);
        // READ only: the number flows from the selected row to the field and never back. With no
        // row selected the path is unreadable and the field shows an empty text.
        Binding binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.receivingNo}"), adjustmentNoField, BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Type:");

        adjustmentTypeField.setLookupType(BaseLookup.LookupType.Adjustmenttype);
        adjustmentTypeField.setName("adjustmentTypeField"); // NOI18N
        // Writes the chosen type straight into the selected summary. This is the column the list
        // query tests, so an adjustment saved without a type does not appear when the list is
        // loaded again.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.adjustmentTypeCode}"), adjustmentTypeField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel3.setText("Site:");

        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N
        // The site chosen here is what addItemButtonActionPerformed passes to chooseItem, so items
        // can be added only after a site is set.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel4.setText("Date:");

        adjustmentDateField.setDateFormatString(dateFormat);
        // Bound to actualReceivedDate, the receiving's own date column; performAdd preloads it
        // with the current date and the chooser can change it.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.actualReceivedDate}"), adjustmentDateField, BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        jLabel5.setText("Remarks:");

        remarksField.setName("remarksField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        receivingTable.setName("receivingTable"); // NOI18N

        // Only Quantity can be edited. A line's item is fixed once added, so changing an item
        // means deleting the line and adding another.
        jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(receivingTable);
        // Column 0 is the item and gets the wide share; column 1 is drawn with the inherited
        // quantityRenderer.
        receivingTable.getColumnModel().getColumn(0).setPreferredWidth(400);
        receivingTable.getColumnModel().getColumn(1).setCellRenderer(quantityRenderer);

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

        // The Add, Save and Cancel buttons get no listener in this method; the constructor passes
        // them to the base form through setBaseAddButton, setBaseSaveButton and
        // setBaseCancelButton.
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

        // Summary table on the left, growing with the window. The right side stacks the labelled
        // header fields, the line table, and a button row where a gap with zero minimum pushes
        // Add, Save, Cancel and Print to the right.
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
                        .addComponent(adjustmentNoField)
                        .addComponent(adjustmentTypeField)
                        .addComponent(siteCodeField)
                        .addComponent(adjustmentDateField)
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
                    .addComponent(adjustmentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(adjustmentTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(adjustmentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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

        // Binding the group only after every binding has been added starts them together, so the
        // header fields read the table's selection from the first display.
        bindingGroup.bind();

        pack();
    }// </editor-fold>

    /**
     * Adds one line for an item chosen at the header's site, linked both ways. The line points to
     * its header through setReceivingNo and joins the header's receiving list, which
     * rowSelectionChanged reloads from; it also joins receivingList, which the table shows. Price
     * is set to 0, and the quantity is typed in the table afterwards. When chooseItem returns
     * null, because no site is set or no item was chosen, nothing is added.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        Item item = chooseItem(receivingsummary.getSiteCode());
        if (item != null) {
            Receiving receiving = new Receiving();
            receiving.setReceivingNo(receivingsummary);
            receiving.setItemCode(item);
            receiving.setPrice(0d);
            receivingsummary.getReceivingList().add(receiving);
            receivingList.add(receiving);
        }
    }

    /**
     * -1 means no row is selected, and then nothing changes. The view row index is used directly
     * on receivingList, which holds because receivingTable has no row sorter. The removed line is
     * then also taken out of the header's own list, so the two lists keep matching.
     */
    private void deleteItemButtonActionPerformed(ActionEvent evt) {
        if (receivingTable.getSelectedRow() != -1) {
            Receiving receiving = receivingList.remove(receivingTable.getSelectedRow());
            ((Receivingsummary) fetchEntityFromList()).getReceivingList().remove(receiving);
        }
    }

    /**
     * Shows the adjustment report for the selected header's number. A JRException is reported in a
     * message box with its text instead of propagating. setFormState enables the button only with
     * a row selected.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        try {
            ReportLoader.showAdjustment(((Receivingsummary) fetchEntityFromList()).getReceivingNo(), entityManager);
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * The base form creates the new summary; this only fills the fields the user does not pick.
     * The ADJUSTMENT transaction type supplies the series that customSave reads through
     * getTypeCode(), so that row must exist. The supplier is ADJUSTMENT, and the date starts as
     * now.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "ADJUSTMENT"));
        receivingsummary.setSupplierCode(entityManager.find(Supplier.class, "ADJUSTMENT"));
        receivingsummary.setActualReceivedDate(new Date());
        return receivingsummary;
    }

    /**
     * Numbers the adjustment only when it is saved, from the series code of its transaction type,
     * which performAdd set to ADJUSTMENT. Until then the Adjustment No field stays empty.
     */
    @Override
    protected void customSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        receivingsummary.setReceivingNo(generateSeries(receivingsummary.getTypeCode().getSeriesCode()));
    }

    /**
     * The old lines are cleared first so they never stay under a new row, and with no row selected
     * the table stays empty. receivingList then holds the same line objects as the header's list,
     * so a quantity edited in the table changes the entity itself. Refilling happens before the
     * base handling runs.
     */
    @Override
    protected void rowSelectionChanged() {
        receivingList.clear();
        if (fetchEntityFromList() != null) {
            receivingList.addAll(((Receivingsummary) fetchEntityFromList()).getReceivingList());
        }
        super.rowSelectionChanged();
    }

    /**
     * Recomputed on every state change: Print is enabled only in NORMAL, with a row selected, and
     * when the user holds the right named baseTitle plus " - Print". For example, a baseTitle of
     * "Adjustment Entry" needs "Adjustment Entry - Print".
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        printButton.setEnabled(formState == FormState.NORMAL && fetchEntityFromList() != null && LoginInfo.hasRights(baseTitle + " - Print"));
    }

    private JButton addButton;
    private JDateChooser adjustmentDateField;
    private JTextField adjustmentNoField;
    private BaseLookup adjustmentTypeField;
    private JButton addItemButton;
    private JButton cancelButton;
    private JButton deleteItemButton;
    /**
     * Created in initComponents and handed to the base form as its entity manager; it stays open
     * for the life of the window.
     */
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
    /**
     * The line table's rows: a copy of the selected header's list that holds the same objects,
     * kept observable so the table sees adds and removes made in code.
     */
    private List<Receiving> receivingList;
    private Query receivingQuery;
    private JTable receivingTable;
    /**
     * Observable, so rows the base form adds or removes show in the summary table at once.
     */
    private List<Receivingsummary> receivingsummaryList;
    private Query receivingsummaryQuery;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private JTable summaryTable;
    private BindingGroup bindingGroup;
}
