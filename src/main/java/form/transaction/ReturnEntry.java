package form.transaction;

/**
 * Placeholder: an empty frame until its issue lands.
 */
public class ReturnEntry extends BaseTransaction {
}
