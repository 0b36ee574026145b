package form.report;

/**
 * Placeholder: an empty frame until its issue lands.
 */
public class Receiving extends BaseReport {
}
