package form.transaction;

/**
 * Placeholder: an empty frame until its issue lands.
 */
public class PaymentEntry extends BaseTransaction {

    public enum FormFunction {
        PAYABLE, RECEIVABLE
    }

    public PaymentEntry(FormFunction formFunction) {
    }
}
