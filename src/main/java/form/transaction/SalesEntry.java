package form.transaction;

/**
 * Placeholder: an empty frame until its issue lands.
 */
public class SalesEntry extends BaseTransaction {

    public enum FormFunction {
        WD
    }

    public SalesEntry(FormFunction formFunction) {
    }
}
