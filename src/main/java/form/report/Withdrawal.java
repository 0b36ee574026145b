/*
 * Opens the withdrawal report for one project and a date range from a small window with a project
 * lookup, two date choosers and a Load button. The constructor builds the components, gives the
 * form's own entity manager to the base form, prepares both date choosers and starts them at the
 * current date. Load passes the chosen customer's code (or null when no project is chosen), the
 * two dates and the entity manager to ReportLoader.showWithdrawalReport.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import entity.Customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

/**
 * Shows the withdrawal report of the chosen project for the chosen period.
 */
public class Withdrawal extends BaseReport {

    /**
     * Built in initComponents, and null in a GUI design tool, where no persistence unit is opened.
     */
    private EntityManager entityManager;
    private JDateChooser fromDateField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JButton loadButton;
    private BaseLookup projectField;
    private JDateChooser toDateField;
    // End of variables declaration

    public Withdrawal() {
        // Must run before the other steps, because they use fields it creates.
        initComponents();
        setBaseEntityManager(entityManager);
        setFieldProperties(fromDateField);
        setFieldProperties(toDateField);
        // Both choosers start on today's date, so the user widens the range before pressing Load
        // to cover a longer period.
        fromDateField.setDate(new Date());
        toDateField.setDate(new Date());
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        jLabel1 = new JLabel();
        projectField = new BaseLookup();
        jLabel2 = new JLabel();
        fromDateField = new JDateChooser();
        jLabel3 = new JLabel();
        toDateField = new JDateChooser();
        loadButton = new JButton();

        jLabel1.setText("Project:");

        // The project lookup searches customers, and the Load handler casts its entity to
        // Customer.
        projectField.setLookupType(BaseLookup.LookupType.Customer);
        projectField.setName("projectField"); // NOI18N

        jLabel2.setText("From:");

        fromDateField.setName("fromDateField"); // NOI18N

        jLabel3.setText("To:");

        toDateField.setName("toDateField"); // NOI18N

        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        loadButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Two columns: the labels aligned right, then the lookup, both date choosers and the Load
        // button. The lookup has a preferred width of 300 pixels, each field takes extra width,
        // and the trailing alignment keeps the button at the right edge.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(projectField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(fromDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(toDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(loadButton))
                .addContainerGap()
        );
        // Rows run top to bottom as project, From and To, each label centred on its field,
        // followed by the button on its own row.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(projectField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loadButton)
                .addContainerGap()
        );

        pack();
    }// </editor-fold>

    private void loadButtonActionPerformed(ActionEvent evt) {
        Customer customer = (Customer) projectField.getEntity();
        // The dates are passed as the choosers hold them; this form does not compare them with
        // each other.
        ReportLoader.showWithdrawalReport(customer != null ? customer.getCustomerCode() : null, fromDateField.getDate(), toDateField.getDate(), entityManager);
    }
}
