/*
 * Maps a purchase request header to the requestsummary table and holds its lines as Request rows
 * that link back through their own requestNo. Each setter except setRequestList stores the value
 * and reports the property name, old value and new value to changeSupport. Identity, hashing,
 * toString and the primary key all come from requestNo. getSaveError checks the project and the
 * request date, then passes the line list to the inherited list check and returns whatever that
 * reports.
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
 * Purchase request header for a project (customerCode). Only approved requests ('A') can be
 * ordered. The request owns its lines: saving or removing it saves or removes them.
 */
@Entity
@Table(name = "requestsummary")
@NamedQueries(@NamedQuery(name = "Requestsummary.findAll", query = "SELECT r FROM Requestsummary r"))
public class Requestsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A string key of up to 45 characters. equals and hashCode depend on it, so it should not
     * change while the request sits in a hash-based collection.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "RequestNo", nullable = false, length = 45)
    private String requestNo;
    /**
     * Required both by the mapping and by getSaveError, where a missing value is reported as
     * Project.
     */
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerCode;
    /**
     * Stored as a DATE, so any time of day is dropped.
     */
    @Basic(optional = false)
    @Column(name = "RequestDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date requestDate;
    /**
     * Optional and not validated: it may stay empty, and nothing checks it against requestDate.
     */
    @Column(name = "DateNeeded")
    @Temporal(TemporalType.DATE)
    private Date dateNeeded;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    /**
     * A primitive char with no null state; the constructor starts it at 'N'.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    /**
     * The approval fields are nullable and stay empty until set; no code here fills them when
     * status changes.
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
     * This is the inverse side of the link: a Request joins only through its own requestNo, so a
     * line added to this list must also point back here. CascadeType.ALL carries persist, merge,
     * remove and refresh to every line.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "requestNo")
    private List<Request> requestList;

    // A new request starts as 'N' (new), to be approved before it can be ordered.
    public Requestsummary() {
        create();
        status = 'N';
        // The list starts empty rather than null, so lines can be added to a new request right
        // away.
        requestList = new ArrayList<Request>();
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        String oldRequestNo = this.requestNo;
        this.requestNo = requestNo;
        changeSupport.firePropertyChange("requestNo", oldRequestNo, requestNo);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(Date requestDate) {
        Date oldRequestDate = this.requestDate;
        this.requestDate = requestDate;
        changeSupport.firePropertyChange("requestDate", oldRequestDate, requestDate);
    }

    public Date getDateNeeded() {
        return dateNeeded;
    }

    public void setDateNeeded(Date dateNeeded) {
        Date oldDateNeeded = this.dateNeeded;
        this.dateNeeded = dateNeeded;
        changeSupport.firePropertyChange("dateNeeded", oldDateNeeded, dateNeeded);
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

    public List<Request> getRequestList() {
        return requestList;
    }

    /**
     * Replaces the list with no change event. The list given here is the one cascades act on
     * afterwards.
     */
    public void setRequestList(List<Request> requestList) {
        this.requestList = requestList;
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
     * Gives 0 while requestNo is null and the string's hash otherwise, in step with equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (requestNo != null ? requestNo.hashCode() : 0);
        return hash;
    }

    /**
     * Equal when the request numbers match. Two requests that both lack a number count as equal,
     * so unsaved requests are not told apart.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Requestsummary)) {
            return false;
        }
        Requestsummary other = (Requestsummary) object;
        if ((this.requestNo == null && other.requestNo != null) || (this.requestNo != null && !this.requestNo.equals(other.requestNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the request number, which is null until one is assigned.
        return requestNo;
    }

    @Override
    public Object getPrimarykey() {
        return requestNo;
    }

    // The number is not checked: it is assigned after validation, when a new request is saved.
    @Override
    public String getSaveError() {
        // Stops at the first missing value, so a request lacking both project and date reports
        // only Project.
        if (customerCode == null) {
            return msgValueRequired("Project");
        } else if (requestDate == null) {
            return msgValueRequired("Request Date");
        }
        // Reached only when both header checks pass; the inherited list overload decides the
        // result for the lines.
        return getSaveError(requestList);
    }
}
