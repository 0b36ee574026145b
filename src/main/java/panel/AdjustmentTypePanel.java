/*
 * Shows one Adjustmenttype as a form with two text fields and a status combo box, each kept in
 * two-way sync with the entity through BeansBinding. The entity sits in an EntityContainer bean
 * that setEntity and getEntity swap and read, and the bindings reach its typeCode, typeDesc and
 * status through the container's adjustmenttype property. Every input starts disabled, and this
 * panel never enables one itself. Instead the constructor files the code field as editable only on
 * add and the other two as always editable, in the lists BasePanel exposes.
 */
package panel;

import entity.Adjustmenttype;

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

public class AdjustmentTypePanel extends BasePanel{ 
	
    /**
     * initComponents has to run first, because the register calls below need the fields it creates
     * and would otherwise add null to the lists.
     */
    public AdjustmentTypePanel() {
        initComponents();
        addBaseEditableOnAdd(typeCodeField);
        addBaseEditableAlways(descriptionField);
        addBaseEditableAlways(statusField);
    }
    
    /**
     * Returns whatever entity the container holds now, including any edits that the READ_WRITE
     * bindings wrote back from the fields.
     */
    @Override
    public Object getEntity(){
        return entityContainer.getAdjustmenttype();
    }
    
    /**
     * Any object that isn't an Adjustmenttype makes the cast throw ClassCastException; null passes
     * the cast, and the bindings then fall back to their unreadable values (empty text, null
     * selection).
     */
    @Override
    public void setEntity(Object entity){
        entityContainer.setAdjustmenttype((Adjustmenttype) entity);
    }
    
    private void initComponents() {
        // The group and the container are created before any binding, since every binding below
        // uses the container as its source.
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        typeCodeField = new JTextField();
        descriptionField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        statusField = new JComboBox();
        jLabel6 = new JLabel();

        typeCodeField.setEnabled(false);
        typeCodeField.setName("typeCodeField");
        
        // READ_WRITE keeps both sides in step: a new typeCode fills the field, and text typed into
        // the field is written back to the entity.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${adjustmenttype.typeCode}"), typeCodeField, BeanProperty.create("text"), "supplierCodeFieldText");
        // A null typeCode, or a path that can't be read because no entity is set, shows as an
        // empty field instead of leaving stale text.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        descriptionField.setEnabled(false);
        descriptionField.setName("descriptionField");
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${adjustmenttype.typeDesc}"), descriptionField, BeanProperty.create("text"), "supplierNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);
        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); 

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); 

        // The combo's model and this field's binding converter both come from the one inherited
        // statusConverter instance.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); 
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${adjustmenttype.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // With no entity or a null status, the binding hands null to selectedItem, so the combo
        // shows no selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // The converter maps between the entity's status value and the item selected in the combo,
        // in both directions.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels sit in a right-aligned column so each one ends next to its field; the fields
        // prefer 473 pixels and may grow to Short.MAX_VALUE, so they take up any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, 473, Short.MAX_VALUE)
                    .addComponent(typeCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE)
                    .addComponent(descriptionField, GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE))
                .addContainerGap())
        ); 
        
        // BASELINE rows line up each label's text with its field's text; the closing gap may grow
        // without limit, so extra height collects below the status row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(typeCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        ); 
        // Binding the group starts syncing every binding added above, so it has to run after all
        // of them are in the group.
        bindingGroup.bind();
    }
    
    private BindingGroup bindingGroup;
    private EntityContainer entityContainer;
    private JTextField descriptionField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JComboBox statusField;
    private JTextField typeCodeField;
 

}
