package form.transaction;

/**
 * Placeholder: an empty frame until its issue lands.
 */
public class TransferEntry2 extends BaseTransaction {
}
