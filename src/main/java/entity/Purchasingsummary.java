/*
 * Maps a purchase order header and gathers its lines for display and saving. Setters store each
 * value and fire a property change that carries the old and new values. The lines fire totalAmount
 * through this object when their price or quantity changes, and getTotalAmount then sums them
 * afresh. Every persistence operation cascades to purchasingList, whose entries point back through
 * their own purchasingNo field. getSaveError checks the header fields and that at least one line
 * exists, then passes the lines to the inherited list check.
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
 * Purchase order header, keyed by purchasingNo, which the form assigns when a new order is first
 * saved. The order owns its lines: saving or removing it saves or removes them.
 */
@Entity
@Table(name = "purchasingsummary")
@NamedQueries(@NamedQuery(name = "Purchasingsummary.findAll", query = "SELECT p FROM Purchasingsummary p"))
public class Purchasingsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Not generated: a new order's number stays null until setPurchasingNo is called, and equality
     * and hashing follow it.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "PurchasingNo", nullable = false, length = 45)
    private String purchasingNo;
    /**
     * Supplier and site are mandatory both in the mapping and in getSaveError. Customer and terms
     * are optional links.
     */
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = false)
    @ManyToOne(optional = false)
    private Supplier supplierCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @Basic(optional = false)
    @Column(name = "PurchasingDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date purchasingDate;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    /**
     * A primitive, so a new order starts with pickup false.
     */
    @Basic(optional = false)
    @Column(name = "Pickup", nullable = false)
    private boolean pickup;
    /**
     * Free text of up to 10 characters. Nothing in this class reads or changes it beyond its
     * accessors.
     */
    @Column(name = "ReviseCounter", length = 10)
    private String reviseCounter;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    /**
     * Both approval fields are nullable and start null. Only their setters set them, and nothing
     * here ties them to the status.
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
     * This is the inverse side, so adding a Purchasing to this list does not fill its PurchasingNo
     * column; each line also needs setPurchasingNo pointing here. Persist, merge and remove on the
     * order reach every line in this list.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "purchasingNo")
    private List<Purchasing> purchasingList;

    // A new order starts as 'N' (new), the only status that can be approved, with no lines.
    public Purchasingsummary() {
        create();
        status = 'N';
        purchasingList = new ArrayList<Purchasing>();
    }

    public String getPurchasingNo() {
        return purchasingNo;
    }

    /**
     * Like every setter here, it fires after the field changes, so a listener that reads the bean
     * sees the new value.
     */
    public void setPurchasingNo(String purchasingNo) {
        String oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);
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

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public Date getPurchasingDate() {
        return purchasingDate;
    }

    public void setPurchasingDate(Date purchasingDate) {
        Date oldPurchasingDate = this.purchasingDate;
        this.purchasingDate = purchasingDate;
        changeSupport.firePropertyChange("purchasingDate", oldPurchasingDate, purchasingDate);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public boolean isPickup() {
        return pickup;
    }

    public void setPickup(boolean pickup) {
        boolean oldPickup = this.pickup;
        this.pickup = pickup;
        changeSupport.firePropertyChange("pickup", oldPickup, pickup);
    }

    public String getReviseCounter() {
        return reviseCounter;
    }

    public void setReviseCounter(String reviseCounter) {
        String oldReviseCounter = this.reviseCounter;
        this.reviseCounter = reviseCounter;
        changeSupport.firePropertyChange("reviseCounter", oldReviseCounter, reviseCounter);
    }

    public char getStatus() {
        return status;
    }

    /**
     * Any char is accepted; nothing here checks which status may follow which.
     */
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

    /**
     * Returns the live list, so adding or removing lines through it is exactly what the cascade,
     * the count and the total see.
     */
    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    /**
     * Replaces the list without firing any change event. From then on the cascade, the count and
     * the total all work on the new list.
     */
    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
    }

    /**
     * Counts every line in the list, including lines that have no item or amount yet.
     */
    public int getNumberOfItems() {
        return purchasingList.size();
    }

    // Lines without an amount yet (no price or quantity) add nothing.
    public Double getTotalAmount() {
        // The sum is kept as a primitive and boxed on return, so an order with no lines gives 0.0,
        // never null. Lines of 30, no amount and 12.5 give 42.5.
        double totalAmount = 0;
        for (Purchasing purchasing : purchasingList) {
            if (purchasing.getAmount() != null) {
                totalAmount += purchasing.getAmount();
            }
        }
        return totalAmount;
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

    @Override
    public int hashCode() {
        // The hash is 0 while the number is null and then the number's hash, so it changes when a
        // new order is numbered.
        int hash = 0;
        hash += (purchasingNo != null ? purchasingNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof and returns false. Two orders that both lack a number
        // compare equal, because neither branch of the second test is taken.
        if (!(object instanceof Purchasingsummary)) {
            return false;
        }
        Purchasingsummary other = (Purchasingsummary) object;
        if ((this.purchasingNo == null && other.purchasingNo != null) || (this.purchasingNo != null && !this.purchasingNo.equals(other.purchasingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null for an order that has not been numbered.
        return purchasingNo;
    }

    @Override
    public Object getPrimarykey() {
        return purchasingNo;
    }

    // The number is not checked: it is assigned after validation, when a new order is saved. An
    // order needs at least one line, as the form will not delete the last one.
    @Override
    public String getSaveError() {
        // Header checks run in a fixed order and stop at the first failure, so an order with
        // neither site nor supplier reports only the site. The lines are checked only once the
        // header passes.
        if (siteCode == null) {
            return msgValueRequired("Site");
        } else if (supplierCode == null) {
            return msgValueRequired("Supplier");
        } else if (purchasingDate == null) {
            return msgValueRequired("PO Date");
        } else if (purchasingList.isEmpty()) {
            return msgValueRequired("Item");
        }
        // Once the header and a non-empty list pass, the inherited list check decides, and its
        // answer is returned unchanged.
        return getSaveError(purchasingList);
    }
}
