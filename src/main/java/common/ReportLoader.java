/*
 * Displays or prints JasperReports templates compiled as .jasper files under report/ on the
 * classpath. The show methods fill a parameter map with the keys their template reads and pass it
 * to a private loader. That loader fills the report over the JDBC connection unwrapped from the
 * given EntityManager and opens it in a viewer. The connection-based loaders begin a transaction
 * only when none is active and roll back just the one they began. One path instead exports the
 * filled report to a temporary text file and sends it to the default printer. Most show methods
 * report a JRException in a message dialog.
 */
package common;

import converter.NumberToWordsConverter;

import entity.Site;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Holds no state; every method is static, and each call loads its template again from the
 * classpath.
 */
public class ReportLoader {

    public static void showExpenseReport(EntityManager entityManager){
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Fills from the rows of a Swing table model with no report parameters.
     */
    public static void loadReport(String reportName, TableModel model) throws JRException {
        loadReport(reportName, model, null);
    }

    /**
     * The table model's rows become the report's data source instead of a database query. Passing
     * false to viewReport keeps the application running when the viewer window closes.
     */
    public static void loadReport(String reportName, TableModel model, HashMap map) throws JRException {
        // getSystemResourceAsStream searches the system class loader, so the template must sit at
        // report/<name>.jasper on the application class path.
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, new JRTableModelDataSource(model));
        JasperViewer.viewReport(jasperPrint, false);
    }

    /**
     * A page limit of -1 skips the switch to the Full template in the four-argument loader.
     */
    private static void loadReport(String reportName, HashMap map, EntityManager entityManager) throws JRException {
        loadReport(reportName, map, entityManager, -1);
    }
    
    /**
     * Sets SUBREPORT_DIR so sub-reports resolve under report/. Unlike the four-argument loader, it
     * adds no logo, so the caller supplies one, and it tries no Full variant.
     */
    private static void loadReportPO(String reportName, HashMap map, int pages, EntityManager entityManager) throws JRException {
        map.put("SUBREPORT_DIR", "report/");
        // Tracks whether this call opened the transaction, so the finally block rolls back only
        // its own and leaves a caller's open transaction alone.
        boolean beganTransaction = false;
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            beganTransaction = true;
        }

        try {
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            // The report's query runs on the same JDBC connection the JPA code uses, taken from
            // the EntityManager.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
            JasperViewer.viewReport(jasperPrint, false);
        }
        finally {
            if (beganTransaction) {
                entityManager.getTransaction().rollback();
            }
        }
    }
    

    private static void loadReport(String reportName, HashMap map, EntityManager entityManager, int pages) throws JRException {
        
        // Adds the logo image under "logo" for every report, replacing any value a caller put
        // there. Keys are case-sensitive, so a caller's "Logo" stays a separate parameter. Any
        // failure to read the image is ignored, and the report is filled without it.
        try (InputStream logo = ClassLoader.getSystemResourceAsStream("report/logo.png")) {
            map.put("logo",ImageIO.read(logo));
        }
        catch (Exception ex){
            
        }

        boolean beganTransaction = false;
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            beganTransaction = true;
        }

        JasperPrint jasperPrint = null;
        JasperReport jasperReport;
        // A limit of 0, which a site's copy count may hold, is treated as 1; any negative limit
        // disables the page check.
        if (pages == 0) {
            pages++;
        }
        try {
            // The template is filled once before the page check, since the page count is known
            // only after a full fill.
            jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
            // when the report runs over the page limit, the "Full" variant is used instead
            if (pages > 0 && jasperPrint.getPages().size() > pages) {
                // Example: Voucher passes 2, so a first fill of 3 pages reloads
                // report/VoucherFull.jasper and refills it with the same map and connection. That
                // second result is shown whatever its length.
                jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + "Full" + ".jasper"));
                jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
            }
            JasperViewer.viewReport(jasperPrint, false);
        }
        finally {
            // Runs even when loading or filling throws, so a transaction begun here is never left
            // open.
            if (beganTransaction) {
                entityManager.getTransaction().rollback();
            }
        }
    }

    /**
     * Prints instead of showing the report. The filled report is exported as plain text to a
     * temporary file and sent to the default printer, and any exception is shown in a message
     * dialog rather than thrown.
     */
    private static void printReportLX300(String reportName, HashMap map, EntityManager entityManager){
        boolean beganTransaction = false;
        
        try {
        
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
                beganTransaction = true;
            }

            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));

            // createTempFile gives a unique name in the system temp directory, so separate prints
            // do not overwrite each other's output.
            File file = File.createTempFile("temp", ".txt");
        
            JRTextExporter exporter = new JRTextExporter();
            exporter.setParameter(JRTextExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRTextExporterParameter.OUTPUT_FILE, file);
            // Character width 5 and height 17 set the cell size the text exporter uses to map
            // report positions onto text columns and lines.
            exporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, (float)5);
            exporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, (float)17);
            exporter.exportReport();

            printFile(file);
        }
        catch (Exception ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
        finally {
            // A transaction opened here is rolled back whether or not a step failed.
            if (beganTransaction) {
                entityManager.getTransaction().rollback();
            }
        }
        
    }

    /**
     * Sends the file to the system's default print service and deletes the file once print
     * returns. The AUTOSENSE flavor lets the service detect the content type.
     */
    private static void printFile(File file) throws PrintException, FileNotFoundException {
        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();

        // lookupDefaultPrintService returns null when no default printer is set; the resulting
        // exception reaches the LX300 caller's dialog.
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        DocPrintJob job = printService.createPrintJob();
        FileInputStream fis = new FileInputStream(file);
        Doc doc = new SimpleDoc(fis, flavor, null);
        job.print(doc, pras);
        
        file.delete();
    }
    
    /**
     * Purchase orders go through the SUBREPORT_DIR loader, which adds no logo, so the logo is read
     * here. A missing logo.png makes ImageIO.read throw, and the catch shows that as a dialog.
     */
    public static void showPurchaseOrder(String purchasingNo, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("purchasingNo",purchasingNo);
            map.put("logo",ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReportPO("PurchaseOrder_1",map, 1, entityManager);
        }
        catch (Exception ex){
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Both "Logo" set here and "logo" added by the loader reach the template.
     */
    public static void showSalesInvoice(String withdrawalNo, EntityManager entityManager){
        try{
            HashMap map = new HashMap();
            map.put("withdrawalNo",withdrawalNo);
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("SalesInvoice", map, entityManager);
        }
        catch (Exception ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    /**
     * Only JRException is caught here; a runtime exception from the loader passes to the caller.
     */
    public static void showDeliveryReceipt(String withdrawalNo, EntityManager entityManager){
        try{
            HashMap map = new HashMap();
            map.put("withdrawalNo",withdrawalNo);
            loadReport("DeliveryReceipt", map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    /**
     * Uses the DetailedEstimate_Print2 template; showSalesOrderInternal fills the plain
     * DetailedEstimate template with the same customerCode parameter.
     */
    public static void showSalesOrderEstimate(String customerCode, EntityManager entityManager){
        try{
            HashMap map = new HashMap();
            map.put("customerCode",customerCode);
            loadReport("DetailedEstimate_Print2", map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    public static void showSalesOrderInternal(String customerCode, EntityManager entityManager){
        try{
            HashMap map = new HashMap();
            map.put("customerCode",customerCode);
            loadReport("DetailedEstimate", map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    /**
     * Fills ProjectSummaryNew; showCostSummary fills ProjectSummary with the same key plus a logo.
     */
    public static void showSalesOrderSummary(String customerCode, EntityManager entityManager){
        try{
            HashMap map = new HashMap();
            map.put("customerCode",customerCode);
            loadReport("ProjectSummaryNew", map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    /**
     * The declared IOException comes from ImageIO.read, which lies outside the JRException catch
     * and so reaches the caller.
     */
    public static void showPOMonitoring(String customerCode, EntityManager entityManager) throws IOException{
        try{
            HashMap map = new HashMap();
            map.put("customerCode",customerCode);
            map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("PurchaseOrderMonitoring", map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    public static void showRRMonitoring(String customerCode, EntityManager entityManager) throws IOException{
        try{
            HashMap map = new HashMap();
            map.put("customerCode",customerCode);
            map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("ReceivingReportMonitoring", map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    /**
     * Fills the Expense_1 template for one customer, with the logo read twice: here and again in
     * the loader.
     */
    public static void showExpenseReport(String customerCode, EntityManager entityManager) throws IOException{
        try{
            HashMap map = new HashMap();
            map.put("customerCode",customerCode);
            map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("Expense_1", map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    /**
     * Failures are logged at SEVERE rather than shown in a dialog.
     */
    public static void showProjectAccomplishment(String customerCode, int parNo, Date fromDate, Date toDate, EntityManager entityManager) throws IOException{
        try{
            HashMap map = new HashMap();
            map.put("customerCode",customerCode);
            map.put("fromDate",fromDate);
            map.put("toDate",toDate);
            map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("ProjectAccomplishmentReport", map, entityManager);
        }
        catch (JRException ex){
            Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * The site's return copy count, narrowed to short, is the page limit beyond which the Full
     * template is used, and 0 still means a one-page limit. Example: a limit of 1 with a 2-page
     * result shows ReturnFormFull.
     */
    public static void showReturnForm(String returnNo, Site site, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("returnNo", returnNo);

            loadReport("ReturnForm", map, entityManager, site.getReturnCopy().shortValue());
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Declares its exceptions instead of catching them, so the caller handles a missing template
     * or logo.
     */
    public static void showOfficialReceipt(String receiptNo, EntityManager entityManager) throws JRException, IOException {
        HashMap map = new HashMap();
        map.put("receiptNo", receiptNo);
        map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
        loadReport("OfficialReceipt", map, entityManager);
    }
    
    /**
     * Catches every exception, including a missing logo, and shows its message in a dialog.
     */
    public static void showAcknowledgementReceipt(String receiptNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("receiptNo",receiptNo);
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("AcknowledgementReceipt",map, entityManager);
        }
        catch (Exception ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * The list of withdrawal numbers is passed whole as one parameter for the template to use.
     */
    public static void showDeliverySlip(List withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("DeliverySlip", map, entityManager);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    /**
     * Uses the same DeliverySlip template and parameter as showDeliverySlip, but sends the report
     * to the printer as text instead of showing it.
     */
    public static void showDeliverySlipLX300(List withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            printReportLX300("DeliverySlip", map, entityManager);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    /**
     * The date range goes in as java.util.Date values under fromDate and toDate.
     */
    public static void showStatementOfAccount(String customerCode, Date fromDate, Date toDate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode",customerCode);
            map.put("fromDate", fromDate);
            map.put("toDate", toDate);
            // This throws if no user is logged in; the catch below then shows the exception.
            map.put("preparedBy", LoginInfo.getUser().toString());
            loadReport("StatementOfAccount", map, entityManager);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    /**
     * Throws JRException and IOException to the caller rather than showing a dialog.
     */
    public static void showChecklist(String receivingNo, EntityManager entityManager) throws IOException, JRException{

        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);
        loadReport("Checklist", map, entityManager);

    }

    /**
     * Numbers starting with RR, such as RR0001, use the ReceivingReport template; any other prefix
     * uses the Expense template with the same receivingNo parameter.
     */
    public static void showReceivingReport(String receivingNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("receivingNo", receivingNo);
            if (receivingNo.startsWith("RR")){
                loadReport("ReceivingReport", map, entityManager);
            }
            else {
                loadReport("Expense",map,entityManager);
            }
        }
        catch (Exception ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    public static void showTransfers(String transferNo, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("transferNo",transferNo);
        loadReport("Transfer", map, entityManager);
    }

    /**
     * Fills the same StatementOfAccount template as the date-range overload, but with only
     * statementNo set, and throws JRException instead of showing it.
     */
    public static void showStatementOfAccount(String statementNo, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("statementNo", statementNo);
        loadReport("StatementOfAccount", map, entityManager);
    }

    /**
     * Both the site and area codes are passed as given, including null, since HashMap accepts null
     * values.
     */
    public static void showAging(String siteCode, String areaCode, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        map.put("areaCode", areaCode);
        loadReport("AgingWithDetails", map, entityManager);
    }
  
    public static void showLabel(List list, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("receivingID", list);
        loadReport("Label",map, entityManager);
    }
    
    
    public static void showRequest(String requestNo, EntityManager entityManager) throws JRException{
        HashMap map = new HashMap();
        map.put("requestNo", requestNo);
        loadReport("Request", map, entityManager);
        
    }
    
        /**
         * Memo and MemoReceiving take the same memoNo key but fill different templates.
         */
        public static void showMemo(String memoNo, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("memoNo", memoNo);
            loadReport("Memo", map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
        
    public static void showMemoReceiving(String memoNo, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("memoNo", memoNo);
            loadReport("MemoReceiving", map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    /**
     * The page limit comes from the site's counter copy count, so output longer than that many
     * pages switches to CounterFull.
     */
    public static void showCounter(String counterNo, Site site, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);
            
            loadReport("Counter", map, entityManager, site.getCounterCopy().shortValue());
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Unlike showPaymentVoucher, this applies a two-page limit.
     */
    public static void showVoucher(String paymentNo, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("paymentNo", paymentNo);
            
            loadReport("Voucher", map, entityManager, 2);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * No page limit is given, so the single PaymentVoucher template is always used.
     */
    public static void showPaymentVoucher(String paymentNo, EntityManager entityManager){
        try{
            HashMap map = new HashMap();
            map.put("paymentNo", paymentNo);

            loadReport("PaymentVoucher", map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    /**
     * The bank code is the template name, so each bank's check layout is its own .jasper file. The
     * amount is also passed spelled out by NumberToWordsConverter.
     */
    public static void showCheck(String bankCode, String supplierName, Date date, Double amount, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("supplierName", supplierName);
        map.put("date", date);
        map.put("amount", amount);
        map.put("amountInWords", NumberToWordsConverter.convert(amount));
        loadReport(bankCode, map, entityManager);
    }

    public static void showCustomerTransactions(String customer, EntityManager entityManager){
        try{
            HashMap map = new HashMap();
            map.put("customer",customer);
            loadReport("CustomerTransactions",map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Company details come from the given site rather than the database. getUser must return a
     * user, because a NullPointerException here is not caught by the JRException handler.
     */
    public static void showStatement(Site site, String CustomerName, List withdrawalNoList, EntityManager entityManager){
        try{
            HashMap map = new HashMap();
            map.put("CompanyName",site.getCompanyName());
            map.put("Address1",site.getAddress1());
            map.put("Address2", site.getAddress2());
            map.put("TelephoneNo", site.getTelephoneNo());
            map.put("CustomerName", CustomerName);
            map.put("withdrawalNoList", withdrawalNoList);
            map.put("Prepared", LoginInfo.getUser().toString());
            loadReport("Statement", map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Takes the same parameters as showStatement, filled into the Statement2 template.
     */
    public static void showStatement2(Site site, String CustomerName, List withdrawalNoList, EntityManager entityManager){
        try{
            HashMap map = new HashMap();
            map.put("CompanyName",site.getCompanyName());
            map.put("Address1",site.getAddress1());
            map.put("Address2", site.getAddress2());
            map.put("TelephoneNo", site.getTelephoneNo());
            map.put("CustomerName", CustomerName);
            map.put("withdrawalNoList", withdrawalNoList);
            map.put("Prepared", LoginInfo.getUser().toString());
            loadReport("Statement2", map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * The salesmen list is passed whole as the Salesmen parameter, together with the site and the
     * date range.
     */
    public static void showSalesmanSales(String siteCode, Date fromDate, Date toDate, List salesmen, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("SiteCode", siteCode);
            map.put("FromDate", fromDate);
            map.put("ToDate", toDate);
            map.put("Salesmen", salesmen);
            loadReport("SalesmanSales", map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    /**
     * Takes the preparer name from the logged-in user, so one must be set in LoginInfo.
     */
    public static void showSalesmanPerformance(Date fromDate, Date toDate, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("FromDate", fromDate);
            map.put("ToDate", toDate);
            map.put("Prepared",  LoginInfo.getUser().toString());

            loadReport("SalesmanPerformance", map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    /**
     * The date keys are fromDateField and toDateField, which differ from the fromDate and toDate
     * used by other reports here.
     */
    public static void showWithdrawalReport(String customerCode, Date fromDateField, Date toDateField, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("CustomerCode", customerCode);
            map.put("fromDateField", fromDateField);
            map.put("toDateField", toDateField);
            loadReport("WithdrawalReport", map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    public static void showAdjustment(String adjustmentNo, EntityManager entityManager) throws JRException{
        HashMap map = new HashMap();
        map.put("adjustmentNo",adjustmentNo);
        loadReport("Adjustment", map, entityManager);
    }



    /**
     * The int year is boxed to an Integer when it is put in the map.
     */
    public static void showStockCard(String itemCode, String itemDesc, String site, int year, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("itemCode",itemCode);
        map.put("itemDesc", itemDesc);
        map.put("site",site);
        map.put("year",year);
        loadReport("StockCard", map, entityManager);
    }

    public static void showTotalExpensesReport(EntityManager entityManager) throws IOException {
        try{
            HashMap map = new HashMap();
            map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("TotalExpenses",map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    /**
     * The logo is read twice, here and in the loader, both times under "logo".
     */
    public static void showCostSummary(String customerCode, EntityManager entityManager) throws IOException {
        try{
            HashMap map = new HashMap();
            map.put("customerCode",customerCode);
            map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("ProjectSummary",map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    /**
     * The template name contains a space, so the file read is report/Cash Flow.jasper.
     */
    public static void showCashFlow(String site, EntityManager entityManager) throws IOException {
        try{
            HashMap map = new HashMap();
            map.put("site",site);
            map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("Cash Flow",map, entityManager);
        }
        catch (JRException ex){
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * The customer number is passed under the Project key; failures are logged rather than shown.
     */
    public static void showRequestMonitoring(String customerNo, String requestNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("Project", customerNo);
            map.put("RequestNo", requestNo);
            loadReport("RequestMonitoring", map, entityManager);
        } catch (JRException ex) {
             Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
