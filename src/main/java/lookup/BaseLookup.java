/*
 * Provides a compact picker that pairs a read-only text field with a button and switches between
 * two modes. In Select mode a click opens a LookupDialog subclass chosen by lookupType, and the
 * dialog's primary key is loaded through the EntityManager. The result is stored with setEntity,
 * which updates the field and fires an "entity" property change for bindings. In View mode a click
 * shows the current entity in a matching BasePanel inside a BaseDialog. The enclosing form, panel,
 * main window and, when unset, the EntityManager are found lazily by walking up the container tree
 * on a click. lookupType must be set before the first click, because both modes switch on it.
 */
package lookup;

import entity.BaseEntity;

import form.BaseForm;
import form.MainMDI;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import panel.AdjustmentTypePanel;
import panel.BankPanel;
import panel.BasePanel;
import panel.CustomerPanel;
import panel.DivisionPanel;
import panel.ItemPanel;
import panel.ItemgroupPanel;
import panel.ProjectPanel;
import panel.SalesmanPanel;
import panel.SeriesPanel;
import panel.ShipperPanel;
import panel.SitePanel;
import panel.SupplierPanel;
import panel.TermsPanel;
import panel.UnitofmeasurePanel;
import panel.UserPanel;
import panel.UsergroupPanel;

public class BaseLookup extends javax.swing.JPanel {

    /**
     * Each constant picks the dialog built in Select mode; only some of them also map to a panel
     * in View mode.
     */
    public enum LookupType {

        Area, Adjustmenttype, Bank, Customer, Division, Item, Itemgroup, Gasoline,
        Purchasing, Receiving, ReceivingForPayment, Receivingsummary, ReceivingType,
        Salesman, Salesordersummary, Series, Shipper, Site, Supplier, Terms,
        Unitofmeasure, User, Usergroup, Withdrawal, Withdrawalsummary, WithdrawalType,
        RequestSummary, Project
    };
    /**
     * Read by both switches in selectButtonActionPerformed on every click.
     */
    LookupType lookupType;
    /**
     * The current selection; changed in this class only through setEntity, so the text field and
     * listeners stay in step with it.
     */
    Object entity;
    /**
     * When true, the chosen row is loaded with a PESSIMISTIC_READ lock instead of a plain find
     * followed by a refresh.
     */
    boolean lockEntity = false;
    /**
     * These three references start as null and are filled by the ancestor walk on a click.
     */
    BaseForm baseForm = null;
    BasePanel basePanel = null;
    MainMDI mainMDI = null;
    /**
     * If still null when the ancestor walk reaches a BaseForm, it is taken from that form's
     * getBaseEntityManager.
     */
    javax.persistence.EntityManager entityManager;
    /**
     * Handed unchanged to most dialog constructors; each dialog decides whether and how to use it.
     */
    String filter = null;
    /**
     * Forwarded only to the Customer and Division dialogs.
     */
    boolean hasTransaction = false;

    public void setEntityManager(javax.persistence.EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    public boolean isLockEntity() {
        return lockEntity;
    }

    public void setLockEntity(boolean lockEntity) {
        this.lockEntity = lockEntity;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public LookupType getLookupType() {
        return lookupType;
    }

    public void setLookupType(LookupType lookupType) {
        this.lookupType = lookupType;
    }

    /**
     * Never disables the component, because super.setEnabled is not called. It only swaps the
     * button label and action command between "Select" and "View", and that command picks the
     * branch taken on a click.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            selectButton.setText("Select");
            selectButton.setActionCommand("Select");
        } else {
            selectButton.setText("View");
            selectButton.setActionCommand("View");
        }
    }

    /**
     * Forwards focus to the button and reports true whatever the focus request returned.
     */
    @Override
    public boolean requestFocusInWindow() {
        selectButton.requestFocusInWindow();
        return true;
    }

    public Object getEntity() {

        return this.entity;

    }

    /**
     * A null entity clears the text; otherwise toString is shown and the caret is moved to 0, so
     * the start of long text is visible. The event fires after the field is assigned, so listeners
     * reading getEntity see the new value. As usual for property changes, no event is fired when
     * the old and new values are equal and non-null.
     */
    public void setEntity(Object entity) {

        if (entity == null) {
            textField.setText("");
        } else {
            textField.setText(entity.toString());
            textField.setCaretPosition(0);
        }

        Object oldEntity = this.entity;
        this.entity = entity;
        firePropertyChange("entity", oldEntity, entity);

    }

    public boolean isHasTransaction() {
        return hasTransaction;
    }

    public void setHasTransaction(boolean hasTransaction) {
        this.hasTransaction = hasTransaction;
    }

    /**
     * Builds the text field and button; lookupType and the other settings must be set afterwards
     * through the setters.
     */
    public BaseLookup() {

        initComponents();

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        textField = new javax.swing.JTextField();
        selectButton = new javax.swing.JButton();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setPreferredSize(new java.awt.Dimension(200, 27));

        // The field is display-only; its text changes only through setEntity.
        textField.setEnabled(false);
        textField.setName("textField"); // NOI18N

        selectButton.setText("Select");
        selectButton.setAlignmentY(0.0F);
        selectButton.setName("selectButton"); // NOI18N
        selectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });
        // Lets Enter on the focused button trigger the same action as a mouse click.
        selectButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                selectButtonKeyPressed(evt);
            }
        });

        // The text field stretches from a preferred width of 132 to fill the space, while the
        // button keeps its natural size to the right; both sit on a shared baseline.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(textField, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectButton))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(selectButton)
                    .addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }

    /**
     * Handles both button modes. "Select" opens the lookup dialog and loads and stores the chosen
     * entity. "View" opens a detail panel for the current entity.
     */
    private void selectButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // The walk repeats on each click until a BaseForm ancestor is found. It runs all the way
        // to the top, so with nested containers basePanel and baseForm end up as the outermost
        // matches. The EntityManager, though, comes from the first BaseForm reached, because it is
        // no longer null after that.
        if (baseForm == null) {
            Container parent = this.getParent();
            while (parent != null) {
                if (parent instanceof BasePanel) {
                    basePanel = ((BasePanel) parent);
                }
                if (parent instanceof BaseForm) {
                    baseForm = ((BaseForm) parent);
                    if (entityManager == null) {
                        entityManager = baseForm.getBaseEntityManager();
                    }
                }
                if (parent instanceof MainMDI) {
                    mainMDI = ((MainMDI) parent);
                }
                parent = parent.getParent();
            }
        }

        // The action command comes from setEnabled, so a programmatic doClick follows the current
        // mode.
        if (evt.getActionCommand().equals("Select")) {

            LookupDialog dialog = null;

            switch (lookupType) {
                case Area:
                    dialog = new AreaDialog(baseForm, filter, entityManager);
                    break;
                case Adjustmenttype:
                    dialog = new AdjustmentTypeDialog(baseForm, filter, entityManager);
                    break;
                case Bank:
                    dialog = new BankDialog(baseForm, filter, entityManager);
                    break;
                case Customer:
                    // Only the Customer and Division dialogs receive hasTransaction.
                    dialog = new CustomerDialog(baseForm, filter, hasTransaction, entityManager);
                    break;
                case Division:
                    dialog = new DivisionDialog(baseForm, filter, hasTransaction, entityManager);
                    break;
                case Item:
                    // The Item lookup always gets the fixed string "NORMAL" in place of the
                    // filter.
                    dialog = new ItemDialog(baseForm, "NORMAL", entityManager);
                    break;
                case Itemgroup:
                    dialog = new ItemgroupDialog(baseForm, filter, entityManager);
                    break;
                case Purchasing:
                    dialog = new PurchasingDialog(baseForm, filter, filter, entityManager);
                    break;
                case Receiving:
                    dialog = new ReceivingDialog(baseForm, filter, filter, entityManager);
                    break;
                case ReceivingForPayment:
                    dialog = new ReceivingForPaymentDialog(baseForm, filter, filter, entityManager);
                    break;
                case Receivingsummary:
                    // The summary dialogs get null for their first two options and the filter as
                    // the third.
                    dialog = new ReceivingsummaryDialog(baseForm, null, null, filter, entityManager);
                    break;
                case ReceivingType:
                    dialog = new ReceivingTypeDialog(baseForm, filter, entityManager);
                    break;
                case RequestSummary:
                    dialog = new RequestSummaryDialog(baseForm, filter, entityManager);
                    break;
                case Salesman:
                    dialog = new SalesmanDialog(baseForm, filter, entityManager);
                    break;
                case Salesordersummary:
                    dialog = new SalesordersummaryDialog(baseForm, filter, entityManager);
                    break;
                case Series:
                    dialog = new SeriesDialog(baseForm, filter, entityManager);
                    break;
                case Shipper:
                    dialog = new ShipperDialog(baseForm, filter, entityManager);
                    break;
                case Site:
                    dialog = new SiteDialog(baseForm, filter, entityManager);
                    break;
                case Supplier:
                    dialog = new SupplierDialog(baseForm, filter, entityManager);
                    break;
                case Terms:
                    dialog = new TermsDialog(baseForm, filter, entityManager);
                    break;
                case Unitofmeasure:
                    dialog = new UnitofmeasureDialog(baseForm, filter, entityManager);
                    break;
                case User:
                    dialog = new UserDialog(baseForm, filter, entityManager);
                    break;
                case Usergroup:
                    dialog = new UsergroupDialog(baseForm, filter, entityManager);
                    break;
                case Withdrawal:
                    dialog = new WithdrawalDialog(baseForm, filter, false, filter, filter, entityManager);
                    break;
                case Withdrawalsummary:
                    dialog = new WithdrawalsummaryDialog(baseForm, null, null, filter, entityManager);
                    break;
                case WithdrawalType:
                    dialog = new WithdrawalTypeDialog(baseForm, filter, entityManager);
                    break;
                case Project:
                    dialog = new ProjectDialog(baseForm, filter, entityManager);
                    break;

            }

            // Rows are loaded before the dialog is shown. The selection is read from getPrimaryKey
            // once setVisible returns, and a null key counts as no selection.
            dialog.loadData();
            dialog.setLocationRelativeTo(baseForm);
            dialog.setVisible(true);

            BaseEntity returnedEntity = null;

            if (dialog.getPrimaryKey() != null) {

                // If the locked find throws for any reason, the user is told the record is in use.
                // returnedEntity stays null, so setEntity(null) below clears the field.
                if (lockEntity) {
                    try {
                        returnedEntity = (BaseEntity) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey(), javax.persistence.LockModeType.PESSIMISTIC_READ);
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(baseForm, "This record is currently being used by another user. Please try again.");
                    }
                } else {
                    // Merging and then refreshing reloads the row's state from the database, so
                    // values changed elsewhere replace any copy cached in this persistence
                    // context.
                    returnedEntity = (BaseEntity) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey());
                    entityManager.refresh(entityManager.merge(returnedEntity));
                }

                setEntity(returnedEntity);

            } else {

                // Only clear the selection when no beans binding is attached
                boolean bound = false;

                // Binding is detected by looking for the BeanProperty class name in each
                // listener's toString. When a binding is present, cancelling the dialog leaves the
                // bound value unchanged.
                for (int i = 0; i < getPropertyChangeListeners().length; i++) {
                    if (getPropertyChangeListeners()[i].toString().contains("org.jdesktop.beansbinding.BeanProperty")) {
                        bound = true;
                    }
                }

                if (!bound) {
                    setEntity(null);
                }

            }

        } else if (evt.getActionCommand().equals("View")) {

            BaseDialog dialog = new BaseDialog(null, true);
            BasePanel panel = null;

            switch (lookupType) {
                case Area:
                    panel = new CustomerPanel();
                    break;
                case Adjustmenttype:
                    panel = new AdjustmentTypePanel();
                    break;
                case Bank:
                    panel = new BankPanel();
                    break;
                case Customer:
                    panel = new ProjectPanel();
                    break;
                case Division:
                    panel = new DivisionPanel();
                    break;
                case Item:
                    panel = new ItemPanel();
                    break;
                case Itemgroup:
                    panel = new ItemgroupPanel();
                    break;
                case Salesman:
                    panel = new SalesmanPanel();
                    break;
                case Series:
                    panel = new SeriesPanel();
                    break;
                case Shipper:
                    panel = new ShipperPanel();
                    break;
                case Site:
                    // SitePanel is the only panel here that is given the EntityManager.
                    panel = new SitePanel(entityManager);
                    break;
                case Supplier:
                    panel = new SupplierPanel();
                    break;
                case Terms:
                    panel = new TermsPanel();
                    break;
                case Unitofmeasure:
                    panel = new UnitofmeasurePanel();
                    break;
                case User:
                    panel = new UserPanel();
                    break;
                case Usergroup:
                    panel = new UsergroupPanel();
                    break;
            }

            if (panel != null) {

                // The entity is set before pack, so the dialog is sized around a panel that
                // already holds its data.
                panel.setEntity(entity);
                dialog.getContentPane().add(panel);
                dialog.pack();
                dialog.setLocationRelativeTo(baseForm);
                dialog.setVisible(true);

            }

        }

    }

    /**
     * Enter goes through doClick, so the normal action listener and current action command apply.
     */
    private void selectButtonKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            selectButton.doClick();
        }
    }

    /**
     * Places a dialog beside this component. If the component's screen x lies past half the
     * owner's width, the dialog shifts left so its right edge sits 5 pixels inside the component's
     * right edge. For example, x 600, owner width 1000, dialog width 300 and component width 200
     * give 600 - 300 + 200 - 5 = 495. In the lower half the dialog goes above with a 5-pixel gap;
     * otherwise it goes 5 pixels below.
     */
    private void moveDialog(JDialog dialog) {

        Point p = getLocationOnScreen();

        if (p.x > dialog.getOwner().getWidth() / 2) {
            p.move(p.x - dialog.getWidth() + getWidth() - 5, p.y);
        }

        if (p.y > dialog.getOwner().getHeight() / 2) {
            p.move(p.x, p.y - dialog.getHeight() - 5);
        } else {
            p.move(p.x, p.y + getHeight() + 5);
        }

        dialog.setLocation(p);

    }

    /**
     * Programmatic click that runs whichever mode setEnabled last chose.
     */
    public void doClick() {
        selectButton.doClick();
    }
    /**
     * Package-private, so other classes in this package can reach the button directly.
     */
    javax.swing.JButton selectButton;
    private javax.swing.JTextField textField;
}
