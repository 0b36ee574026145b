/*
 * Lists a supplier's receiving documents in a filterable table and opens the ledger of the
 * selected one. The constructor gives the table, the entity manager, the filter button and the
 * filter field to the base form, so BaseReport's filter and SQL helpers work on them. Load runs a
 * grouped query through getResultSet, fills the table, sets the date and amount renderers and
 * reapplies the filter. View Details takes the RR number from the selected row and opens a
 * ReceivingReportDetailsDialog that shares this form's entity manager.
 */
package form.report;

import control.ResultSetTable;

import entity.Supplier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;
import lookup.ReceivingReportDetailsDialog;

/**
 * Lists the chosen supplier's receiving documents with their amount, paid amount and balance; View
 * Details shows the ledger of the selected one.
 */
public class SupplierTransaction extends BaseReport {

    private JButton detailsButton;
    /**
     * Built in initComponents, and null in a GUI design tool. It is shared with the base form and
     * with each details dialog.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private ResultSetTable resultTable;
    private BaseLookup supplierField;
    // End of variables declaration

    public SupplierTransaction() {
        // Must run first, because the setters below hand over fields that initComponents creates
        // and would pass nulls before it.
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setBaseFilterButton(filterButton);
        // Must be set before any filter runs, since performFilter reads the text of this field.
        setBaseFilterField(filterField);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        jLabel1 = new JLabel();
        supplierField = new BaseLookup();
        loadButton = new JButton();
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        detailsButton = new JButton();

        jLabel1.setText("Supplier:");

        supplierField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierField.setName("supplierField"); // NOI18N

        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        loadButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        filterField.setName("filterField"); // NOI18N

        filterButton.setText("Filter");
        // No listener is added to the Filter button here; it is handed to the base form in the
        // constructor.
        filterButton.setName("filterButton"); // NOI18N

        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        detailsButton.setText("View Details");
        detailsButton.setName("detailsButton"); // NOI18N
        detailsButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                detailsButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(supplierField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(loadButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
                    .addComponent(detailsButton))
                .addContainerGap()
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(supplierField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loadButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detailsButton)
                .addContainerGap()
        );

        pack();
    }// </editor-fold>

    private void loadButtonActionPerformed(ActionEvent evt) {
        // With no supplier chosen, Load does nothing and the table keeps its current rows.
        if (supplierField.getEntity() != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("  SELECT receivingsummary.ReceivingNo 'RR No' ");
            sb.append("        ,ReceiptNo 'Ref #' ");
            sb.append("        ,ActualReceivedDate 'Date' ");
            sb.append("        ,SUM(Amount) 'Amount' ");
            sb.append("        ,SUM(PaidAmount) 'Paid' ");
            // Each receivingsummary line adds to its document's sums. For example, lines of 100
            // with 40 paid and 50 with 50 paid give Amount 150, Paid 90 and Balance 60.
            sb.append("        ,SUM(Amount - PaidAmount) 'Balance' ");
            sb.append("    FROM receivingsummary ");
            sb.append("    JOIN receiving ");
            sb.append("      ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
            sb.append("   WHERE SupplierCode = ? ");
            sb.append("GROUP BY receivingsummary.ReceivingNo ");
            // SQL column positions count from 1, so rows are sorted by Date and then by RR No.
            sb.append("ORDER BY 3, 1 ");

            // The supplier code fills the single ? mark. On an SQL error, getResultSet shows the
            // message and null is passed on to loadResultSet.
            resultTable.loadResultSet(getResultSet(sb.toString(), ((Supplier) supplierField.getEntity()).getSupplierCode()));
            // Column indexes here count from 0, so column 2 is Date and columns 3 to 5 are Amount,
            // Paid and Balance. Changing the SELECT list means changing these indexes too.
            resultTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            for (int i = 3; i < 6; i++) {
                resultTable.getColumnModel().getColumn(i).setCellRenderer(amountRenderer);
            }
            // The old sorter is dropped so that performFilter builds a new one on the table's
            // current model and applies the text already in the filter field to the new rows. The
            // event is not used there, so null is passed.
            baseSorter = null;
            performFilter(null);
        }
    }

    private void detailsButtonActionPerformed(ActionEvent evt) {
        // Without a selected row, the button does nothing.
        if (resultTable.getSelectedRow() != -1) {
            // getSelectedRow and getValueAt both use view indexes, so the RR No comes from the row
            // the user sees, even when the table is sorted or filtered.
            ReceivingReportDetailsDialog dialog = new ReceivingReportDetailsDialog(this, resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString(), entityManager);
            // The data is loaded before the dialog is shown, so it opens already filled in.
            dialog.loadData();
            dialog.setVisible(true);
        }
    }
}
