package form.master;

import form.BaseForm;

/**
 * Placeholder: an empty frame until the masters land.
 */
public class SiteMaster extends BaseForm {
}
