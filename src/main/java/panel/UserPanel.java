/*
 * Edits a User in a six-row form: code, password, last name, first name, group and status. Each
 * editor is bound read-write by Beans Binding to a path under "user" on a private EntityContainer.
 * initComponents creates the container and editors, sets the group editor to look up Usergroup
 * entries, attaches the bindings, lays out a label column beside an editor column, and finally
 * binds the group. The constructor then gives the code field to addBaseEditableOnAdd and the five
 * other editors to addBaseEditableAlways. setEntity and getEntity swap the User in and out through
 * the container, while the bindings write edits into its properties as they happen.
 */
package panel;

import entity.User;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Edit panel for a User: code, password, last and first name, access group and status, bound
 * read-write through an EntityContainer.
 */
public class UserPanel extends BasePanel {

    /**
     * initComponents runs first so that the six registration calls receive live components rather
     * than null. The user code is the only editor sent to the on-add registration; password,
     * names, group and status all go to the always registration.
     */
    public UserPanel() {
        initComponents();
        addBaseEditableOnAdd(userCodeField);
        addBaseEditableAlways(passwordField);
        addBaseEditableAlways(lastNameField);
        addBaseEditableAlways(firstNameField);
        addBaseEditableAlways(groupCodeField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Forwards to the container's setUser, the object every binding path starts from. A non-User
     * argument fails the cast with ClassCastException, and null passes through it.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setUser((User) entity);
    }

    /**
     * Returns what getUser yields. Field edits are already applied, because each READ_WRITE
     * binding writes back along its user.* path.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getUser();
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();
        // The container is built before any binding, since each binding names it as the source.
        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        userCodeField = new JTextField();
        jLabel2 = new JLabel();
        passwordField = new JPasswordField();
        jLabel3 = new JLabel();
        lastNameField = new JTextField();
        jLabel4 = new JLabel();
        firstNameField = new JTextField();
        jLabel5 = new JLabel();
        groupCodeField = new BaseLookup();
        jLabel6 = new JLabel();
        statusField = new JComboBox();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");

        // Every editor on this form is created disabled, and nothing in this class enables one
        // again.
        userCodeField.setEnabled(false);
        userCodeField.setName("userCodeField");
        // The field displays getUser().getUserCode() and, being READ_WRITE, writes every text
        // change back through the matching setter.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.userCode}"), userCodeField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel2.setText("Password:");
        jLabel2.setName("jLabel2");

        passwordField.setEnabled(false);
        passwordField.setName("passwordField");
        // The password field is bound through the same "text" property as the plain fields, so
        // user.password is read and written as a String on each edit.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.password}"), passwordField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel3.setText("Last Name:");
        jLabel3.setName("jLabel3");

        lastNameField.setEnabled(false);
        lastNameField.setName("lastNameField");
        // The last and first name bindings follow the same pattern against user.lastName and
        // user.firstName.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.lastName}"), lastNameField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel4.setText("First Name:");
        jLabel4.setName("jLabel4");

        firstNameField.setEnabled(false);
        firstNameField.setName("firstNameField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.firstName}"), firstNameField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel5.setText("Group:");
        jLabel5.setName("jLabel5");

        // The lookup type is set before the binding is created, and the binding then works on the
        // lookup's "entity" property rather than on any text.
        groupCodeField.setLookupType(BaseLookup.LookupType.Usergroup);
        groupCodeField.setEnabled(false);
        groupCodeField.setName("groupCodeField");
        // user.groupCode is exchanged as an object with the lookup's entity property, with no
        // converter. A null or unreadable source gives the lookup null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.groupCode}"), groupCodeField, BeanProperty.create("entity"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        // statusConverter is inherited and supplies both the combo's model and, below, the
        // binding's converter, so the listed items and the converted status values come from the
        // same object.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.status}"), statusField, BeanProperty.create("selectedItem"));
        // A null status becomes a null selection, and if the path cannot be read the combo is also
        // set to null rather than keeping a stale choice.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The six labels line up right-aligned in one column, with the editors left-aligned beside
        // them. The 400 preferred width on the code field drives the editor column's width, and
        // each editor can stretch to Short.MAX_VALUE; the lookup keeps its default minimum and
        // preferred sizes, and the combo can shrink to 0.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(userCodeField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(passwordField)
                    .addComponent(lastNameField)
                    .addComponent(firstNameField)
                    .addComponent(groupCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The rows are stacked with related gaps at fixed preferred heights, and the trailing
        // stretchable gap keeps them pinned to the top. The group row is the one exception to
        // baseline alignment: its label is centred vertically against the lookup.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(userCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(lastNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(firstNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This call comes after all six bindings are added, so one bind performs the first sync
        // from the container into every editor.
        bindingGroup.bind();
    }

    private BindingGroup bindingGroup;
    /**
     * This is the single binding source for the form, private to the panel, so outside code uses
     * setEntity and getEntity.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JTextField userCodeField;
    private JPasswordField passwordField;
    private JTextField lastNameField;
    private JTextField firstNameField;
    /**
     * Declared as BaseLookup rather than a Swing field, because it is bound through its "entity"
     * property.
     */
    private BaseLookup groupCodeField;
    private JComboBox statusField;

}
