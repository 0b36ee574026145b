/*
 * Maps one row of the site table to an object whose setters each fire a property change through
 * changeSupport, so listeners hear every edit with its old and new value. A new instance calls the
 * inherited create() and then seeds the status and both copy counts, while the key siteCode stays
 * null until a caller sets it. equals and hashCode rest only on siteCode, toString shows siteName,
 * and getSaveError names the first of code, name or area that is still null before a save.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Site (warehouse or project site), keyed by siteCode. It belongs to an area and carries the
 * company heading and copy counts used on printed forms.
 */
@Entity
@Table(name = "site")
@NamedQueries(@NamedQuery(name = "Site.findAll", query = "SELECT s FROM Site s"))
public class Site extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "SiteCode", nullable = false, length = 45)
    private String siteCode;
    @Column(name = "SiteName", length = 100)
    private String siteName;
    /**
     * Holds the whole Area entity, joined through the AreaCode column, so reading it gives the
     * object and not the code string.
     */
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    @Column(name = "CompanyName", length = 100)
    private String companyName;
    @Column(name = "Address1", length = 255)
    private String address1;
    @Column(name = "Address2", length = 255)
    private String address2;
    @Column(name = "TelephoneNo", length = 45)
    private String telephoneNo;
    /**
     * ReturnCopy and CounterCopy are not-null columns held as Short, so a null here breaks the
     * insert. The constructor starts both at 0, which meets that rule for a new row.
     */
    @Basic(optional = false)
    @Column(name = "ReturnCopy", nullable = false)
    private Short returnCopy;
    @Basic(optional = false)
    @Column(name = "CounterCopy", nullable = false)
    private Short counterCopy;
    /**
     * Primitive char, so it can never be null; a new site starts at 'A'.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    /**
     * CreatedID and CreatedDate are required columns, while UpdatedID and UpdatedDate may stay
     * null on a row that has never been edited.
     */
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
     * create() runs first and the three assignments follow, so these values replace anything
     * create() may have put in the same fields.
     */
    public Site() {
        create();
        status = 'A';
        returnCopy = 0;
        counterCopy = 0;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        // The old value is read before the assignment so the event carries both values; reading it
        // afterwards would report the new value twice.
        String oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        String oldSiteName = this.siteName;
        this.siteName = siteName;
        changeSupport.firePropertyChange("siteName", oldSiteName, siteName);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        // The event carries the Area objects themselves, not their codes.
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        String oldCompanyName = this.companyName;
        this.companyName = companyName;
        changeSupport.firePropertyChange("companyName", oldCompanyName, companyName);
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        String oldAddress1 = this.address1;
        this.address1 = address1;
        changeSupport.firePropertyChange("address1", oldAddress1, address1);
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        String oldAddress2 = this.address2;
        this.address2 = address2;
        changeSupport.firePropertyChange("address2", oldAddress2, address2);
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        String oldTelephoneNo = this.telephoneNo;
        this.telephoneNo = telephoneNo;
        changeSupport.firePropertyChange("telephoneNo", oldTelephoneNo, telephoneNo);
    }

    public Short getReturnCopy() {
        return returnCopy;
    }

    /**
     * Accepts null, even though the mapped column is not nullable; only the constructor's 0 guards
     * a new row.
     */
    public void setReturnCopy(Short returnCopy) {
        Short oldReturnCopy = this.returnCopy;
        this.returnCopy = returnCopy;
        changeSupport.firePropertyChange("returnCopy", oldReturnCopy, returnCopy);
    }

    public Short getCounterCopy() {
        return counterCopy;
    }

    public void setCounterCopy(Short counterCopy) {
        Short oldCounterCopy = this.counterCopy;
        this.counterCopy = counterCopy;
        changeSupport.firePropertyChange("counterCopy", oldCounterCopy, counterCopy);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    /**
     * These accessors override declarations in BaseEntity, which lets code that holds only a
     * BaseEntity read and write this entity's audit columns.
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
        // Built only from siteCode: it is 0 while the code is null and the String hash otherwise.
        // Changing siteCode while the object sits in a hash set or serves as a map key leaves it
        // under the old hash.
        int hash = 0;
        hash += (siteCode != null ? siteCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Site)) {
            return false;
        }
        Site other = (Site) object;
        // Two null codes count as equal, so two unsaved sites compare equal, and a null code never
        // equals a set one. Because the test is instanceof, a subclass instance with the same code
        // is also equal.
        if ((this.siteCode == null && other.siteCode != null) || (this.siteCode != null && !this.siteCode.equals(other.siteCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The display text is the name, so this returns null until siteName is set.
        return siteName;
    }

    @Override
    public Object getPrimarykey() {
        // Gives the key as a plain Object for code that handles any BaseEntity.
        return siteCode;
    }

    @Override
    public String getSaveError() {
        // The checks run in order and only the first missing value is reported: with code and area
        // both null, the message names Code alone. Only null is tested, so an empty string passes.
        if (siteCode == null) {
            return msgValueRequired("Code");
        } else if (siteName == null) {
            return msgValueRequired("Name");
        } else if (areaCode == null) {
            return msgValueRequired("Area");
        }
        return msgNoError();
    }
}
