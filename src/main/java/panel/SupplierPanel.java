/*
 * Edits one Supplier through a Swing form: initComponents builds labelled inputs, binds each one
 * READ_WRITE to a property path under supplier on an EntityContainer, and arranges them with
 * GroupLayout. setEntity places a Supplier in that container and getEntity reads it back, so form
 * values and the entity meet only through the container and the binding group. The constructor
 * then registers the inputs with the base panel, treating the code field apart from the others.
 * Three text fields forward key releases to private handlers at the end of the class.
 */
package panel;

import entity.Supplier;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.beansbinding.BindingGroup;

public class SupplierPanel extends BasePanel
{

   private JRadioButton     VatRadioButton;
   private JTextField      addressField;
   private JTextField      contactPersonField;
   /**
    * Common source object for every binding below; each EL path starts at its supplier property,
    * so the bindings read and write the supplier this container holds.
    */
   private EntityContainer entityContainer;
   private JTextField      faxNoField;
   private JLabel          jLabel1;
   private JLabel          jLabel10;
   private JLabel          jLabel11;
   private JLabel          jLabel2;
   private JLabel          jLabel3;
   private JLabel          jLabel4;
   private JLabel          jLabel5;
   private JLabel          jLabel6;
   private JLabel          jLabel7;
   private JLabel          jLabel8;
   private JLabel          jLabel9;
   private JTextField      phoneNoField;
   private JTextField      positionField;
   private JComboBox       statusField;
   private JTextField      supplierCodeField;
   private JTextField      supplierNameField;
   private JTextField      tinField;
   private JTextField      withHoldingField;
   /**
    * Holds all bindings of the form so they can be activated together by the single bind() call at
    * the end of initComponents.
    */
   private BindingGroup    bindingGroup;

   public SupplierPanel()
   {
      // Must run first: every field passed to the register calls below is still null until
      // initComponents creates it.
      initComponents();

      // The code field is the only input registered with addBaseEditableOnAdd; every other input
      // goes through addBaseEditableAlways, so moving a field between the two calls changes which
      // base-panel group it joins.
      addBaseEditableOnAdd(supplierCodeField);
      addBaseEditableAlways(supplierNameField);
      addBaseEditableAlways(contactPersonField);
      addBaseEditableAlways(phoneNoField);
      addBaseEditableAlways(addressField);
      addBaseEditableAlways(tinField);
      addBaseEditableAlways(positionField);
      addBaseEditableAlways(faxNoField);
      // The radio button is registered like the text fields even though initComponents never
      // creates it disabled.
      addBaseEditableAlways(VatRadioButton);
      addBaseEditableAlways(withHoldingField);
      addBaseEditableAlways(statusField);
   }

   @Override
   public Object getEntity()
   {
      // Returns the supplier currently held by the container; edits reach it through the
      // READ_WRITE bindings, with no copy step here.
      return entityContainer.getSupplier();
   }

   @Override
   public void setEntity(final Object entity)
   {
      // The cast throws ClassCastException for any object that is not a Supplier, while null
      // passes the cast and is stored as is.
      this.entityContainer.setSupplier((Supplier) entity);
   }

   private void initComponents()
   {
      bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

      // Created before any binding because each binding names this container as its source.
      entityContainer = new EntityContainer();
      jLabel4 = new JLabel();
      addressField = new JTextField();
      contactPersonField = new JTextField();
      jLabel2 = new JLabel();
      supplierCodeField = new JTextField();
      jLabel3 = new JLabel();
      jLabel6 = new JLabel();
      statusField = new JComboBox();
      supplierNameField = new JTextField();
      jLabel1 = new JLabel();
      jLabel5 = new JLabel();
      phoneNoField = new JTextField();
      tinField = new JTextField();
      jLabel7 = new JLabel();
      faxNoField = new JTextField();
      jLabel8 = new JLabel();
      positionField = new JTextField();
      jLabel9 = new JLabel();
      jLabel10 = new JLabel();
      VatRadioButton = new JRadioButton();
      jLabel11 = new JLabel();
      withHoldingField = new JTextField();

      jLabel4.setText("Address:");
      jLabel4.setName("jLabel4");

      // Text inputs and the status combo start disabled; the radio button is left at its default.
      this.addressField.setEnabled(false);
      addressField.setName("addressField");
      // READ_WRITE keeps both sides in step: loading a supplier whose address is "Main St" shows
      // that text, and typing in the field writes the new text back to supplier.address; the last
      // argument only names the binding inside the group.
      org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.address}"), addressField, org.jdesktop.beansbinding.BeanProperty.create("text"), "addressFieldtext");
      bindingGroup.addBinding(binding);
      // Forwards each key release to addressFieldKeyReleased so the handling lives in a named
      // method rather than the anonymous class.
      addressField.addKeyListener(new KeyAdapter()
      {

         @Override
         public void keyReleased(final KeyEvent evt)
         {
            addressFieldKeyReleased(evt);
         }

      });

      this.contactPersonField.setEnabled(false);
      contactPersonField.setName("contactPersonField");
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.contactPerson}"), contactPersonField, org.jdesktop.beansbinding.BeanProperty.create("text"), "contactPersonFieldText");
      bindingGroup.addBinding(binding);

      jLabel2.setText("Name:");
      jLabel2.setName("jLabel2");

      this.supplierCodeField.setEnabled(false);
      supplierCodeField.setName("supplierCodeField");
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.supplierCode}"), supplierCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "supplierCodeFieldText");
      bindingGroup.addBinding(binding);

      jLabel3.setText("Contact Person:");
      jLabel3.setName("jLabel3");

      jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabel6.setText("Status:");
      jLabel6.setName("jLabel6");

      // The same statusConverter supplies both the combo items and the binding converter, so the
      // values it converts line up with the entries the combo can show.
      statusField.setModel(statusConverter.getModel());
      this.statusField.setEnabled(false);
      statusField.setName("statusField");
      // Binds the combo's selectedItem rather than text, so the chosen entry, not typed text, is
      // what flows to and from supplier.status.
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
      // When supplier.status is null, or the path cannot be read because the container holds no
      // supplier, the combo is given null as its selected item instead of failing.
      binding.setSourceNullValue(null);
      binding.setSourceUnreadableValue(null);
      // Translates between the stored status value and the combo entry in both directions; without
      // it the raw status would be compared against the combo items directly.
      binding.setConverter(statusConverter);
      bindingGroup.addBinding(binding);

      this.supplierNameField.setEnabled(false);
      supplierNameField.setName("supplierNameField");
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.supplierName}"), supplierNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "supplierNameFieldText");
      bindingGroup.addBinding(binding);

      jLabel1.setText("Code:");
      jLabel1.setName("jLabel1");

      jLabel5.setText("Phone No:");
      jLabel5.setName("jLabel5");

      this.phoneNoField.setEnabled(false);
      phoneNoField.setName("phoneNoField");
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.phoneNo}"), phoneNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "phoneNoFieldText");
      bindingGroup.addBinding(binding);

      this.tinField.setEnabled(false);
      tinField.setName("tinField");
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.tin}"), tinField, org.jdesktop.beansbinding.BeanProperty.create("text"), "tinFieldText");
      bindingGroup.addBinding(binding);
      // Routes tin key releases to tinFieldKeyReleased, mirroring the address listener.
      tinField.addKeyListener(new KeyAdapter()
      {

         @Override
         public void keyReleased(final KeyEvent evt)
         {
            tinFieldKeyReleased(evt);
         }

      });

      jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabel7.setText("Tin:");
      jLabel7.setName("jLabel7");

      this.faxNoField.setEnabled(false);
      faxNoField.setName("faxNoField");
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.faxNo}"), faxNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "faxNoFieldText");
      bindingGroup.addBinding(binding);

      jLabel8.setText("Fax No:");
      jLabel8.setName("jLabel8");

      this.positionField.setEnabled(false);
      positionField.setName("positionField");
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.position}"), positionField, org.jdesktop.beansbinding.BeanProperty.create("text"), "positionFieldText");
      bindingGroup.addBinding(binding);

      jLabel9.setText("Position:");
      jLabel9.setName("jLabel9");

      jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabel10.setText("VAT No:");
      jLabel10.setName("jLabel10");

      VatRadioButton.setText("Vatable");
      VatRadioButton.setName("VatRadioButton");
      // Links supplier.vatNo to the button's checked state; no converter is set, so the value
      // passes between vatNo and selected unchanged, and unlike the text bindings this one gets no
      // name.
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.vatNo}"), VatRadioButton, org.jdesktop.beansbinding.BeanProperty.create("selected"));
      bindingGroup.addBinding(binding);

      jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabel11.setText("Withholding Tax:");
      jLabel11.setName("jLabel11");

      this.withHoldingField.setEnabled(false);
      withHoldingField.setName("withHoldingField");
      // Also created without a name, so it cannot be looked up by name in the group like the
      // earlier bindings.
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.withHoldingTax}"), withHoldingField, org.jdesktop.beansbinding.BeanProperty.create("text"));
      bindingGroup.addBinding(binding);
      // Routes withholding key releases to withHoldingFieldKeyReleased.
      withHoldingField.addKeyListener(new KeyAdapter()
      {

         @Override
         public void keyReleased(final KeyEvent evt)
         {
            withHoldingFieldKeyReleased(evt);
         }

      });

      // The layout manages this panel itself, so every component added to a group below becomes a
      // child of the panel.
      final GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      // Horizontally there are two blocks: an upper one with a label column (labels mostly
      // right-aligned, VAT label fixed at 78) beside a field column whose position field prefers
      // 457 and may grow without limit, and a lower one for withholding, tin and status with its
      // own label column, where the withholding label is fixed at 90 and the status and tin labels
      // are indented by 10.
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(61, 61, 61).addComponent(jLabel1)).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel3).addComponent(jLabel8, GroupLayout.Alignment.TRAILING)).addComponent(jLabel5, GroupLayout.Alignment.TRAILING)).addComponent(jLabel4, GroupLayout.Alignment.TRAILING)).addComponent(jLabel2, GroupLayout.Alignment.TRAILING)).addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE))).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(jLabel9))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(positionField, GroupLayout.DEFAULT_SIZE, 457, Short.MAX_VALUE).addComponent(faxNoField).addComponent(supplierCodeField).addComponent(addressField).addComponent(phoneNoField, GroupLayout.Alignment.TRAILING).addComponent(supplierNameField).addComponent(VatRadioButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(contactPersonField))).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE).addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup().addGap(10, 10, 10).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel6, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(withHoldingField).addComponent(tinField).addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).addContainerGap()));
      // Vertically the rows run code, name, address, phone, fax, contact person after a 5 pixel
      // gap, position, VAT, then a gap that stretches to fill spare height, then withholding, tin
      // and status, ending with a 20 pixel gap; the phone row aligns on trailing edges while most
      // rows align on baseline, and the contact label spans the contact and position rows.
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(supplierNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel4)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(phoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel5)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(faxNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel8)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(5, 5, 5).addComponent(contactPersonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(positionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel9))).addComponent(jLabel3)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel10).addComponent(VatRadioButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(withHoldingField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel11)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(tinField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel7)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel6)).addGap(20, 20, 20)));
      // Activated only after every binding is added, so each field is filled from the container's
      // current supplier in one pass.
      bindingGroup.bind();
   }

   /**
    * Called on each key release in addressField through the listener added in initComponents; the
    * event carries the key that was released.
    */
   private void addressFieldKeyReleased(final KeyEvent evt)
   {
   }

   /**
    * Called on each key release in tinField through its KeyAdapter; no work is done with the event
    * here.
    */
   private void tinFieldKeyReleased(final KeyEvent evt)
   {
   }

   /**
    * Called on each key release in withHoldingField through its KeyAdapter; like the other two
    * handlers it receives the raw KeyEvent.
    */
   private void withHoldingFieldKeyReleased(final KeyEvent evt)
   {
   }
}
