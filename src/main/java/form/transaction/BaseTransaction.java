package form.transaction;

import form.BaseForm;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the transaction entry forms.
 */
public abstract class BaseTransaction extends BaseForm {

    /**
     * Returns the next purchase order number of the date's month: "PO", the year and month as
     * yyMM, s without its surrounding blanks and "-", then the counter of that month's series, for
     * example "PO2406-000001" for the first order of June 2024 with s = " ".
     */
    protected String generatePOSeries(Date date, String s) {
        return generateSeries("PO" + new SimpleDateFormat("yyMM").format(date) + s.trim() + "-");
    }
}
