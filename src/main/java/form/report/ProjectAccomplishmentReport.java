/*
 * Picks a project through a customer lookup, shows that customer's PAR number, takes a date range
 * and opens the project accomplishment report. The constructor starts both date choosers at
 * today's midnight, and choosing a project refreshes the read-only PAR field. Load passes the
 * selected customer's code and PAR number, the two dates and the form's entity manager to
 * ReportLoader. Increment adds one to the customer's PAR number inside a transaction on that same
 * entity manager.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import entity.Customer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

public class ProjectAccomplishmentReport extends BaseReport
{

    /**
     * Null inside a GUI designer; otherwise opened on the PU persistence unit and shared by the
     * report call and the PAR increment.
     */
    private EntityManager entityManager;
    private JDateChooser fromDateField;
    private JButton incrementButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    /**
     * Display only: disabled and non-editable, and filled from the selected customer.
     */
    private JFormattedTextField parNoField;
    private JButton printButton;
    /**
     * Customer lookup; its selected entity drives the PAR field, the report and the increment.
     */
    private BaseLookup projectField;
    private JDateChooser toDateField;
    // End of variables declaration

    public ProjectAccomplishmentReport()
    {
        // The components must exist before the entity manager is handed to the base class and
        // before the date fields are configured below.
        initComponents();
        setBaseEntityManager(entityManager);

        // Today's date with the time fields zeroed, so both choosers start at midnight; a form
        // opened at 15:45 gets 00:00:00.000 of the same day.
        Calendar date = Calendar.getInstance();

        date.setTime(new Date());
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        // setFieldProperties runs on each chooser before its date and format are set.
        setFieldProperties(fromDateField);
        setFieldProperties(toDateField);

        fromDateField.setDate(date.getTime());
        // This format replaces the dateFormat assigned in initComponents, because the constructor
        // runs after it.
        fromDateField.setDateFormatString("MM/dd/yyyy");
        toDateField.setDate(date.getTime());
        toDateField.setDateFormatString("MM/dd/yyyy");
    }

    private void initComponents()
    {

        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        printButton = new JButton();
        fromDateField = new JDateChooser();
        jLabel1 = new JLabel();
        projectField = new BaseLookup();
        jLabel2 = new JLabel();
        toDateField = new JDateChooser();
        jLabel3 = new JLabel();
        incrementButton = new JButton();
        jLabel4 = new JLabel();
        parNoField = new JFormattedTextField();

        printButton.setText("Load");
        printButton.setName("printButton");
        printButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                printButtonActionPerformed(evt);
            }
        });

        fromDateField.setDateFormatString(dateFormat);
        fromDateField.setName("fromDateField");

        jLabel1.setText("From:");
        jLabel1.setName("jLabel1");

        projectField.setFilter(" ");
        projectField.setLookupType(BaseLookup.LookupType.Customer);
        projectField.setName("projectField");
        // Every bound property change of the lookup re-reads its entity, so the PAR field follows
        // the current selection.
        projectField.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                projectFieldPropertyChange(evt);
            }
        });

        jLabel2.setText("Project:");
        jLabel2.setName("jLabel2");

        toDateField.setDateFormatString(dateFormat);
        toDateField.setName("toDateField");

        jLabel3.setText("To:");
        jLabel3.setName("jLabel3");

        incrementButton.setText("Increment");
        incrementButton.setName("incrementButton");
        incrementButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                incrementButtonActionPerformed(evt);
            }
        });

        jLabel4.setText("PAR No:");
        jLabel4.setName("jLabel4");

        parNoField.setEditable(false);
        parNoField.setEnabled(false);
        parNoField.setName("parNoField");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabel2)
                                        .addComponent(jLabel3)
                                        .addComponent(jLabel4))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(toDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(projectField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 140, Short.MAX_VALUE)
                                                .addComponent(incrementButton, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(fromDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(parNoField))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(projectField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(parNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1)
                                        .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel3)
                                        .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(printButton)
                                        .addComponent(incrementButton))
                                .addGap(12, 12, 12))
        );

        // Linking the vertical sizes gives each label the height of its field, so the rows line
        // up.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{fromDateField, jLabel1});
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel2, projectField});

        pack();
    }

    private void printButtonActionPerformed(ActionEvent evt)
    {

        // The selected entity is cast to Customer, matching the lookup type set in initComponents;
        // the code is null and the PAR number 0 when nothing is selected.
        Customer customer = (Customer) projectField.getEntity();
        String customerCode = customer != null ? customer.getCustomerCode() : null;
        int parNo = customer != null ? customer.getParNo() : 0;

        try
        {
            // The report receives the customer code, the PAR number, both chosen dates and this
            // form's entity manager.
            ReportLoader.showProjectAccomplishment(customerCode, parNo, fromDateField.getDate(), toDateField.getDate(), entityManager);
        }
        catch (IOException ex)
        {
            // An IOException is logged at SEVERE and never shown to the user, so a failed report
            // leaves the form as it was.
            Logger.getLogger(ProjectAccomplishmentReport.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void incrementButtonActionPerformed(ActionEvent evt)
    {
        Customer customer = (Customer) projectField.getEntity();
        // nothing to increment without a selected project
        if (customer == null)
            return;
        // A report loaded since the pick has detached the lookup's copy, so the managed one is used.
        customer = entityManager.find(Customer.class, customer.getCustomerCode());
        // The change is made between begin and commit on this form's entity manager, so the new
        // PAR number is written in one transaction; a PAR of 7 becomes 8.
        entityManager.getTransaction().begin();
        customer.setParNo(customer.getParNo() + 1);
        entityManager.getTransaction().commit();
    }

    private void projectFieldPropertyChange(PropertyChangeEvent evt)
    {
        Customer customer = (Customer) projectField.getEntity();
        // When the lookup holds no customer, the PAR field keeps the value it showed before.
        if (customer != null)
            parNoField.setValue(customer.getParNo());
    }
}
