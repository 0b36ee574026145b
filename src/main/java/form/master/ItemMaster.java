/*
 * Shows items ordered by code in a table with a filter field and Load button, and the selected
 * item in an ItemPanel beside the Add, Edit, Save and Cancel buttons. The discount flag chosen at
 * construction sets which items the form works on. The first load and every filter run test the
 * item group code against DISCOUNT, with = for a discount form and <> otherwise. Adding in a
 * discount form places the new item in that group. After initComponents, the constructor registers
 * the widgets, bound list, entity manager and panel groups with BaseForm, and rowSelectionChanged
 * feeds the selected item to the panel.
 */
package form.master;

import converter.MasterStatusConverter;

import entity.Item;
import entity.Itemgroup;

import form.BaseForm;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.ItemPanel;

/**
 * Item master: the items on the left, filtered by code or description, and the selected item in its
 * panel on the right. Opened for discounts it lists and adds only items of the group DISCOUNT, and
 * otherwise only the items of the other groups.
 */
public class ItemMaster extends BaseForm {

    public ItemMaster(Boolean discount) {
        // Must be set before initComponents, which reads it while building the first query.
        // Outside design time, a null value throws when unboxed there.
        this.discount = discount;
        initComponents();
        setBaseFilterButton(loadButton);
        setBaseTable(itemTable);
        setBaseList(itemList);
        setBaseClass(Item.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        addBaseEditableOnAdd(itemPanel.getBaseEditableOnAdd());
        // The panel defines both component groups, so which item fields fall under each is decided
        // in ItemPanel.
        addBaseEditableAlways(itemPanel.getBaseEditableAlways());
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time the manager and query are null and the list is empty, so the designer
        // needs no database. At run time each form opens an entity manager factory on unit PU.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // With discount true the test reads = :discount and lists only DISCOUNT-group items; with
        // false it reads <> :discount and lists all others. The path through itemGroupCode leaves
        // out items with no group in both modes.
        itemQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Item i WHERE i.itemGroupCode.itemGroupCode " + (discount ? "=" : "<>") + " :discount ORDER BY i.itemCode").setParameter("discount", "DISCOUNT");
        // The table binding watches this observable list, so performFilter's clear and addAll
        // redraw the rows.
        itemList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemQuery.getResultList());
        filterField = new JTextField();
        loadButton = new JButton();
        jScrollPane1 = new JScrollPane();
        itemTable = new JTable();
        itemPanel = new ItemPanel();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        setPreferredSize(new Dimension(800, 450));

        filterField.setName("filterField"); // NOI18N

        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N

        // Header sorting changes only the view; itemList keeps the query's order by itemCode.
        itemTable.setAutoCreateRowSorter(true);
        itemTable.setName("itemTable"); // NOI18N

        // Each column is set non-editable below, so no cell of the table can be typed into even
        // though the binding is READ_WRITE.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, itemList, itemTable, "itemTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(String.class);
        // MasterStatusConverter renders the status as the text shown in this String column.
        columnBinding.setConverter(new MasterStatusConverter());
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(itemTable);

        itemPanel.setName("itemPanel"); // NOI18N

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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The left column stacks the filter row over the table, and the right column stacks the
        // panel over the buttons. The field prefers 200 wide, the table 300, and both widen with
        // the window.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(loadButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(itemPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        // Filter and button rows are baseline-aligned, and the table prefers 350 high and
        // stretches.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(loadButton))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(itemPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(addButton)
                            .addComponent(editButton)
                            .addComponent(saveButton)
                            .addComponent(cancelButton))))
                .addContainerGap())
        );

        bindingGroup.bind();

        // Sizes the window to the 800 by 450 preferred size set above.
        pack();
    }// </editor-fold>

    @Override
    protected void rowSelectionChanged() {
        // The panel shows the newly selected item before the base form's own handling runs.
        itemPanel.setEntity(fetchEntityFromList());
        super.rowSelectionChanged();
    }

    /**
     * Reloads the list in place with the items of the form's groups whose code or description
     * contains the filter text.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Refills the existing instance, because the table binding and the base form keep this
        // reference.
        itemList.clear();
        // The parentheses make the group test apply to both LIKE tests. Without them, AND would
        // bind first, and an item from the other side of the DISCOUNT split whose description
        // matched would appear.
        itemQuery = entityManager.createQuery("SELECT i FROM Item i WHERE i.itemGroupCode.itemGroupCode " + (discount ? "=" : "<>") + " :discount AND (i.itemCode LIKE :filter OR i.itemDesc LIKE :filter) ORDER BY i.itemCode");
        itemQuery.setParameter("discount", "DISCOUNT");
        // Entering 10 searches %10%, matching a code such as IT100 or a description containing 10.
        // A % or _ in the text is not escaped and acts as a wildcard.
        itemQuery.setParameter("filter", "%" + filterField.getText() + "%");
        itemList.addAll(itemQuery.getResultList());
    }

    /**
     * A new discount starts in the group DISCOUNT.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        // The cast matches the Item class given to setBaseClass in the constructor.
        Item item = (Item) super.performAdd(evt);
        if (discount) {
            // Looked up by key. If no Itemgroup DISCOUNT exists, find returns null and the group
            // is set to null. Non-discount forms leave the group as the base form left it.
            item.setItemGroupCode(entityManager.find(Itemgroup.class, "DISCOUNT"));
        }
        return item;
    }

    /**
     * Fixed for the life of the form; it picks both the = or <> test in every query and the group
     * given to new items.
     */
    private Boolean discount;
    // Variables declaration - do not modify
    private JButton addButton;
    private JButton cancelButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JTextField filterField;
    /**
     * The single list bound to the table and passed to the base form.
     */
    private List<Item> itemList;
    private ItemPanel itemPanel;
    /**
     * The latest item query; each filter run replaces it.
     */
    private Query itemQuery;
    private JTable itemTable;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton saveButton;
    private BindingGroup bindingGroup;
    // End of variables declaration
}
