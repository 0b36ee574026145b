/*
 * Opens the receiving monitoring report for one project from a one-row window with a project
 * lookup and a Load button. The form makes its own entity manager and gives it to the base form.
 * Load reads the customer chosen in the lookup and passes its code, or null when none is chosen,
 * with that entity manager to ReportLoader.showRRMonitoring.
 */
package form.report;

import common.ReportLoader;

import entity.Customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

/**
 * Shows the receiving monitoring report of the chosen project: each PO line against what was received.
 */
public class Receiving extends BaseReport {

    /**
     * Built in initComponents, and null in a GUI design tool, where Beans.isDesignTime is true, so
     * no persistence unit is opened there.
     */
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JButton loadButton;
    private BaseLookup projectField;
    // End of variables declaration

    public Receiving() {
        initComponents();
        // Runs after initComponents, because the entity manager only exists once that method has
        // built it.
        setBaseEntityManager(entityManager);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        jLabel1 = new JLabel();
        projectField = new BaseLookup();
        loadButton = new JButton();

        jLabel1.setText("Project:");

        // The project lookup searches customers, which is why the Load handler casts its entity to
        // Customer.
        projectField.setLookupType(BaseLookup.LookupType.Customer);
        projectField.setName("projectField"); // NOI18N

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
        // One row holds the label, then the lookup with a preferred width of 300 pixels that takes
        // all extra width, then the button.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(projectField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loadButton)
                .addContainerGap()
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(projectField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loadButton))
                .addContainerGap()
        );

        pack();
    }// </editor-fold>

    private void loadButtonActionPerformed(ActionEvent evt) {
        Customer customer = (Customer) projectField.getEntity();
        try {
            // With no project chosen, the report is still requested, with a null customer code.
            ReportLoader.showRRMonitoring(customer != null ? customer.getCustomerCode() : null, entityManager);
        } catch (IOException ex) {
            // A failure to load the report is only logged at SEVERE, and no message is shown to
            // the user.
            Logger.getLogger(Receiving.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
