/*
 * Item group master form built on the inherited BaseForm. initComponents loads all Itemgroup rows,
 * ordered by code, into an observable list and binds a read-only three-column table to it. The
 * constructor then passes that table, the list, the entity manager, the binding group and the four
 * buttons to the base form. A selection change pushes the chosen entity into ItemgroupPanel before
 * the base handling runs. The filter method refills the same list from a LIKE query, so the bound
 * table follows without being rebound.
 */
package form.master;

import converter.MasterStatusConverter;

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

import panel.ItemgroupPanel;

/**
 * Item group master: the item groups on the left, filtered by code or description, and the selected
 * group in its panel on the right.
 */
public class ItemgroupMaster extends BaseForm {

    /**
     * initComponents has to run first, because every setBase and addBase call below passes a field
     * that it creates; before it runs, those fields are still null.
     */
    public ItemgroupMaster() {
        initComponents();
        setBaseFilterButton(loadButton);
        setBaseTable(itemgroupTable);
        setBaseList(itemgroupList);
        setBaseClass(Itemgroup.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        addBaseEditableOnAdd(itemgroupPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(itemgroupPanel.getBaseEditableAlways());
    }

    /**
     * Creates the persistence objects and the Swing components, binds the table to the list and
     * lays out the form, assigning every field the constructor relies on.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time the entity manager and query stay null and the list is empty, so the form
        // can be drawn with no database. At run time each form instance opens its own factory from
        // the persistence unit named PU.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        itemgroupQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemgroup i ORDER BY i.itemGroupCode");
        // Wrapping the results in an observable list lets the table binding see the later clear
        // and addAll calls; with a plain list the table would keep showing stale rows.
        itemgroupList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemgroupQuery.getResultList());
        filterField = new JTextField();
        loadButton = new JButton();
        jScrollPane1 = new JScrollPane();
        itemgroupTable = new JTable();
        itemgroupPanel = new ItemgroupPanel();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        setPreferredSize(new Dimension(800, 450));

        filterField.setName("filterField"); // NOI18N

        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N

        itemgroupTable.setAutoCreateRowSorter(true);
        itemgroupTable.setName("itemgroupTable"); // NOI18N

        // The strategy is READ_WRITE, but every column below is set non-editable, so the table's
        // cell editors never write back into an Itemgroup.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, itemgroupList, itemgroupTable, "itemgroupTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemGroupCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemGroupDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(String.class);
        // Status passes through MasterStatusConverter, so the String column shows the converted
        // text rather than the raw value.
        columnBinding.setConverter(new MasterStatusConverter());
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(itemgroupTable);

        itemgroupPanel.setName("itemgroupPanel"); // NOI18N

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

        // Horizontally there are two columns. The left holds the filter field and Load button
        // above the table: the filter's preferred width is 200, the table's is 300, and both
        // stretch without limit. The right holds the panel above the button row.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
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
                    .addComponent(itemgroupPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                        .addComponent(itemgroupPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(addButton)
                            .addComponent(editButton)
                            .addComponent(saveButton)
                            .addComponent(cancelButton))))
                .addContainerGap())
        );

        bindingGroup.bind();

        pack();
    }// </editor-fold>

    /**
     * The panel receives the entity first, so it already shows the newly selected row when the
     * base form's own selection handling runs after it.
     */
    @Override
    protected void rowSelectionChanged() {
        itemgroupPanel.setEntity(fetchEntityFromList());
        super.rowSelectionChanged();
    }

    /**
     * Reloads the list in place with the item groups whose code or description contains the filter text.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // The list is cleared and refilled rather than replaced, because the table binding and the
        // base form both hold this exact list object; assigning a new list would leave them on the
        // old one.
        itemgroupList.clear();
        // The single named parameter feeds both LIKE tests, so a row matches when either its code
        // or its description contains the text. Ordering by code keeps the initial load's order.
        itemgroupQuery = entityManager.createQuery("SELECT i FROM Itemgroup i WHERE i.itemGroupCode LIKE :filter OR i.itemGroupDesc LIKE :filter ORDER BY i.itemGroupCode");
        // The text is wrapped in percent signs: "AB" becomes "%AB%" and matches "XABY". An empty
        // field gives "%%", which matches every non-null code or description. A % or _ typed by
        // the user acts as a LIKE wildcard.
        itemgroupQuery.setParameter("filter", "%" + filterField.getText() + "%");
        itemgroupList.addAll(itemgroupQuery.getResultList());
    }

    // Variables declaration - do not modify
    private JButton addButton;
    private JButton cancelButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JTextField filterField;
    /**
     * Holds the observable list built in initComponents; performFilter only changes its contents
     * and never reassigns the field.
     */
    private List<Itemgroup> itemgroupList;
    private ItemgroupPanel itemgroupPanel;
    private Query itemgroupQuery;
    private JTable itemgroupTable;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton saveButton;
    private BindingGroup bindingGroup;
    // End of variables declaration
}
