/*
 * Lists the Area records, ordered by area code, in a table with Code, Name and Status columns.
 * Name is read from customerName. The selected record is shown in a CustomerPanel beside the Add,
 * Edit, Save and Cancel buttons. After initComponents has built the widgets, the constructor
 * passes the table, list, entity manager, binding group, buttons and panel component groups to
 * BaseForm. Row changes reach the panel through rowSelectionChanged, and the Load button's
 * performFilter swaps the bound list's contents for a filtered query result.
 */
package form.master;

import converter.MasterStatusConverter;

import entity.Area;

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

import panel.CustomerPanel;

/**
 * Customer master: the customers (kept as Area) on the left, filtered by code or name, and the
 * selected customer in its panel on the right.
 */
public class CustomerMaster extends BaseForm {

    public CustomerMaster() {
        // Comes before the setBase calls, since the fields they pass are only assigned inside
        // initComponents.
        initComponents();
        setBaseFilterButton(loadButton);
        setBaseTable(areaTable);
        setBaseList(areaList);
        setBaseClass(Area.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        // The panel supplies both component groups, so which customer fields fall under each is
        // defined by the panel.
        addBaseEditableOnAdd(customerPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(customerPanel.getBaseEditableAlways());
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time nothing touches the database: the manager and query are null and the list
        // is empty. At run time every new form opens its own entity manager factory on unit PU.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Unfiltered first load: all Area rows, sorted by areaCode.
        areaQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Area a ORDER BY a.areaCode");
        // The table binding follows this observable list, so later changes to its contents appear
        // as table rows without rebinding.
        areaList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(areaQuery.getResultList());
        filterField = new JTextField();
        loadButton = new JButton();
        jScrollPane1 = new JScrollPane();
        areaTable = new JTable();
        customerPanel = new CustomerPanel();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        setPreferredSize(new Dimension(800, 450));

        filterField.setName("filterField"); // NOI18N

        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N

        // Header clicks reorder only the displayed rows, not areaList.
        areaTable.setAutoCreateRowSorter(true);
        areaTable.setName("areaTable"); // NOI18N

        // Although the binding is READ_WRITE, all three columns are marked non-editable below, so
        // the table shows values without letting cells be edited.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, areaList, areaTable, "areaTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${areaCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // The Name column reads customerName rather than an areaName property.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(String.class);
        // MasterStatusConverter turns the status value into the text this String column shows.
        columnBinding.setConverter(new MasterStatusConverter());
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(areaTable);

        customerPanel.setName("customerPanel"); // NOI18N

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
        // Two side-by-side columns: the filter row over the table on the left, and the panel over
        // the button row on the right. The filter field prefers 200 wide and the table 300, and
        // both stretch with the window.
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
                    .addComponent(customerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        // The filter row and the button row are each baseline-aligned, and the table prefers 350
        // high and takes any extra height.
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
                        .addComponent(customerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(addButton)
                            .addComponent(editButton)
                            .addComponent(saveButton)
                            .addComponent(cancelButton))))
                .addContainerGap())
        );

        bindingGroup.bind();

        // Sizes the window from the 800 by 450 preferred size set earlier.
        pack();
    }// </editor-fold>

    @Override
    protected void rowSelectionChanged() {
        // The panel is updated first, so it already shows the new record when the base form's
        // handling runs.
        customerPanel.setEntity(fetchEntityFromList());
        super.rowSelectionChanged();
    }

    /**
     * Reloads the list in place with the customers whose code or name contains the filter text.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Clearing the existing list keeps the instance that the table binding and the base form
        // reference. Assigning a new list would leave both on the old contents.
        areaList.clear();
        // A record matches if the text appears in either its areaCode or its customerName, since
        // one :filter parameter feeds both LIKE tests.
        areaQuery = entityManager.createQuery("SELECT a FROM Area a WHERE a.areaCode LIKE :filter OR a.customerName LIKE :filter ORDER BY a.areaCode");
        // The text is surrounded by %, so entering 12 searches %12% and matches a code such as
        // A120. A % or _ in the text is not escaped and acts as a wildcard.
        areaQuery.setParameter("filter", "%" + filterField.getText() + "%");
        areaList.addAll(areaQuery.getResultList());
    }

    // Variables declaration - do not modify
    private JButton addButton;
    /**
     * The single bound list for the form, shared with the base form.
     */
    private List<Area> areaList;
    /**
     * Replaced by a new query on each filter run.
     */
    private Query areaQuery;
    private JTable areaTable;
    private JButton cancelButton;
    private CustomerPanel customerPanel;
    private JButton editButton;
    /**
     * Shared with the base form and used for every query in this form.
     */
    private EntityManager entityManager;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton saveButton;
    private BindingGroup bindingGroup;
    // End of variables declaration
}
