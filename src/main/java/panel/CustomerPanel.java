/*
 * Shows a record with code, name, area, contact person, phone, TIN, address and status as seven
 * text fields and a status combo box. Each input is bound both ways to a property of the entity
 * held in an EntityContainer, and the bindings reach that entity through the container's area
 * property. setEntity and getEntity pass the entity in and out as an Area. Every input starts
 * disabled; the constructor lists the code field as editable on add and the other seven as always
 * editable, for callers to read through BasePanel. initComponents creates and binds the fields,
 * then lays them out in two blocks of labels and fields.
 */
package panel;

import entity.Area;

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

public class CustomerPanel extends BasePanel {
    /**
     * The fields exist only after initComponents runs, so it has to come before they are
     * registered.
     */
    public CustomerPanel(){
        initComponents();
        // Only the code field goes in the on-add list, so it is the one input that is not in the
        // always-editable group.
        addBaseEditableOnAdd(customerCodeField);
        addBaseEditableAlways(customerNameField);
        addBaseEditableAlways(areaNameField);
        addBaseEditableAlways(contactPersonField);
        addBaseEditableAlways(phoneNoField);
        addBaseEditableAlways(tinField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(statusField);
    }
    
    /**
     * Returns the container's current area, including edits that the READ_WRITE bindings wrote
     * back from the fields.
     */
    @Override
    public Object getEntity(){
        return entityContainer.getArea();
    }
    
    /**
     * Any object that isn't an Area makes the cast throw ClassCastException; with null, every
     * ${area...} path becomes unreadable.
     */
    @Override
    public void setEntity(Object entity){
        entityContainer.setArea((Area) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        statusField = new JComboBox();
        jLabel6 = new JLabel();
        addressField = new JTextField();
        jLabel3 = new JLabel();
        contactPersonField = new JTextField();
        jLabel4 = new JLabel();
        phoneNoField = new JTextField();
        jLabel5 = new JLabel();
        tinField = new JTextField();
        jLabel7 = new JLabel();
        areaNameField = new JTextField();
        jLabel8 = new JLabel();
        customerNameField = new JTextField();
        customerCodeField = new javax.swing.JTextField();

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); 

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); 

        // The combo's items and the status binding's converter come from the same inherited
        // statusConverter.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");

        // Of all the bindings here, only this one has null fallbacks and a converter: no entity or
        // a null status gives a null selection, and the converter maps between the stored status
        // and the combo item.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${area.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        addressField.setEnabled(false);
        addressField.setName("addressField"); 

        // This text binding and the six below set no null or unreadable fallback, so those cases
        // are left to the library defaults.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${area.address}"), addressField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel3.setText("Contact Person:");
        jLabel3.setName("jLabel3"); 

        contactPersonField.setEnabled(false);
        contactPersonField.setName("contactPersonField"); 

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${area.contactPerson}"), contactPersonField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel4.setText("Address:");
        jLabel4.setName("jLabel4"); 

        phoneNoField.setEnabled(false);
        phoneNoField.setName("phoneNoField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${area.phoneNo}"), phoneNoField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel5.setText("Phone No:");
        jLabel5.setName("jLabel5"); 

        tinField.setEnabled(false);
        tinField.setName("tinField"); 

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${area.tin}"), tinField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel7.setText("Tin:");
        jLabel7.setName("jLabel7"); 

        areaNameField.setEnabled(false);
        areaNameField.setName("areaNameField"); 

        // The area field edits the entity's areaName, which is a different property from the
        // areaCode bound to the code field further down.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${area.areaName}"), areaNameField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel8.setText("Area:");
        jLabel8.setName("jLabel8"); 

        customerNameField.setEnabled(false);
        customerNameField.setName("customerNameField"); 

        // The name field reads and writes customerName on the same area object that every other
        // binding here uses.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${area.customerName}"), customerNameField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        customerCodeField.setEnabled(false);
        customerCodeField.setName("customerCodeField"); 

        // The code field is bound to the entity's areaCode property, in both directions.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${area.areaCode}"), customerCodeField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // There are two label blocks. Code, Name and Area sit one pixel before their fields, while
        // Contact Person, Phone No, Tin, Address and Status sit a related gap before theirs, so
        // each block sets the left edge of its own fields. In the non-resizable label groups
        // (false), labels with a Short.MAX_VALUE maximum are stretched to the group's width, so
        // they share the width of the widest label. statusField has a minimum of 0 and a preferred
        // width of 419, and may grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jLabel7, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                                .addComponent(jLabel6, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(statusField, 0, 419, Short.MAX_VALUE)
                            .addComponent(addressField)
                            .addComponent(tinField)
                            .addComponent(contactPersonField, GroupLayout.Alignment.TRAILING)
                            .addComponent(phoneNoField, GroupLayout.Alignment.TRAILING)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE)
                            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(1, 1, 1)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(customerNameField)
                            .addComponent(areaNameField)
                            .addComponent(customerCodeField))))
                .addContainerGap())
        );
        // Rows run top to bottom as Code, Name, Area, Contact Person, Phone No, Tin, Address and
        // Status, with each pair aligned on the baseline. The gap before Status may grow without
        // limit, so extra height pushes the Status row to the bottom, 2 pixels from the edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(areaNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(contactPersonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(phoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tinField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addGap(2, 2, 2))
        );

        // Bound last, once every binding is in the group, so they all start syncing together.
        bindingGroup.bind();
    }
    
    private BindingGroup bindingGroup;
    private EntityContainer entityContainer;
    private JTextField addressField;
    private JTextField areaNameField;
    private JTextField contactPersonField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JTextField phoneNoField;
    private JComboBox statusField;
    private JTextField tinField;
    private JTextField customerNameField;
    private JTextField customerCodeField; 
     
}
