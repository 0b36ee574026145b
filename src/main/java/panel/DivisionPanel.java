/*
 * Shows a Division's code and name as two text fields, each bound both ways to the Division held
 * in an EntityContainer, which setEntity and getEntity swap and read. While it builds the form, it
 * also runs a JPA query for a label for each user whose status is 'A', and keeps the results as an
 * observable list of strings. Both fields start disabled; the code field is registered as editable
 * on add and the name field as always editable.
 */
package panel;

import entity.Division;

import java.beans.Beans;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;

public class DivisionPanel extends BasePanel{
    
    /**
     * initComponents runs first so that both fields exist when they are registered.
     */
    public DivisionPanel(){
        initComponents();
        addBaseEditableOnAdd(divisionCodeField);
        addBaseEditableAlways(divisionNameField);
    }
    
    /**
     * Any object that isn't a Division makes the cast throw ClassCastException.
     */
    @Override
    public void setEntity(Object entity){
        entityContainer.setDivision((Division) entity);
    }
    
    @Override
    public Object getEntity(){
        return entityContainer.getDivision();
    }
    
    private void initComponents() {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        // When Beans.isDesignTime() is true, as in a design tool, all three steps skip the
        // database: no manager, no query, and an empty list.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Each row is one string made of userCode, " - ", firstName, a space and lastName; for
        // example, code 7 with names A and B gives "7 - A B".
        userQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT CONCAT(u.userCode, ' - ' , u.firstName, ' ', u.lastName)  FROM User u WHERE u.status = 'A'");
        // getResultList runs the query at this point, before the factory is closed just below, and
        // the rows are wrapped in an observable list.
        userList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(userQuery.getResultList());
        // The list is read once, so the factory opened for it, and its manager, are closed again.
        if (entityManager != null) {
            entityManager.getEntityManagerFactory().close();
        }
        divisionNameField = new JTextField();
        divisionCodeField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();

        // Both fields start disabled, and this panel doesn't enable them itself.
        divisionNameField.setEnabled(false);
        
        // READ_WRITE: a changed divisionName updates the field, and text typed into the field is
        // written back to the Division.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${division.divisionName}"), divisionNameField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        divisionCodeField.setEnabled(false);
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${division.divisionCode}"), divisionCodeField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        jLabel2.setText("Division Name:");

        jLabel1.setText("Division Code:");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The labels form a right-aligned column; the code field prefers 550 pixels and may grow,
        // and the name field sits in the same column.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(divisionCodeField, GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
                    .addComponent(divisionNameField))
                .addGap(2, 2, 2))
        );
        // Each label is fixed at 28 pixels tall, and a zero gap places the name row directly under
        // the code row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(divisionCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(divisionNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Binding runs last, after both bindings have been added to the group.
        bindingGroup.bind();
    }
    
    private BindingGroup bindingGroup;
    private EntityManager entityManager;
    private Query userQuery;
    /**
     * Holds the user labels read in initComponents, or an empty list at design time.
     */
    private List<String> userList;
    private EntityContainer entityContainer;
    private JTextField divisionCodeField;
    private JTextField divisionNameField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    
}
