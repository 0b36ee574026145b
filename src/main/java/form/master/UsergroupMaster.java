/*
 * Lists access groups in a sortable table beside a UsergroupPanel. Under the panel a second table
 * shows the selected group's access rows with a Granted check box each, all on top of BaseForm's
 * add, edit, save, cancel and filter flow. initComponents opens an EntityManager on the "PU"
 * persistence unit, loads the groups, reads every Access once into accessList and starts the
 * access-row list empty. rowSelectionChanged refills that list from the selected group's
 * collection. performAdd and performEdit call addAccess, which adds the missing rows to the group
 * and then re-runs rowSelectionChanged so they appear.
 */
package form.master;

import converter.MasterStatusConverter;

import entity.Access;
import entity.Usergroup;
import entity.Usergroupaccess;

import form.BaseForm;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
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
import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.UsergroupPanel;

/**
 * Access group master: the access groups on the left, filtered by code or name, and the selected
 * access group in its panel on the right, above its rights. A right is granted by a usergroupaccess
 * row with status 'A'; while adding or editing, the group gets a row for every access code, so each
 * right can be ticked or unticked.
 */
public class UsergroupMaster extends BaseForm {

    /**
     * initComponents creates every field these setters pass, so it must run first. accessTable is
     * registered through the same call as the panel's always-editable fields; initComponents
     * creates it disabled.
     */
    public UsergroupMaster() {
        initComponents();
        setBaseFilterButton(loadButton);
        setBaseTable(usergroupTable);
        setBaseList(usergroupList);
        setBaseClass(Usergroup.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        addBaseEditableOnAdd(usergroupPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(usergroupPanel.getBaseEditableAlways());
        addBaseEditableAlways(accessTable);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Beans.isDesignTime() is true inside a GUI builder. There this line and the six after it
        // skip the database, which leaves a null EntityManager, null queries and empty lists.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        usergroupQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM Usergroup u ORDER BY u.groupCode");
        usergroupList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(usergroupQuery.getResultList());
        accessQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Access a ORDER BY a.accessCode");
        // This list is read once and is not observable. It is the fixed set of access codes that
        // addAccess checks each group against, so codes added to the database later appear only in
        // a new instance of this form.
        accessList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : accessQuery.getResultList();
        // WHERE 0 = 1 matches no row, so the access table starts empty and gets its rows from
        // rowSelectionChanged. The observable wrapper lets those clear and addAll calls reach the
        // table.
        usergroupaccessQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM Usergroupaccess u WHERE 0 = 1");
        usergroupaccessList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(usergroupaccessQuery.getResultList());
        filterField = new JTextField();
        loadButton = new JButton();
        jScrollPane1 = new JScrollPane();
        usergroupTable = new JTable();
        usergroupPanel = new UsergroupPanel();
        jScrollPane2 = new JScrollPane();
        accessTable = new JTable();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        // The extra height holds the access table under the panel, and pack() opens the form at
        // 800 by 600.
        setPreferredSize(new Dimension(800, 600));

        filterField.setName("filterField"); // NOI18N

        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N

        usergroupTable.setAutoCreateRowSorter(true);
        usergroupTable.setName("usergroupTable"); // NOI18N

        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, usergroupList, usergroupTable, "usergroupTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${groupCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${groupDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(String.class);
        columnBinding.setConverter(new MasterStatusConverter());
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(usergroupTable);

        usergroupPanel.setName("usergroupPanel"); // NOI18N

        accessTable.setAutoCreateRowSorter(true);
        // The table starts disabled, so its check boxes cannot be changed right after the form
        // opens. The constructor hands it to the base form with the always-editable fields.
        accessTable.setEnabled(false);
        accessTable.setName("accessTable"); // NOI18N

        // The table is bound to the observable access-row list, not to the group, so a change of
        // selection only needs that list refilled.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, usergroupaccessList, accessTable, "accessTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accessCode.accessCode}"));
        columnBinding.setColumnName("Access");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Granted is left editable and typed Boolean, which JTable draws as a check box. Each tick
        // goes back through the converter into the row's status.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Granted");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setConverter(new Converter<Character, Boolean>() {

            @Override
            public Boolean convertForward(Character status) {
                // 'A' shows as ticked and any other status as unticked, so an 'I' row and a row
                // with some other code both appear ungranted.
                return status == 'A';
            }

            @Override
            public Character convertReverse(Boolean granted) {
                // Unticking always writes 'I'. A row stored with some other code that is ticked
                // and then unticked ends as 'I', not as its earlier code.
                return granted ? 'A' : 'I';
            }
        });
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(accessTable);
        // Column 1 is Granted. The guard skips the width cap if the binding produced no columns,
        // and the 80-pixel cap keeps the check box column narrow beside Access.
        if (accessTable.getColumnModel().getColumnCount() > 0) {
            accessTable.getColumnModel().getColumn(1).setMaxWidth(80);
        }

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
                    .addComponent(usergroupPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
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
        // Here the panel keeps its preferred height, so all spare height goes to the access table,
        // which starts 250 high. Horizontally the access table starts 400 wide and grows with the
        // panel.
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
                        .addComponent(usergroupPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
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
        Usergroup usergroup = (Usergroup) fetchEntityFromList();
        usergroupPanel.setEntity(usergroup);
        // The list is cleared even when nothing is selected, so the access table never shows a
        // previous group's rows.
        usergroupaccessList.clear();
        if (usergroup != null) {
            // This copies references to the group's current rows, including any that addAccess
            // just added. Ticks in the table therefore change these same row objects in the
            // group's collection.
            usergroupaccessList.addAll(usergroup.getUsergroupaccessList());
        }
        // The base form's handling runs only after both the panel and the access rows are up to
        // date.
        super.rowSelectionChanged();
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // Whatever the base form's add returns is treated as a Usergroup. It receives its missing
        // access rows before being returned, so the caller gets the group carrying them.
        Usergroup usergroup = (Usergroup) super.performAdd(evt);
        addAccess(usergroup);
        return usergroup;
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        super.performEdit(evt);
        // addAccess runs only if the base form's edit left the form in EDIT state, so an edit that
        // does not reach that state adds no rows.
        if (formState == FormState.EDIT) {
            addAccess((Usergroup) fetchEntityFromList());
        }
    }

    /**
     * Gives the group an ungranted row for each access code it has no row for yet; Save stores
     * them with the group.
     */
    private void addAccess(Usergroup usergroup) {
        // This collects the Access entities the group already has rows for. The check below uses
        // List.contains, and so relies on Access.equals.
        List<Access> accessCodes = new ArrayList<Access>();
        for (Usergroupaccess usergroupaccess : usergroup.getUsergroupaccessList()) {
            accessCodes.add(usergroupaccess.getAccessCode());
        }
        // For example, with three access codes and a group holding a granted row for the first,
        // the loop adds two rows with status 'I' for the other two. The table then shows three
        // rows with only the first ticked. Running it again adds nothing, since every code now has
        // a row.
        for (Access access : accessList) {
            if (!accessCodes.contains(access)) {
                Usergroupaccess usergroupaccess = new Usergroupaccess();
                usergroupaccess.setGroupCode(usergroup);
                usergroupaccess.setAccessCode(access);
                usergroupaccess.setStatus('I');
                // The row must go into the group's own collection, because rowSelectionChanged
                // reads only that collection. A row linked to the group but not added here would
                // not show.
                usergroup.getUsergroupaccessList().add(usergroupaccess);
            }
        }
        // rowSelectionChanged reads fetchEntityFromList rather than this argument, so the new rows
        // show only when that returns this same group.
        rowSelectionChanged();
    }

    /**
     * Reloads the list in place with the access groups whose code or name contains the filter text.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // The list is refilled in place because the table binding and the base form hold this list
        // object.
        usergroupList.clear();
        usergroupQuery = entityManager.createQuery("SELECT u FROM Usergroup u WHERE u.groupCode LIKE :filter OR u.groupDesc LIKE :filter ORDER BY u.groupCode");
        // One :filter parameter serves both code and description: "adm" becomes "%adm%" and
        // matches either one containing "adm". An empty field gives "%%", and a typed % or _ acts
        // as a wildcard.
        usergroupQuery.setParameter("filter", "%" + filterField.getText() + "%");
        usergroupList.addAll(usergroupQuery.getResultList());
    }

    // Variables declaration - do not modify
    private List<Access> accessList;
    private Query accessQuery;
    private JTable accessTable;
    private JButton addButton;
    private JButton cancelButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JButton loadButton;
    private JButton saveButton;
    /**
     * These are the rows shown in the access table, refilled in place by rowSelectionChanged from
     * the selected group.
     */
    private List<Usergroupaccess> usergroupaccessList;
    private Query usergroupaccessQuery;
    /**
     * This list is changed only in place, as the table and the base form share this object.
     */
    private List<Usergroup> usergroupList;
    private UsergroupPanel usergroupPanel;
    private Query usergroupQuery;
    private JTable usergroupTable;
    private BindingGroup bindingGroup;
    // End of variables declaration
}
