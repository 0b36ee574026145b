/*
 * Persists an area row keyed by its code, holding the area name, customer details (address, TIN,
 * contact person and phone number), a one-character status and created/updated audit fields.
 * Setters store the value and fire a named property change through the inherited change support,
 * so listeners see each edit with its old value. Equality and hashing use only the area code,
 * which is also what getPrimarykey returns. getSaveError checks the required fields in a fixed
 * order before reporting success.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * JPA Entity class
 */
@Entity
@Table(name = "area")
@NamedQueries(@NamedQuery(name = "Area.findAll", query = "SELECT a FROM Area a"))
public class Area extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "AreaCode", nullable = false, length = 45)
    private String areaCode;
    @Basic(optional = false)
    @Column(name = "AreaName", nullable = false, length = 45)
    private String areaName;
    @Basic(optional = false)
    @Column(name = "CustomerName", length = 100)
    private String customerName;
    @Basic(optional = false)
    @Column(name = "Address", length = 225)
    private String address;
    @Basic(optional = false)
    @Column(name = "Tin", length = 45)
    private String tin;
    @Basic(optional = false)
    @Column(name = "ContactPerson", length = 100)
    private String contactPerson;
    @Basic(optional = false)
    @Column(name = "PhoneNo", length = 45)
    private String phoneNo;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)    
    private char status;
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

    //Constructor
    public Area() {
        // Stamps the creation audit fields from the logged-in user, if any, before the status
        // default is set.
        create();
        status = 'A'; //Sets default status to A
    }

    /**
     * Sets only the key. There is no audit stamping, no status default, and no property change
     * event.
     */
    public Area(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Assigns fields directly, so no change events fire, and the customer, address, TIN, contact
     * and phone fields stay null.
     */
    public Area(String areaCode, String areaName, char status, String createdID, Date createdDate) {
        this.areaCode = areaCode;
        this.areaName = areaName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        String oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        // Changing the code also changes hashCode and equals, so an Area already held in a hash
        // set or used as a map key should not be re-keyed in place.
        changeSupport.firePropertyChange("areaCode", oldAreaCode, this.areaCode);
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        String oldAreaName = this.areaName;
        this.areaName = areaName;
        changeSupport.firePropertyChange("areaName", oldAreaName, this.areaName);
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        String oldCustomerName = this.customerName;
        this.customerName = customerName;
        changeSupport.firePropertyChange("customerName", oldCustomerName, this.customerName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, this.address);
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        String oldTin = this.tin;
        this.tin = tin;
        changeSupport.firePropertyChange("tin", oldTin, this.tin);
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        String oldcontactPerson = this.contactPerson;
        this.contactPerson = contactPerson;
        changeSupport.firePropertyChange("contactPerson", oldcontactPerson, this.contactPerson);
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        String oldPhoneNo = this.phoneNo;
        this.phoneNo = phoneNo;
        changeSupport.firePropertyChange("phoneNo", oldPhoneNo, this.phoneNo);
    }
    
    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // Passes the parameter, which equals this.status after the assignment. Equal old and new
        // values fire no event.
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, this.createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, this.createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, this.updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, this.updatedDate);
    }

    @Override
    public int hashCode() {
        // The hash is the code's hash, or 0 with a null code, which stays consistent with equals
        // below.
        int hash = 0;
        hash += (areaCode != null ? areaCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Area)) {
            // This branch is also reached for null, since instanceof is false for null.
            return false;
        }
        Area other = (Area) object;
        // A null code on both sides counts as equal: for two Areas with null codes neither
        // condition holds and the method returns true. Otherwise the codes must match by
        // String.equals, so "N1" and "n1" differ.
        if ((this.areaCode == null && other.areaCode != null) || (this.areaCode != null && !this.areaCode.equals(other.areaCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the code and the name, for example "N1 - North". A missing name appears as the
        // text null.
        return areaCode + " - " + areaName;
    }

    //Returns the primary key
    @Override
    public Object getPrimarykey() {
        return areaCode;
    }

    //Returns the validation error message, or the no-error message if valid
    @Override
    public String getSaveError() {
        // Checks run code, then customer, then area name, so only the first missing field is
        // reported. Empty strings pass, since only null is tested, and address, TIN, contact and
        // phone are never checked.
        if (areaCode == null) {
            return msgValueRequired("Code");
        } else if (customerName == null) {
            return msgValueRequired("Customer");
        } else if (areaName == null) {
            return msgValueRequired("Area");
        }        

        return msgNoError();
    }
}
