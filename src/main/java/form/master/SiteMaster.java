/*
 * Shows sites from the database in a table beside a SitePanel that edits the selected one, with a
 * text filter and Add, Edit, Save and Cancel buttons. initComponents opens one entity manager and
 * shares it with the panel. From that manager it builds a query, an observable list of the results
 * and a table bound to the list. The constructor registers these with BaseForm, which drives the
 * buttons and selection. rowSelectionChanged feeds the selected site to the panel, and
 * performFilter refills the same list so the table updates.
 */
package form.master;

import converter.MasterStatusConverter;

import entity.Site;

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

import panel.SitePanel;

/**
 * Site master: the sites on the left, filtered by code or name, and the selected site in its panel
 * on the right.
 */
public class SiteMaster extends BaseForm {

    /**
     * Every setBase and addBase call below reads a field that initComponents has just created, so
     * it must stay the first statement.
     */
    public SiteMaster() {
        initComponents();
        setBaseFilterButton(loadButton);
        setBaseTable(siteTable);
        setBaseList(siteList);
        setBaseClass(Site.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        // The panel's two editor groups go to BaseForm through addBaseEditableOnAdd and
        // addBaseEditableAlways; sitePanel exists only after initComponents.
        addBaseEditableOnAdd(sitePanel.getBaseEditableOnAdd());
        addBaseEditableAlways(sitePanel.getBaseEditableAlways());
    }

    /**
     * Statement order matters: entityManager is created before siteQuery, siteList and sitePanel,
     * which all use it, and siteList is created before the table binding that reads it.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Outside design time this builds a factory from the persistence unit named PU and opens
        // one entity manager. At design time the manager is null, the query is null and the list
        // is empty.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        siteQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Site s ORDER BY s.siteCode");
        // The observable wrapper lets the table see the removals and additions that performFilter
        // later makes to this list. The initial rows are ordered by siteCode.
        siteList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(siteQuery.getResultList());
        filterField = new JTextField();
        loadButton = new JButton();
        jScrollPane1 = new JScrollPane();
        siteTable = new JTable();
        // SitePanel is given this form's entity manager, so it must be built after that manager
        // exists. At design time it receives null.
        sitePanel = new SitePanel(entityManager);
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        // The form prefers 800 by 450; pack at the end sizes it from this.
        setPreferredSize(new Dimension(800, 450));

        filterField.setName("filterField"); // NOI18N

        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N

        siteTable.setAutoCreateRowSorter(true);
        siteTable.setName("siteTable"); // NOI18N

        // Binds siteList to siteTable, one Site per row. Although the binding is READ_WRITE, the
        // Code, Name and Status columns are each marked not editable.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, siteList, siteTable, "siteTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${siteCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${siteName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(String.class);
        // Status values pass through MasterStatusConverter before being shown in the String
        // column.
        columnBinding.setConverter(new MasterStatusConverter());
        columnBinding.setEditable(false);
        // Putting the table binding in bindingGroup places it in the group that
        // setBaseBindingGroup later hands to BaseForm.
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(siteTable);

        sitePanel.setName("sitePanel"); // NOI18N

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
        // The left column holds the filter field and Load button above the table, and the right
        // column holds the panel above the four buttons. The filter field prefers 200 pixels wide
        // and the table 300, and both can stretch.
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
                    .addComponent(sitePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        // Field and Load button share a baseline above a table that prefers 350 pixels high and
        // stretches. The panel stretches above the button row.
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
                        .addComponent(sitePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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

    @Override
    protected void rowSelectionChanged() {
        // The entity from fetchEntityFromList reaches sitePanel before BaseForm's own selection
        // handling runs.
        sitePanel.setEntity(fetchEntityFromList());
        super.rowSelectionChanged();
    }

    /**
     * Reloads the list in place with the sites whose code or name contains the filter text.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Clearing and refilling keeps the list object that the table binding and BaseForm hold.
        // Assigning a fresh list to siteList would leave them showing the old one.
        siteList.clear();
        siteQuery = entityManager.createQuery("SELECT s FROM Site s WHERE s.siteCode LIKE :filter OR s.siteName LIKE :filter ORDER BY s.siteCode");
        // The filter text is padded with percent signs: "North" becomes %North%, which matches any
        // siteCode or siteName containing it. An empty field gives %%, which matches every site
        // with a non-null code or name.
        siteQuery.setParameter("filter", "%" + filterField.getText() + "%");
        siteList.addAll(siteQuery.getResultList());
    }

    // Variables declaration - do not modify
    private JButton addButton;
    private JButton cancelButton;
    private JButton editButton;
    /**
     * Shared by this form's queries, sitePanel and BaseForm.
     */
    private EntityManager entityManager;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton saveButton;
    /**
     * Bound to siteTable and held by BaseForm, so it is refilled in place and never reassigned.
     */
    private List<Site> siteList;
    private SitePanel sitePanel;
    /**
     * A new filtered query replaces this on each performFilter call.
     */
    private Query siteQuery;
    private JTable siteTable;
    private BindingGroup bindingGroup;
    // End of variables declaration
}
