/*
 * Holds a withdrawal header as a JPA entity mapped to the withdrawalsummary table, with its
 * customer, site, transaction type, optional terms, dates, audit fields and its Withdrawal lines.
 * Each setter except setWithdrawalList keeps the old value, assigns the new one and fires a
 * property change through the inherited changeSupport, so bound views follow the edit.
 * getSaveError checks the required header fields in a fixed order and then hands the lines to the
 * inherited check. Identity, hashing and getPrimarykey all rest on withdrawalNo alone.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Withdrawal (delivery) header of a project at a site, keyed by withdrawalNo. The type decides
 * how it counts: 'SO' is left out of the stock. The withdrawal owns its lines: saving or removing
 * it saves or removes them.
 */
@Entity
@Table(name = "withdrawalsummary")
@NamedQueries(@NamedQuery(name = "Withdrawalsummary.findAll", query = "SELECT w FROM Withdrawalsummary w"))
public class Withdrawalsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The key has no generated value: the application sets it, as a string of at most 45
     * characters, and equals, hashCode and toString read only this field.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "WithdrawalNo", nullable = false, length = 45)
    private String withdrawalNo;
    /**
     * Required link to the customer; save errors name this field "Project".
     */
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode", nullable = false)
    @ManyToOne(optional = false)
    private Transactiontype typeCode;
    /**
     * The only optional link: without nullable = false or optional = false, a withdrawal may be
     * saved with no terms.
     */
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @Column(name = "DocumentNo", length = 45)
    private String documentNo;
    /**
     * TemporalType.DATE stores only the calendar day, so any time part set here is dropped in the
     * column.
     */
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date documentDate;
    @Basic(optional = false)
    @Column(name = "DeliveryDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date deliveryDate;
    @Column(name = "CounterNo", length = 45)
    private String counterNo;
    @Column(name = "Discount")
    private Double discount;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    /**
     * A primitive char, so it is never null; the constructor starts it at 'N'.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    /**
     * Unlike the document and delivery dates, the audit dates are TIMESTAMP columns and keep the
     * time of day.
     */
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    /**
     * mappedBy makes the withdrawalNo field of each Withdrawal the owner of the link, so a line
     * added to this list is stored against this header only when its own withdrawalNo also points
     * here.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "withdrawalNo")
    private List<Withdrawal> withdrawalList;

    // A new withdrawal starts as 'N' (new), the only status that can be approved, with no lines.
    public Withdrawalsummary() {
        create();
        status = 'N';
        // Starting with an empty list, not null, lets getSaveError call isEmpty on a new
        // withdrawal without a NullPointerException.
        withdrawalList = new ArrayList<Withdrawal>();
    }

    public String getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(String withdrawalNo) {
        // The old value is read before the field is overwritten, so the change event carries both
        // values.
        String oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        Double oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        // Both chars are boxed to Character for the event, so a change from 'N' to 'A' fires and
        // setting 'N' again over 'N' carries two equal values.
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    /**
     * Replaces the list without firing a property change, so listeners of this bean hear nothing
     * of the swap.
     */
    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

    /**
     * The audit accessors implement the BaseEntity ones and keep their values in this table's own
     * columns.
     */
    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the number feeds the hash: an unsaved withdrawal with a null number hashes to 0.
        hash += (withdrawalNo != null ? withdrawalNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawalsummary)) {
            return false;
        }
        Withdrawalsummary other = (Withdrawalsummary) object;
        // Two withdrawals with null numbers compare equal, since neither branch returns false; one
        // null and one set number, or two different numbers, give false.
        if ((this.withdrawalNo == null && other.withdrawalNo != null) || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null while the number is still unassigned.
        return withdrawalNo;
    }

    @Override
    public Object getPrimarykey() {
        // BaseForm.performCancel passes this value to find, to read an edited withdrawal again
        // from the database.
        return withdrawalNo;
    }

    // The number is not checked: it is assigned after validation, when a new withdrawal is saved.
    @Override
    public String getSaveError() {
        // The checks stop at the first missing value, so only one field is named per attempt: with
        // no type and no site, only "Type" is reported.
        if (typeCode == null) {
            return msgValueRequired("Type");
        } else if (customerCode == null) {
            return msgValueRequired("Project");
        } else if (siteCode == null) {
            return msgValueRequired("Site");
        } else if (documentDate == null) {
            return msgValueRequired("Document Date");
        } else if (deliveryDate == null) {
            return msgValueRequired("Delivery Date");
        } else if (withdrawalList.isEmpty()) {
            return msgValueRequired("Item");
        }
        // Reached only when all header fields are set; the inherited overload then judges the
        // lines, and BaseForm.performSave saves only when this result equals msgNoError.
        return getSaveError(withdrawalList);
    }
}
