/*
 * Maps one receiving report header to the receivingsummary table and holds its lines as Receiving
 * rows that link back through their own receivingNo. Each setter except setReceivingList stores
 * the value and then passes the property name, old value and new value to changeSupport, so
 * anything bound to it sees each edit. Identity, hashing, toString and getPrimarykey all come from
 * receivingNo alone. getSaveError checks the header fields in a fixed order and stops at the first
 * failure. Only when the header passes does it hand the line list to the inherited list check and
 * return that result.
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
 * Receiving report header: what a supplier delivered to a site on one invoice (receiptNo). Stock
 * and payables count its lines once it is approved ('A'). It owns its lines: saving or removing it
 * saves or removes them. An inventory adjustment is kept as a receiving of type ADJUSTMENT with an
 * adjustment type, under the supplier ADJUSTMENT.
 */
@Entity
@Table(name = "receivingsummary")
@NamedQueries(@NamedQuery(name = "Receivingsummary.findAll", query = "SELECT r FROM Receivingsummary r"))
public class Receivingsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The key is a string of up to 45 characters, and equals, hashCode, toString and getPrimarykey
     * all read it. It should not change while the report sits in a hash-based collection.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "ReceivingNo", nullable = false, length = 45)
    private String receivingNo;
    @Column(name = "ReceiptNo", length = 45)
    private String receiptNo;
    /**
     * Mapped as a DATE, so only the calendar day is stored and any time of day in the Date is
     * dropped on write.
     */
    @Basic(optional = false)
    @Column(name = "ActualReceivedDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date actualReceivedDate;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = false)
    @ManyToOne(optional = false)
    private Supplier supplierCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    /**
     * Optional. When it is null, getSaveError passes it and never asks for an adjustment type.
     */
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    /**
     * Joins to the TypeCode column of Adjustmenttype, while typeCode above joins to
     * Transactiontype's TypeCode, so the two are separate lookups that happen to share a column
     * name.
     */
    @JoinColumn(name = "AdjustmentTypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Adjustmenttype adjustmentTypeCode;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    /**
     * A primitive char, so it has no null state; the constructor starts it at 'N'.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    /**
     * The approval fields are nullable and stay empty until they are set; nothing in this class
     * sets them together with status.
     */
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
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
     * This is the inverse side of the link (mappedBy receivingNo): the foreign key is written from
     * each Receiving's own receivingNo, so a line added here must also point back to this report.
     * CascadeType.ALL carries persist, merge, remove and refresh to every line.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "receivingNo")
    private List<Receiving> receivingList;

    // A new receiving report starts as 'N' (new), to be approved.
    public Receivingsummary() {
        // The line list starts empty rather than null, so lines can be added to a new report at
        // once.
        create();
        status = 'N';
        receivingList = new ArrayList<Receiving>();
    }

    public String getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(String receivingNo) {
        String oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        String oldReceiptNo = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo", oldReceiptNo, receiptNo);
    }

    public Date getActualReceivedDate() {
        return actualReceivedDate;
    }

    public void setActualReceivedDate(Date actualReceivedDate) {
        Date oldActualReceivedDate = this.actualReceivedDate;
        this.actualReceivedDate = actualReceivedDate;
        changeSupport.firePropertyChange("actualReceivedDate", oldActualReceivedDate, actualReceivedDate);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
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

    public Adjustmenttype getAdjustmentTypeCode() {
        return adjustmentTypeCode;
    }

    public void setAdjustmentTypeCode(Adjustmenttype adjustmentTypeCode) {
        Adjustmenttype oldAdjustmentTypeCode = this.adjustmentTypeCode;
        this.adjustmentTypeCode = adjustmentTypeCode;
        changeSupport.firePropertyChange("adjustmentTypeCode", oldAdjustmentTypeCode, adjustmentTypeCode);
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
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    /**
     * Replaces the whole list without a change event, unlike the other setters. The list given
     * here is the one the cascade acts on afterwards.
     */
    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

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

    /**
     * Gives 0 while receivingNo is null and the string's hash otherwise, in step with equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (receivingNo != null ? receivingNo.hashCode() : 0);
        return hash;
    }

    /**
     * Compares report numbers only. Two reports whose receivingNo are both null count as equal,
     * because neither mismatch condition holds, so equals and hash collections do not tell unsaved
     * reports apart.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receivingsummary)) {
            return false;
        }
        Receivingsummary other = (Receivingsummary) object;
        if ((this.receivingNo == null && other.receivingNo != null) || (this.receivingNo != null && !this.receivingNo.equals(other.receivingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the report number, which is null until one is assigned.
        return receivingNo;
    }

    @Override
    public Object getPrimarykey() {
        return receivingNo;
    }

    // The number is not checked: it is assigned after validation, when a new report is saved.
    @Override
    public String getSaveError() {
        // The checks run in this order and stop at the first failure. A report lacking both site
        // and supplier therefore reports only Site.
        if (siteCode == null) {
            return msgValueRequired("Site");
        } else if (supplierCode == null) {
            return msgValueRequired("Supplier");
        } else if (adjustmentTypeCode == null && typeCode != null && typeCode.getTypeCode().equals("ADJUSTMENT")) {
            return msgValueRequired("Adjustment Type");
        } else if (actualReceivedDate == null) {
            return msgValueRequired("Received Date");
        }
        // Reached only when every header check passes; the inherited overload judges the lines and
        // its message is returned unchanged.
        return getSaveError(receivingList);
    }
}
