package form.transaction;

import entity.Receiving;
import entity.Receivingsummary;
import entity.Transactiontype;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import lookup.ReceivingDialogForReturn;

/**
 * Return to supplier entry form. A return is a receiving of the RETURN type whose lines carry the
 * returned quantity and amount as negative numbers, so stock at the site and the supplier's
 * balance fall by them. Each line adds what it returns to the issued quantity of the received line
 * it comes from, so no more than is left can be returned. A saved return is not edited or approved.
 */
public class ReceivingReturnEntry extends ReceivingEntry {

    /**
     * The received line each unsaved return line comes from.
     */
    private Map<Receiving, Receiving> returnedReceiving = new HashMap<Receiving, Receiving>();

    public ReceivingReturnEntry() {
        this("RETURN");
    }

    public ReceivingReturnEntry(Transactiontype transactiontype) {
        this(transactiontype.getTypeCode());
    }

    private ReceivingReturnEntry(String typeCode) {
        super(typeCode);
        addItemButton.setText("Add Received Items");
        editButton.setVisible(false);
        approveButton.setVisible(false);
    }

    /**
     * Adds the chosen received lines of the site, each returning all that is left of it at its
     * price. Lines received from another supplier are refused.
     */
    @Override
    protected void addItems(Receivingsummary receivingsummary) {
        ReceivingDialogForReturn receivingDialog = new ReceivingDialogForReturn(this, receivingsummary.getSiteCode().getSiteCode(), null, null, entityManager);
        showDialog(receivingDialog);

        for (Object pk : receivingDialog.getPrimaryKeyList()) {
            Receiving received = entityManager.find(Receiving.class, pk);
            entityManager.refresh(received);

            if (!received.getReceivingNo().getSupplierCode().equals(receivingsummary.getSupplierCode())) {
                JOptionPane.showMessageDialog(this, received.getReceivingNo() + " is not from this supplier.");
            } else {
                Receiving receiving = addLine(received.getItemCode(), received.getPrice());
                receiving.setCustomerCode(received.getCustomerCode());
                receiving.setBatchNo(received.getBatchNo());
                receiving.setReceivedQuantity(received.getIssuedQuantity() - received.getReceivedQuantity());
                returnedReceiving.put(receiving, received);
            }
        }
    }

    /**
     * A line's quantity is negative and returns no more than is left of its received line.
     */
    @Override
    protected boolean canSave() {
        for (Receiving receiving : receivingList) {
            Receiving received = returnedReceiving.get(receiving);
            double left = received.getReceivedQuantity() - received.getIssuedQuantity();

            if (receiving.getReceivedQuantity() > 0 || -receiving.getReceivedQuantity() > left) {
                JOptionPane.showMessageDialog(this, "The quantity of " + receiving.getItemCode() + " must be negative and not below -" + left + ".");
                return false;
            }
        }
        return super.canSave();
    }

    /**
     * Adds each line's returned quantity to the issued quantity of its received line.
     */
    @Override
    protected void customSave() {
        super.customSave();
        for (Receiving receiving : receivingList) {
            Receiving received = returnedReceiving.get(receiving);
            received.setIssuedQuantity(received.getIssuedQuantity() - receiving.getReceivedQuantity());
        }
    }
}
