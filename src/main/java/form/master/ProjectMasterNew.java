/*
 * Project master form built on BaseForm. The rows are Customer entities, ordered by code and shown
 * in a read-only Code, Name and Status table bound to an observable list. The constructor hands
 * the table, list, entity manager, binding group and buttons to the base form once initComponents
 * has created them. Selecting a row loads that Customer into ProjectPanel before the base handling
 * runs. Filtering re-queries by code or name and swaps the list's contents in place.
 */
package form.master;

import converter.MasterStatusConverter;

import entity.Customer;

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

import panel.ProjectPanel;

/**
 * Project master: the projects (kept as Customer) on the left, filtered by code or name, and the
 * selected project in its panel on the right.
 */
public class ProjectMasterNew extends BaseForm {

    /**
     * The order matters: the base form receives references to the fields initComponents assigns,
     * and calling the setters first would hand it nulls.
     */
    public ProjectMasterNew() {
        initComponents();
        setBaseFilterButton(loadButton);
        setBaseTable(customerTable);
        setBaseList(customerList);
        setBaseClass(Customer.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        // ProjectPanel supplies its own editable-field groups, so this form passes them on without
        // needing to know the panel's individual fields.
        addBaseEditableOnAdd(projectPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(projectPanel.getBaseEditableAlways());
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // The design-time branch leaves the entity manager and query null and the list empty, so
        // no database is touched while the form is being drawn. At run time a new factory for the
        // unit PU is created here per form.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        customerQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Customer c ORDER BY c.customerCode");
        // The observable wrapper is what lets the table react when performFilter clears and
        // refills the list.
        customerList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(customerQuery.getResultList());
        filterField = new JTextField();
        loadButton = new JButton();
        jScrollPane1 = new JScrollPane();
        customerTable = new JTable();
        projectPanel = new ProjectPanel();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        setPreferredSize(new Dimension(800, 450));

        filterField.setName("filterField"); // NOI18N

        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N

        // Clicking a header sorts only the table's view; the list keeps the order set by the
        // query.
        customerTable.setAutoCreateRowSorter(true);
        customerTable.setName("customerTable"); // NOI18N

        // The table reads rows from customerList by reference, which is why the list object must
        // stay the same for the life of the form.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, customerList, customerTable, "customerTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(String.class);
        // The raw status value goes through MasterStatusConverter before it appears in the
        // String-typed Status column.
        columnBinding.setConverter(new MasterStatusConverter());
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(customerTable);

        projectPanel.setName("projectPanel"); // NOI18N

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
        // Left column: filter field (preferred width 200) and Load button above the table
        // (preferred width 300). Right column: ProjectPanel above the Add, Edit, Save and Cancel
        // row. Each stretching part may grow to Short.MAX_VALUE.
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
                    .addComponent(projectPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        // Vertically the filter row shares one baseline and sits over the table (preferred height
        // 350); the panel fills the space above the button row.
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
                        .addComponent(projectPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(addButton)
                            .addComponent(editButton)
                            .addComponent(saveButton)
                            .addComponent(cancelButton))))
                .addContainerGap())
        );

        // The group is bound only after every component and the layout exist; the same group is
        // later handed to the base form.
        bindingGroup.bind();

        pack();
    }// </editor-fold>

    /**
     * Fetching the entity and giving it to the panel before calling super means the base form's
     * selection handling runs with the panel already updated.
     */
    @Override
    protected void rowSelectionChanged() {
        projectPanel.setEntity(fetchEntityFromList());
        super.rowSelectionChanged();
    }

    /**
     * Reloads the list in place with the projects whose code or name contains the filter text.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Clearing and then adding to the same list keeps both the table binding and the base
        // form, which share this list, in step with the new results.
        customerList.clear();
        // One parameter serves both comparisons, so a Customer matches when either its code or its
        // name contains the filter text.
        customerQuery = entityManager.createQuery("SELECT c FROM Customer c WHERE c.customerCode LIKE :filter OR c.customerName LIKE :filter ORDER BY c.customerCode");
        // For input "01" the pattern is "%01%", matching codes such as "P010". Blank input gives
        // "%%", which matches any non-null value. A % or _ in the input works as a wildcard.
        customerQuery.setParameter("filter", "%" + filterField.getText() + "%");
        customerList.addAll(customerQuery.getResultList());
    }

    // Variables declaration - do not modify
    private JButton addButton;
    private JButton cancelButton;
    private List<Customer> customerList;
    /**
     * Reassigned on each filter run; the unfiltered query from initComponents is used only for the
     * first load.
     */
    private Query customerQuery;
    private JTable customerTable;
    private JButton editButton;
    private EntityManager entityManager;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private ProjectPanel projectPanel;
    private JButton saveButton;
    private BindingGroup bindingGroup;
    // End of variables declaration
}
