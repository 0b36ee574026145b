/*
 * Builds a Swing form whose three editors mirror properties of the Terms held by a private
 * EntityContainer, with Beans Binding carrying values both ways. The constructor first runs
 * initComponents, which creates the container, wires each editor to an EL path under "terms", lays
 * out the rows and binds the group. It then passes the code field to addBaseEditableOnAdd and the
 * other two editors to addBaseEditableAlways. Callers swap the edited object with setEntity and
 * read it back with getEntity, and typing in a field writes into that object's properties.
 */
package panel;

import entity.Terms;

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
 * Edit panel for a Terms: code, description and status, bound read-write through an
 * EntityContainer.
 */
public class TermsPanel extends BasePanel {

    /**
     * initComponents has to come first because it assigns the fields the registration calls
     * receive; in the reverse order those calls would get null. Only the code editor goes to the
     * on-add registration.
     */
    public TermsPanel() {
        initComponents();
        addBaseEditableOnAdd(termCodeField);
        addBaseEditableAlways(termDescField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Passes the entity to the container's setTerms, which is where every binding path starts. A
     * non-Terms argument fails the cast with ClassCastException, while null passes the cast.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setTerms((Terms) entity);
    }

    /**
     * Nothing is copied back here, because the READ_WRITE bindings have already written field
     * edits through the terms.* paths.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getTerms();
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();
        // The container must exist before the bindings below, since each one uses it as its source
        // object.
        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        termCodeField = new JTextField();
        jLabel2 = new JLabel();
        termDescField = new JTextField();
        jLabel3 = new JLabel();
        statusField = new JComboBox();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");

        // Each editor starts disabled, and nothing in this class enables it again.
        termCodeField.setEnabled(false);
        termCodeField.setName("termCodeField");
        // The path reads entityContainer.getTerms().getTermCode(), and because the binding is
        // READ_WRITE, text changes are written back through setTermCode. The plain "text" property
        // reports each edit, not only loss of focus.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${terms.termCode}"), termCodeField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2");

        termDescField.setEnabled(false);
        termDescField.setName("termDescField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${terms.termDesc}"), termDescField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel3.setText("Status:");
        jLabel3.setName("jLabel3");

        // statusConverter is inherited rather than declared here. It supplies both this model and
        // the binding's converter, so the items listed are the values the converter hands to the
        // combo.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${terms.status}"), statusField, BeanProperty.create("selectedItem"));
        // A null status reaches the combo as a null selection, and an unreadable path also gives
        // null instead of a failed sync.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        // The labels form a right-aligned column. The 400 preferred width on the code field sets
        // the field column's preferred width, and the Short.MAX_VALUE maximums let the fields
        // stretch with the panel; the combo's minimum of 0 lets it shrink below its preferred
        // width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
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
                    .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(termDescField)
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each label sits on its editor's baseline at a fixed preferred height, and the last
        // stretchable gap takes any extra height so the rows stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(termDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // bind runs last so that all three bindings are already in the group; it performs the
        // first sync from the container into the editors.
        bindingGroup.bind();
    }

    private BindingGroup bindingGroup;
    /**
     * This is the source of every binding; outside code reaches the edited object only through
     * setEntity and getEntity.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField termCodeField;
    private JTextField termDescField;
    private JComboBox statusField;

}
