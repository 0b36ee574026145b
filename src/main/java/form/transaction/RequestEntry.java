/*
 * Swing form for purchase requests, kept in step with the database through one JPA entity manager
 * created when the form is built. Load runs a JPQL query assembled from the filter panel and fills
 * the left-hand summary list. Selecting a summary row copies that request's lines into the detail
 * list on the right, and the header fields follow the selected row through Beans Binding. Add Item
 * and Delete Item change both the request's own line list and the detail list, while Approve
 * commits a status change on its own. Each form state change recomputes which buttons and columns
 * can be used, and saving a newly added request gives it a number.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import editor.DoubleEditor;

import entity.Customer;
import entity.Item;
import entity.Request;
import entity.Requestsummary;

import form.BaseForm;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import lookup.BaseLookup;
import lookup.ItemDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Purchase request entry form: a header list on the left and the selected request's item lines on
 * the right. A new request ('N') is approved ('A') before Purchase Order's Add Request can take its
 * lines; Ordered shows what orders have taken.
 */
public class RequestEntry extends BaseTransaction {

    /**
     * Hands the widgets, list, entity class, entity manager and binding group to the
     * BaseTransaction base class, which drives Add, Edit, Save, Cancel and Load through them; only
     * Approve, Print, Add Item and Delete Item get their own listeners in initComponents.
     */
    public RequestEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(requestsummaryList);
        setBaseClass(Requestsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        // The project is registered only for the add state, so a saved request keeps its project.
        // Request number, approved-by and approved-date are registered in neither list and stay
        // disabled; they are filled only by customSave and the Approve button.
        addBaseEditableOnAdd(projectField);
        addBaseEditableAlways(requestDateField);
        addBaseEditableAlways(dateNeededField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteItemButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // The group is created first so each header field binding can be added to it and all of
        // them bound together at the end of this method.
        bindingGroup = new BindingGroup();

        // This single entity manager backs every query, find, merge, remove and commit in the
        // form. Under the design-time check the manager, the queries and the lists are not built
        // against a database.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // A condition that is never true returns no rows, so the form opens with an empty summary
        // list until Load runs performFilter.
        requestsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Requestsummary r WHERE 0 = 1");
        // Wrapped as an observable list so the table binding sees later clear, addAll, add and
        // remove calls and redraws the rows.
        requestsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(requestsummaryQuery.getResultList());
        requestQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Request r WHERE 0 = 1");
        requestList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(requestQuery.getResultList());
        jPanel2 = new JPanel();
        jLabel11 = new JLabel();
        projectFilter = new BaseLookup();
        jLabel12 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel13 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel14 = new JLabel();
        toDateFilter = new JDateChooser();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        requestNoField = new JTextField();
        jLabel2 = new JLabel();
        projectField = new BaseLookup();
        jLabel3 = new JLabel();
        requestDateField = new JDateChooser();
        jLabel4 = new JLabel();
        dateNeededField = new JDateChooser();
        jLabel5 = new JLabel();
        approvedByField = new BaseLookup();
        jLabel6 = new JLabel();
        approvedDateField = new JDateChooser();
        jLabel7 = new JLabel();
        remarksField = new JTextField();
        approveButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        printButton = new JButton();
        jSeparator1 = new JSeparator();
        jScrollPane2 = new JScrollPane();
        requestTable = new JTable();
        addItemButton = new JButton();
        deleteItemButton = new JButton();

        // 1200 by 600 pixels is split between the filter and summary column on the left and the
        // detail panel on the right by the content pane layout below.
        setPreferredSize(new Dimension(1200, 600));

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Project:");
        jLabel11.setName("jLabel11"); // NOI18N

        projectFilter.setLookupType(BaseLookup.LookupType.Project);
        projectFilter.setName("projectFilter"); // NOI18N

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Request #:");
        jLabel12.setName("jLabel12"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Date:");
        jLabel13.setName("jLabel13"); // NOI18N

        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("To:");
        jLabel14.setName("jLabel14"); // NOI18N

        toDateFilter.setName("toDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        // Filter panel with two label and field pairs per row: project and request number on the
        // left, the from and to dates on the right, and the Load button under the dates.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel11)
                    .addComponent(jLabel12))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(projectFilter, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(documentNoFilter))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel13)
                    .addComponent(jLabel14))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel11)
                    .addComponent(projectFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel12)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14)
                    .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addContainerGap())
        );

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Only the summary table can be sorted by clicking a header. The detail table below gets
        // no sorter, so its view rows keep the order of requestList.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Summary columns are read-only in the grid; a request is changed only through the header
        // fields and the detail table.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, requestsummaryList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${requestNo}"));
        columnBinding.setColumnName("Request No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Project");
        columnBinding.setColumnClass(Customer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${requestDate}"));
        columnBinding.setColumnName("Request Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Column indexes follow the bound order: 0 number, 1 project, 2 date, 3 status.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        jPanel1.setName("jPanel1"); // NOI18N

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Request No:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The number stays disabled because customSave assigns it when a newly added request is
        // saved.
        requestNoField.setEnabled(false);
        requestNoField.setName("requestNoField"); // NOI18N
        // Each header field is bound to a property of the summary table's selected element,
        // READ_WRITE, so typing into an enabled field writes straight into that entity. A null
        // number, or no selection, shows as an empty string.
        Binding binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.requestNo}"), requestNoField, BeanProperty.create("text"), "requestNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Project:");
        jLabel2.setName("jLabel2"); // NOI18N

        projectField.setEnabled(false);
        projectField.setLookupType(BaseLookup.LookupType.Project);
        projectField.setName("projectField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), projectField, BeanProperty.create("entity"), "projectFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Request Date:");
        jLabel3.setName("jLabel3"); // NOI18N

        requestDateField.setDateFormatString(dateFormat);
        requestDateField.setEnabled(false);
        requestDateField.setName("requestDateField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.requestDate}"), requestDateField, BeanProperty.create("date"), "requestDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Date Needed:");
        jLabel4.setName("jLabel4"); // NOI18N

        dateNeededField.setDateFormatString(dateFormat);
        dateNeededField.setEnabled(false);
        dateNeededField.setName("dateNeededField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.dateNeeded}"), dateNeededField, BeanProperty.create("date"), "dateNeededFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Approved By:");
        jLabel5.setName("jLabel5"); // NOI18N

        // Approver and approval date are shown only; they are set by approveButtonActionPerformed.
        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Approved Date:");
        jLabel6.setName("jLabel6"); // NOI18N

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Remarks:");
        jLabel7.setName("jLabel7"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        // Approve is wired here rather than through the base class, since approval commits right
        // away instead of going through Save.
        approveButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    approveButtonActionPerformed(evt);
                }
            });

        // Add, Edit, Save and Cancel get no listener in this method; the constructor hands them to
        // the base class.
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

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    printButtonActionPerformed(evt);
                }
            });

        jSeparator1.setName("jSeparator1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Rows are 20 pixels tall. With no row sorter, getSelectedRow is also the index into
        // requestList, which deleteItemButtonActionPerformed relies on.
        requestTable.setName("requestTable"); // NOI18N
        requestTable.setRowHeight(20);

        // Every detail column except Quantity is marked non-editable here. Quantity is further
        // opened or closed per form state by enableColumn in updateButtonState.
        jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, requestList, requestTable, "requestTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        // Unit is read through the line's item, from the code of its use unit.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.useUnit.unitOfMeasureCode}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${ordered}"));
        columnBinding.setColumnName("Ordered");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(requestTable);
        // Detail column indexes follow the bound order: 2 quantity, 3 ordered, 4 status.
        if (requestTable.getColumnModel().getColumnCount() > 0) {
            requestTable.getColumnModel().getColumn(0).setPreferredWidth(250);
            // The pattern follows DecimalFormat notation, in which 1234.5 shows as 1,234.50.
            requestTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            requestTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);
            requestTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
            requestTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
        }

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        // Add Item and Delete Item are enabled or disabled by the base class through the editable
        // list registered in the constructor.
        addItemButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    addItemButtonActionPerformed(evt);
                }
            });

        deleteItemButton.setText("Delete Item");
        deleteItemButton.setName("deleteItemButton"); // NOI18N
        deleteItemButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    deleteItemButtonActionPerformed(evt);
                }
            });

        // Detail panel: header fields in two label and field columns, the action buttons
        // right-aligned, a separator, the line table, then the item buttons right-aligned under
        // it.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(addItemButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(deleteItemButton))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(approveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(requestNoField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                                    .addComponent(projectField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                                    .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(requestDateField, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                                    .addComponent(dateNeededField, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                                    .addComponent(approvedDateField, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)))
                            .addComponent(remarksField))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(requestNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(requestDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(projectField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(dateNeededField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel7)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(approveButton)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(printButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addItemButton)
                    .addComponent(deleteItemButton))
                .addContainerGap())
        );

        // The content pane stacks the filter panel above the summary table on the left and puts
        // the detail panel beside them, filling the full height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE))
        );

        // Activates the header field bindings collected in the group; the two table bindings were
        // already bound when they were created.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes laid out above.
        pack();
    }// </editor-fold>

    /**
     * Lets the user pick an item and adds it as a new line of the selected request, with no
     * quantity set yet.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {
        ItemDialog itemDialog = new ItemDialog(this, "NORMAL", getBaseEntityManager());
        // Aligns the dialog's right edge with the button's right edge and places its bottom 5
        // pixels above the button. With the button at x 900 and 100 wide and a 600-wide dialog,
        // the dialog's left edge lands at 900 - 600 + 100 = 400.
        Point p = addItemButton.getLocationOnScreen();
        p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);

        // The key is read as soon as setVisible returns; a null key means nothing was chosen, and
        // then no line is added.
        if (itemDialog.getPrimaryKey() != null) {
            Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
            // The line points back to its summary, and the item is loaded as a managed entity by
            // its key through this form's entity manager.
            Request request = new Request();
            request.setRequestNo(requestsummary);
            request.setItemCode(entityManager.find(Item.class, itemDialog.getPrimaryKey()));
            // Added to the summary's own line list, which rowSelectionChanged reloads from, and to
            // requestList, which the detail table shows. Leaving out either one would lose the
            // line on the next reselection or hide it from the table.
            requestsummary.getRequestList().add(request);
            requestList.add(request);

            // The new line is selected with the focus on the quantity column.
            selectRow(requestTable, requestList.size() - 1);
            requestTable.requestFocusInWindow();
            // Column 2 is Quantity, so typing goes straight into the new line's quantity.
            requestTable.setColumnSelectionInterval(2, 2);
        }
    }

    /**
     * Removes the selected detail line. With no row selected (-1), nothing happens.
     */
    private void deleteItemButtonActionPerformed(ActionEvent evt) {
        if (requestTable.getSelectedRow() != -1) {
            // The table has no sorter, so the selected view row indexes requestList directly.
            Request request = requestList.get(requestTable.getSelectedRow());
            ((Requestsummary) fetchEntityFromList()).getRequestList().remove(request);
            // The line is taken out of both lists so the table and the summary's line list stay
            // the same.
            requestList.remove(request);
            // Staged only; the line leaves the database when the save commits.
            entityManager.remove(request);
        }
    }

    /**
     * Sets a new request to approved and commits at once, outside the Save button.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {
        // The commit below needs the entity manager's transaction to be active whenever
        // performEdit returns true.
        if (performEdit(entityManager, summaryTable, requestsummaryList)) {
            // The summary selected in the summary table is the one approved.
            Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
            requestsummary.setStatus('A');
            // merge returns an instance managed by this form's entity manager, and that instance,
            // not the object LoginInfo holds, becomes the approver reference.
            requestsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
            requestsummary.setApprovedDate(new Date());
            // Writes the status 'A', the approver and the date in one commit.
            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog(this, requestsummary.getRequestNo() + " has been approved.");
            // Reloads the detail lines from the approved summary and lets the base class react to
            // the selection.
            rowSelectionChanged();
        }
    }

    /**
     * Print is enabled only when a row is selected and the user has the print right, so the
     * request number passed here comes from a selected summary.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        try {
            ReportLoader.showRequest(((Requestsummary) fetchEntityFromList()).getRequestNo(), entityManager);
        } catch (JRException ex) {
            // A report failure is shown as a message and leaves the form as it was.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Keeps the detail table on the selected summary's lines.
     */
    @Override
    protected void rowSelectionChanged() {
        // Cleared first, so with no selected row the detail table ends up empty.
        requestList.clear();
        if (summaryTable.getSelectedRow() != -1) {
            // The lines are copied into the observable list; later adds and deletes change both
            // lists separately.
            requestList.addAll(((Requestsummary) fetchEntityFromList()).getRequestList());
        }
        // The base handling runs only after the detail list already holds the new selection's
        // lines.
        super.rowSelectionChanged();
    }

    /**
     * Only a new request ('N') can be approved or edited; its quantities are editable only while
     * adding or editing.
     */
    private void updateButtonState() {
        // All three buttons start disabled, so each is enabled only when every one of its
        // conditions below holds.
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        // Quantity can be typed only while adding or editing; in the normal state it is read-only.
        enableColumn(requestTable, "Quantity", formState != BaseForm.FormState.NORMAL);
        Requestsummary r = (Requestsummary) fetchEntityFromList();
        // Outside the normal state, and when no row is selected, all three buttons stay disabled.
        if (r != null && formState == BaseForm.FormState.NORMAL) {
            // Each right is checked as the form's base title plus a suffix: " - Approve", " -
            // Print" or " - Edit".
            if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                approveButton.setEnabled(true);
            }
            if (LoginInfo.hasRights(baseTitle + " - Print")) {
                printButton.setEnabled(true);
            }
            if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }
        }
    }

    /**
     * Rebuilds the summary list from the filter panel. Empty filters add no condition, so with all
     * of them empty every request is loaded.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // The old rows are cleared before the query runs, so a failing query leaves the table
        // empty.
        requestsummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        // The always-true condition lets each optional filter below start with AND. With only the
        // request number 12 given, the text becomes WHERE 1 = 1 AND r.requestNo LIKE :filter ORDER
        // BY …, with filter bound to %12%.
        query.append(" SELECT r FROM Requestsummary r WHERE 1 = 1 ");

        if (projectFilter.getEntity() != null) {
            query.append("AND r.customerCode = :customer ");
            param.put("customer", projectFilter.getEntity());
        }
        // The number filter matches anywhere in the request number, and a % or _ typed here keeps
        // its LIKE wildcard meaning.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND r.requestNo LIKE :filter ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive; either one can be given alone.
        if (fromDateFilter.getDate() != null) {
            query.append("AND r.requestDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND r.requestDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // Newest request date first; requests on the same date run from the highest number down.
        query.append(" ORDER BY r.requestDate DESC, r.requestNo DESC ");

        // The query field is replaced on every Load, and parameters are bound only after the text
        // is complete.
        requestsummaryQuery = entityManager.createQuery(query.toString());
        // Re-read from the database, so Ordered shows what purchase orders have taken since.
        requestsummaryQuery.setHint("eclipselink.refresh", true);

        // Binds each collected parameter by the name used in the query text, so a condition and
        // its value are always added together.
        Iterator keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            requestsummaryQuery.setParameter(key, param.get(key));
        }
        requestsummaryList.addAll(requestsummaryQuery.getResultList());
    }

    /**
     * Runs within the base class's save.
     */
    @Override
    protected void customSave() {
        // Only a newly added request gets a number, taken from generateSeries with the prefix PR-;
        // an edited request keeps the number it has.
        if (formState == BaseForm.FormState.ADD) {
            ((Requestsummary) fetchEntityFromList()).setRequestNo(generateSeries("PR-"));
        }
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // The base class applies the new state first, so updateButtonState reads the state just
        // set.
        super.setFormState(formState);
        updateButtonState();
    }

    // Variables declaration - do not modify
    private JButton addButton;
    private JButton addItemButton;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JDateChooser dateNeededField;
    private JButton deleteItemButton;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * Shared by every query, lookup dialog, approval and delete in this form; lines removed
     * through it leave the database only when a transaction commits.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JButton printButton;
    private BaseLookup projectField;
    private BaseLookup projectFilter;
    private JTextField remarksField;
    private JDateChooser requestDateField;
    /**
     * Detail lines of the selected summary, rebuilt by rowSelectionChanged and changed by Add Item
     * and Delete Item alongside the summary's own list.
     */
    private List<Request> requestList;
    private JTextField requestNoField;
    private Query requestQuery;
    private JTable requestTable;
    /**
     * Summary rows shown on the left, replaced by each Load.
     */
    private List<Requestsummary> requestsummaryList;
    /**
     * Holds the query built by the last Load; it starts as the empty query from initComponents.
     */
    private Query requestsummaryQuery;
    private JButton saveButton;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    /**
     * Holds the header field bindings from initComponents, bound together at its end.
     */
    private BindingGroup bindingGroup;
    // End of variables declaration
}
