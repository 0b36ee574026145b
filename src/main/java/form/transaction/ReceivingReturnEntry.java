package form.transaction;

import entity.Transactiontype;

/**
 * Placeholder: an empty frame until its issue lands.
 */
public class ReceivingReturnEntry extends BaseTransaction {

    public ReceivingReturnEntry() {
    }

    public ReceivingReturnEntry(Transactiontype transactiontype) {
    }
}
