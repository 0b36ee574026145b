/*
 * Presents a Usergroup's code, description and status in three rows, each editor kept in step with
 * a path under "usergroup" on a private EntityContainer by a read-write Beans Binding.
 * initComponents creates the container, the labels and the editors, attaches the bindings, places
 * everything with GroupLayout and binds the group last. Once that is done, the constructor hands
 * the code field to addBaseEditableOnAdd and the description and status editors to
 * addBaseEditableAlways. setEntity loads an object through the container, getEntity returns it,
 * and edits typed in between are written into its properties by the bindings.
 */
package panel;

import entity.Usergroup;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Edit panel for a Usergroup: code, description and status, bound read-write through an
 * EntityContainer.
 */
public class UsergroupPanel extends BasePanel {

    /**
     * Because initComponents assigns the three editors, it has to run before they are registered.
     * The group code alone goes to the on-add registration.
     */
    public UsergroupPanel() {
        initComponents();
        addBaseEditableOnAdd(groupCodeField);
        addBaseEditableAlways(groupDescField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Delegates to the container's setUsergroup, where all binding paths begin. Passing a
     * different type throws ClassCastException from the cast, but null passes it.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setUsergroup((Usergroup) entity);
    }

    /**
     * Hands back the container's getUsergroup; no copy step is needed, since the READ_WRITE
     * bindings have already pushed edits into it.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getUsergroup();
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();
        // Built before the bindings because it is the source object each of them is created
        // against.
        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        groupCodeField = new JTextField();
        jLabel2 = new JLabel();
        groupDescField = new JTextField();
        jLabel3 = new JLabel();
        statusField = new JComboBox();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");

        // All editors start disabled, and this class contains nothing that enables them.
        groupCodeField.setEnabled(false);
        groupCodeField.setName("groupCodeField");
        // This shows getUsergroup().getGroupCode() and writes text edits back through
        // setGroupCode, since the binding is READ_WRITE.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${usergroup.groupCode}"), groupCodeField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2");

        groupDescField.setEnabled(false);
        groupDescField.setName("groupDescField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${usergroup.groupDesc}"), groupDescField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel3.setText("Status:");
        jLabel3.setName("jLabel3");

        // The inherited statusConverter fills the combo's model here and converts the bound status
        // below, so the combo items match what the converter produces.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${usergroup.status}"), statusField, BeanProperty.create("selectedItem"));
        // A null status gives a null selection, and an unreadable path gives null too instead of a
        // failed sync that leaves the old selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Right-aligned labels sit beside left-aligned editors. The code field's 400 preferred
        // width sets the editor column's width, all editors may widen to Short.MAX_VALUE, and the
        // combo may narrow to 0.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(groupCodeField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(groupDescField)
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Label and editor share a baseline in every row at fixed preferred heights, and the last
        // gap can grow without limit so spare height collects below the form.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(groupDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Called once all three bindings are in the group, so it syncs each of them from the
        // container into its editor.
        bindingGroup.bind();
    }

    private BindingGroup bindingGroup;
    /**
     * The only link between the editors and the entity, reachable from outside solely through
     * setEntity and getEntity.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField groupCodeField;
    private JTextField groupDescField;
    private JComboBox statusField;

}
