/*
 * Lists users in a sortable table beside a UserPanel, with BaseForm supplying the add, edit, save,
 * cancel and filter flow, and stores changed passwords as BCrypt hashes. initComponents opens an
 * EntityManager on the "PU" persistence unit, loads every user ordered by code into an observable
 * list and binds the table. The constructor then registers these with the base form.
 * rowSelectionChanged shows the selected user and records the password as read into
 * storedPassword. customSave compares the current password against that record to decide whether
 * it is new text that needs hashing.
 */
package form.master;

import converter.MasterStatusConverter;

import entity.User;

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
import org.mindrot.jbcrypt.BCrypt;

import panel.UserPanel;

/**
 * User master: the users on the left, filtered by code or name, and the selected user in its panel
 * on the right.
 */
public class UserMaster extends BaseForm {

    /**
     * Each setter hands over a field that initComponents creates, so that call stays first. The
     * panel decides which of its fields are editable only on Add and which are always editable.
     */
    public UserMaster() {
        initComponents();
        setBaseFilterButton(loadButton);
        setBaseTable(userTable);
        setBaseList(userList);
        setBaseClass(User.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        addBaseEditableOnAdd(userPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(userPanel.getBaseEditableAlways());
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Beans.isDesignTime() is true inside a GUI builder. There this line and the next two stay
        // off the database and give the table an empty list.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        userQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM User u ORDER BY u.userCode");
        // The observable list passes later clear and addAll calls on to the table binding, which
        // lets performFilter change the rows without rebinding.
        userList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(userQuery.getResultList());
        filterField = new JTextField();
        loadButton = new JButton();
        jScrollPane1 = new JScrollPane();
        userTable = new JTable();
        userPanel = new UserPanel();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        setPreferredSize(new Dimension(800, 450));

        filterField.setName("filterField"); // NOI18N

        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N

        userTable.setAutoCreateRowSorter(true);
        userTable.setName("userTable"); // NOI18N

        // All four columns are set not editable, so the READ_WRITE binding only shows the list. No
        // password column is bound, so the table never displays a password or its hash.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, userList, userTable, "userTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${userCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${lastName}"));
        columnBinding.setColumnName("Last Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${firstName}"));
        columnBinding.setColumnName("First Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(String.class);
        columnBinding.setConverter(new MasterStatusConverter());
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(userTable);

        userPanel.setName("userPanel"); // NOI18N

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
        // The left side holds the filter field and Load above the table, and the right side holds
        // the user panel above the four buttons. The filter field starts 200 wide and the table
        // 300, and both grow with the window, as the panel does.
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
                    .addComponent(userPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                        .addComponent(userPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        userPanel.setEntity(fetchEntityFromList());
        User user = (User) fetchEntityFromList();
        // The password is recorded here, before any edit, which is what lets customSave tell a
        // value left alone (still equal) from one typed over it. With nothing selected the record
        // is null.
        storedPassword = user != null ? user.getPassword() : null;
        super.rowSelectionChanged();
    }

    /**
     * A password typed on Add or Edit is stored as its hash; one left as it was is the stored hash.
     */
    @Override
    protected void customSave() {
        User user = (User) fetchEntityFromList();
        // This is string equality against the value read at selection. A user whose password field
        // was not touched still holds the stored hash and is left alone, so an existing hash is
        // never hashed a second time.
        if (!user.getPassword().equals(storedPassword)) {
            // Typing "secret" over the stored value makes the two strings differ, so "secret" is
            // replaced by its hash. gensalt() draws a new random salt on each call, so hashing the
            // same text twice gives different strings. That is why the check compares with the
            // stored string instead of hashing again.
            user.setPassword(BCrypt.hashpw(user.getPassword(), BCrypt.gensalt()));
        }
    }

    /**
     * Reloads the list in place with the users whose code or name contains the filter text.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // The list is cleared and refilled in place, since the table binding and the base form
        // hold this list object, not the field.
        userList.clear();
        userQuery = entityManager.createQuery("SELECT u FROM User u WHERE u.userCode LIKE :filter OR u.lastName LIKE :filter OR u.firstName LIKE :filter ORDER BY u.userCode");
        // The one :filter parameter covers code, last name and first name: "an" becomes "%an%" and
        // matches a user with "an" anywhere in any of the three. An empty field gives "%%", which
        // matches every user with at least one of them not null. A typed % or _ acts as a
        // wildcard.
        userQuery.setParameter("filter", "%" + filterField.getText() + "%");
        userList.addAll(userQuery.getResultList());
    }

    // Variables declaration - do not modify
    private JButton addButton;
    private JButton cancelButton;
    private JButton editButton;
    /**
     * This EntityManager is shared by the startup load, the filter queries and the base form.
     */
    private EntityManager entityManager;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton saveButton;
    /**
     * This list is changed only in place, because the table and the base form both hold this same
     * object.
     */
    private List<User> userList;
    private UserPanel userPanel;
    private Query userQuery;
    private JTable userTable;
    private BindingGroup bindingGroup;
    // End of variables declaration
    // The selected user's password as read, to tell a newly typed one on Save.
    private String storedPassword;
}
