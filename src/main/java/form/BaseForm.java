package form;

import com.toedter.calendar.JDateChooser;

import converter.TransactionStatusConverter;

import entity.BaseEntity;
import entity.Series;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

/**
 * Base of every form window. A subclass hands over its table, list, entity class, entity manager,
 * binding group and buttons; the base then runs the Add, Edit, Save, Cancel and Delete flow on
 * them and switches the registered components for each form state. While a form is in ADD or EDIT
 * one transaction of the base entity manager stays open; Save commits it and Cancel rolls it back.
 */
public abstract class BaseForm extends JInternalFrame {

    public enum FormState {

        NORMAL, ADD, EDIT
    }
    protected FormState formState = FormState.NORMAL;
    /**
     * The menu text the form was opened with; rights are checked as baseTitle plus a suffix.
     */
    protected String baseTitle = "";
    // Initialised here, because subclasses read them in initComponents, after this constructor.
    protected String dateFormat = "MM/dd/yyyy";
    protected AmountRenderer amountRenderer = new AmountRenderer();
    protected QuantityRenderer quantityRenderer = new QuantityRenderer();
    protected DateRenderer dateRenderer = new DateRenderer();
    /**
     * Shows a status letter by its label, for example 'A' as Approved.
     */
    protected TableCellRenderer statusRenderer = new DefaultTableCellRenderer() {

        private TransactionStatusConverter converter = new TransactionStatusConverter();

        @Override
        protected void setValue(Object value) {
            super.setValue(converter.convertForward(value));
        }
    };
    protected JTable baseTable;
    private List baseList;
    private Class baseClass;
    private EntityManager baseEntityManager;
    private BindingGroup baseBindingGroup;
    private JButton baseAddButton;
    private JButton baseSaveButton;
    private JButton baseCancelButton;
    private JButton baseEditButton;
    private JButton baseDeleteButton;
    private JButton baseFilterButton;
    private List<Component> baseEditableAlways = new ArrayList<Component>();
    private List<Component> baseEditableOnAdd = new ArrayList<Component>();
    /**
     * The rows a cached lookup dialog read last; the dialog rewinds and reuses them.
     */
    private ResultSet resultSet;

    public BaseForm() {
        setClosable(true);
        setResizable(true);
        setMaximizable(true);
        setIconifiable(true);

        addInternalFrameListener(new InternalFrameAdapter() {

            @Override
            public void internalFrameOpened(InternalFrameEvent evt) {
                formLoad();
            }

            // Closing the window drops unsaved changes, so no transaction stays open and keeps
            // its rows locked.
            @Override
            public void internalFrameClosed(InternalFrameEvent evt) {
                if (baseEntityManager != null && baseEntityManager.getTransaction().isActive()) {
                    baseEntityManager.getTransaction().rollback();
                }
            }
        });
    }

    public String getBaseTitle() {
        return baseTitle;
    }

    public void setBaseTitle(String baseTitle) {
        this.baseTitle = baseTitle;
        setTitle(baseTitle);
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    public void setResultSet(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    protected void setBaseTable(JTable baseTable) {
        this.baseTable = baseTable;
        baseTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    rowSelectionChanged();
                }
            }
        });
    }

    /**
     * The list bound to the base table. Subclasses refill it in place and never replace it.
     */
    protected void setBaseList(List baseList) {
        this.baseList = baseList;
    }

    protected void setBaseClass(Class baseClass) {
        this.baseClass = baseClass;
    }

    protected void setBaseEntityManager(EntityManager baseEntityManager) {
        this.baseEntityManager = baseEntityManager;
    }

    protected void setBaseBindingGroup(BindingGroup baseBindingGroup) {
        this.baseBindingGroup = baseBindingGroup;
    }

    protected void setBaseAddButton(JButton baseAddButton) {
        this.baseAddButton = baseAddButton;
        baseAddButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performAdd(evt);
            }
        });
    }

    protected void setBaseSaveButton(JButton baseSaveButton) {
        this.baseSaveButton = baseSaveButton;
        baseSaveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performSave(evt);
            }
        });
    }

    protected void setBaseCancelButton(JButton baseCancelButton) {
        this.baseCancelButton = baseCancelButton;
        baseCancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performCancel(evt);
            }
        });
    }

    protected void setBaseEditButton(JButton baseEditButton) {
        this.baseEditButton = baseEditButton;
        baseEditButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performEdit(evt);
            }
        });
    }

    protected void setBaseDeleteButton(JButton baseDeleteButton) {
        this.baseDeleteButton = baseDeleteButton;
        baseDeleteButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performDelete(evt);
            }
        });
    }

    protected void setBaseFilterButton(JButton baseFilterButton) {
        this.baseFilterButton = baseFilterButton;
        baseFilterButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performFilter(evt);
            }
        });
    }

    /**
     * Registers a component that is enabled while adding or editing.
     */
    protected void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
    }

    protected void addBaseEditableAlways(List<Component> components) {
        baseEditableAlways.addAll(components);
    }

    /**
     * Registers a component that is enabled only while adding, such as a key field.
     */
    protected void addBaseEditableOnAdd(Component component) {
        baseEditableOnAdd.add(component);
    }

    protected void addBaseEditableOnAdd(List<Component> components) {
        baseEditableOnAdd.addAll(components);
    }

    /**
     * The list element behind the selected row of the base table, or null when nothing is
     * selected.
     */
    protected Object fetchEntityFromList() {
        if (baseList == null || baseTable == null || baseTable.getSelectedRow() == -1) {
            return null;
        }
        return baseList.get(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()));
    }

    /**
     * Makes the bound column with this header editable or read-only. A header that the table does
     * not have is ignored.
     */
    protected void enableColumn(JTable table, String header, boolean editable) {
        for (Binding binding : baseBindingGroup.getBindings()) {
            if (binding instanceof JTableBinding && ((JTableBinding) binding).getTargetObject() == table) {
                for (Object columnBinding : ((JTableBinding) binding).getColumnBindings()) {
                    if (header.equals(((JTableBinding.ColumnBinding) columnBinding).getColumnName())) {
                        ((JTableBinding.ColumnBinding) columnBinding).setEditable(editable);
                    }
                }
            }
        }
    }

    /**
     * Selects and shows the row with this model index; an index outside the list is ignored.
     */
    protected void selectRow(JTable table, int row) {
        if (row >= 0 && row < table.getModel().getRowCount()) {
            int viewRow = table.convertRowIndexToView(row);
            table.setRowSelectionInterval(viewRow, viewRow);
            table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
        }
    }

    /**
     * Returns the next number of the series: the code followed by the counter in six digits, for
     * example "DE-000042". The counter row is locked and raised inside the open transaction, so
     * Cancel gives the number back. A missing series row is created, starting at 1.
     */
    protected String generateSeries(String code) {
        Series series = baseEntityManager.find(Series.class, code, LockModeType.PESSIMISTIC_WRITE);
        if (series == null) {
            // A series created earlier in this transaction is not in the database yet.
            series = baseEntityManager.find(Series.class, code);
        }
        if (series == null) {
            series = new Series();
            series.setSeriesCode(code);
            series.setSeriesDesc(code);
            baseEntityManager.persist(series);
        }
        series.setLastSeries(series.getLastSeries() + 1);
        return code + new DecimalFormat("000000").format(series.getLastSeries());
    }

    protected void setFieldProperties(JDateChooser dateChooser) {
        dateChooser.setDateFormatString(dateFormat);
    }

    /**
     * Opens the selected record for change without changing the form state: begins the
     * transaction, re-reads the record into the entity manager, puts it back in the list and
     * reloads the detail rows. On failure the transaction is rolled back and false returned.
     */
    protected boolean performEdit(EntityManager em, JTable table, List list) {
        if (table.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected.");
            return false;
        }
        int index = table.convertRowIndexToModel(table.getSelectedRow());

        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
        }
        try {
            // After a rollback the list holds detached entities; merge gives the managed one.
            Object entity = em.merge(list.get(index));
            em.refresh(entity);
            list.set(index, entity);
        } catch (RuntimeException e) {
            JOptionPane.showMessageDialog(this, "This record is currently being used by another user.");
            em.getTransaction().rollback();
            return false;
        }
        rowSelectionChanged();
        return true;
    }

    /**
     * Enables the registered components for the state: the always-editable ones in ADD and EDIT,
     * the editable-on-add ones only in ADD. The table, Filter, Add, Edit and Delete work only in
     * NORMAL, and Save and Cancel only while editing.
     */
    protected void setFormState(BaseForm.FormState formState) {
        this.formState = formState;
        boolean editing = formState != FormState.NORMAL;

        for (Component component : baseEditableAlways) {
            component.setEnabled(editing);
        }
        for (Component component : baseEditableOnAdd) {
            component.setEnabled(formState == FormState.ADD);
        }
        setComponentEnabled(baseTable, !editing);
        setComponentEnabled(baseFilterButton, !editing);
        setComponentEnabled(baseAddButton, !editing);
        setComponentEnabled(baseEditButton, !editing && fetchEntityFromList() != null);
        setComponentEnabled(baseDeleteButton, !editing && fetchEntityFromList() != null);
        setComponentEnabled(baseSaveButton, editing);
        setComponentEnabled(baseCancelButton, editing);
    }

    private void setComponentEnabled(Component component, boolean enabled) {
        if (component != null) {
            component.setEnabled(enabled);
        }
    }

    protected void rowSelectionChanged() {
        setFormState(formState);
    }

    /**
     * Begins the transaction and appends a new entity of the base class, selected and in ADD
     * state. It is persisted only by Save, after customSave has given it its key.
     */
    protected Object performAdd(ActionEvent evt) {
        if (!baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().begin();
        }
        Object entity;
        try {
            entity = baseClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        baseList.add(entity);
        selectRow(baseTable, baseList.size() - 1);
        setFormState(FormState.ADD);
        return entity;
    }

    protected void performEdit(ActionEvent evt) {
        if (performEdit(baseEntityManager, baseTable, baseList)) {
            setFormState(FormState.EDIT);
        }
    }

    /**
     * Saves the selected entity: canSave, then its save error ("OK" means none), then customSave,
     * persist on ADD and commit. afterSave runs after the commit, and what it changes is committed
     * in turn. A failed commit leaves the form in its state with a new transaction open.
     */
    protected void performSave(ActionEvent evt) {
        if (!canSave()) {
            return;
        }
        BaseEntity entity = (BaseEntity) fetchEntityFromList();
        String error = entity.getSaveError();
        if (!error.equals(entity.msgNoError())) {
            JOptionPane.showMessageDialog(this, error);
            return;
        }

        try {
            customSave();
            if (formState == FormState.ADD) {
                baseEntityManager.persist(entity);
            }
            baseEntityManager.getTransaction().commit();
        } catch (RuntimeException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            // A failed commit rolls back and detaches everything; the record is taken back into
            // a new transaction so the user can correct it and save again.
            if (!baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().begin();
            }
            baseList.set(baseList.indexOf(entity), baseEntityManager.merge(entity));
            rowSelectionChanged();
            return;
        }

        afterSave();
        if (!baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().begin();
        }
        baseEntityManager.getTransaction().commit();

        setFormState(FormState.NORMAL);
        rowSelectionChanged();
    }

    /**
     * Rolls back; an added record leaves the list and an edited one is read again from the
     * database.
     */
    protected void performCancel(ActionEvent evt) {
        if (baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().rollback();
        }
        Object entity = fetchEntityFromList();
        if (formState == FormState.ADD) {
            baseList.remove(entity);
        } else if (formState == FormState.EDIT) {
            int index = baseList.indexOf(entity);
            baseList.set(index, baseEntityManager.find(baseClass, ((BaseEntity) entity).getPrimarykey()));
            // The fields bound to the selected row show the new object only once the row is
            // selected anew.
            baseTable.clearSelection();
            selectRow(baseTable, index);
        }
        setFormState(FormState.NORMAL);
        rowSelectionChanged();
    }

    /**
     * Asks for confirmation, then removes the selected record and commits.
     */
    protected void performDelete(ActionEvent evt) {
        Object entity = fetchEntityFromList();
        if (entity == null) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        if (!canDelete()) {
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Delete this record?", "Delete", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }

        if (!baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().begin();
        }
        try {
            baseEntityManager.remove(baseEntityManager.merge(entity));
            baseEntityManager.getTransaction().commit();
            baseList.remove(entity);
        } catch (RuntimeException e) {
            // A record still referred to by others cannot be deleted.
            JOptionPane.showMessageDialog(this, e.getMessage());
            if (baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().rollback();
            }
        }
    }

    protected void performFilter(ActionEvent evt) {
    }

    protected boolean canSave() {
        return true;
    }

    protected boolean canDelete() {
        return true;
    }

    /**
     * Runs inside the transaction before the commit, for example to assign the document number.
     */
    protected void customSave() {
    }

    protected void afterSave() {
    }

    /**
     * Runs once when the window opens and applies the NORMAL state to the components.
     */
    protected void formLoad() {
        setFormState(formState);
    }
}
