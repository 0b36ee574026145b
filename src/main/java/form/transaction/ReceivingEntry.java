package form.transaction;

/**
 * Placeholder: an empty frame until its issue lands.
 */
public class ReceivingEntry extends BaseTransaction {

    public enum FormFunction {
        Receiving
    }

    public ReceivingEntry(FormFunction formFunction) {
    }
}
