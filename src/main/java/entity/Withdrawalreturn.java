/*
 * Maps a row of the withdrawalreturn table with a customer, a site, a return date and its list of
 * Withdrawalreturndetail lines. A new return starts via create() with an empty, non-null detail
 * list. Callers fill that list through the getter, because the list has no setter. The scalar
 * setters report changes through changeSupport with old and new values. getSaveError requires the
 * header fields, at least one line and a non-zero quantity on every line. Identity and
 * getPrimarykey rest on the return number.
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
 * Return of withdrawn items by a project to a site, keyed by returnNo. The returned quantities per
 * withdrawal line are its lines, in the withdrawalreturndetail table; saving or removing it saves or
 * removes them.
 */
@Entity
@Table(name = "withdrawalreturn")
@NamedQueries(@NamedQuery(name = "Withdrawalreturn.findAll", query = "SELECT w FROM Withdrawalreturn w"))
public class Withdrawalreturn extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ReturnNo", nullable = false, length = 45)
    private String returnNo;
    /**
     * Validation messages label the customer as Project; the join is mandatory.
     */
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    /**
     * TemporalType.DATE keeps only the date part of the return date and drops any time of day.
     */
    @Basic(optional = false)
    @Column(name = "ReturnDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date returnDate;
    @Column(name = "CounterNo", length = 45)
    private String counterNo;
    @Column(name = "Remarks", length = 255)
    private String remarks;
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
     * The detail row's returnNo field owns this relation, so a line is linked in the database only
     * when its returnNo is set to this return. Cascade ALL persists, merges and removes the lines
     * along with the return.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "returnNo")
    private List<Withdrawalreturndetail> withdrawalreturndetailList;

    public Withdrawalreturn() {
        create();
        // A non-null empty list lets getSaveError call isEmpty safely and lets callers add lines
        // without a null check.
        withdrawalreturndetailList = new ArrayList<Withdrawalreturndetail>();
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        String oldReturnNo = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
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

    public Date getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Date returnDate) {
        Date oldReturnDate = this.returnDate;
        this.returnDate = returnDate;
        changeSupport.firePropertyChange("returnDate", oldReturnDate, returnDate);
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    /**
     * Returns the field's own list, so adding or removing through it changes this return's lines;
     * this is the only way to change them, as there is no setter.
     */
    public List<Withdrawalreturndetail> getWithdrawalreturndetailList() {
        return withdrawalreturndetailList;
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
        int hash = 0;
        // The hash comes from the return number only, matching equals; a return without a number
        // hashes to 0.
        hash += (returnNo != null ? returnNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawalreturn)) {
            return false;
        }
        Withdrawalreturn other = (Withdrawalreturn) object;
        // Returns are equal when their numbers are equal. Two new returns with null numbers also
        // count as equal, because neither branch fires.
        if ((this.returnNo == null && other.returnNo != null) || (this.returnNo != null && !this.returnNo.equals(other.returnNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the return number, which is null until it is assigned.
        return returnNo;
    }

    @Override
    public Object getPrimarykey() {
        return returnNo;
    }

    // The number is not checked: it is assigned after validation, when a new return is saved.
    @Override
    public String getSaveError() {
        // Header fields are checked before the line list, so a return with no customer and no
        // lines reports only the Project message.
        if (customerCode == null) {
            return msgValueRequired("Project");
        } else if (siteCode == null) {
            return msgValueRequired("Site");
        } else if (returnDate == null) {
            return msgValueRequired("Return Date");
        } else if (withdrawalreturndetailList.isEmpty()) {
            return msgValueRequired("Item");
        }
        // Lines are checked in list order and the first null or zero quantity ends validation. For
        // example, quantities 3, 0, null report the zero message because of the second line.
        for (Withdrawalreturndetail detail : withdrawalreturndetailList) {
            // The null test comes first, so unboxing never meets a null. Comparing the unboxed
            // value with 0 treats both 0.0 and -0.0 as zero.
            if (detail.getQuantity() == null || detail.getQuantity() == 0) {
                return msgValueCannotBeZero("Quantity");
            }
        }
        return msgNoError();
    }
}
