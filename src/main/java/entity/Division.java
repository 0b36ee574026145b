/*
 * JPA entity for a division row keyed by division code, with a name, a one-letter status and
 * stamps for creation and last update. Setters keep the old value, assign the new one and fire a
 * property change named after the field through the inherited changeSupport, which bound forms
 * rely on. Construction runs the inherited create() and then sets status A. getSaveError names the
 * first required value that is still null.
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
 * Division master, keyed by divisionCode; estimate lines are grouped by division.
 */
@Entity
@Table(name = "division")
@NamedQueries(@NamedQuery(name = "Division.findAll", query = "SELECT d FROM Division d"))
public class Division extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "DivisionCode", nullable = false, length = 45)
    private String divisionCode;
    @Column(name = "DivisionName", length = 100)
    private String divisionName;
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

    public Division() {
        // Status is assigned after create(), so every new division starts as A.
        create();
        status = 'A';
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        // Read before assignment so the event carries the previous code as well as the new one.
        String oldDivisionCode = this.divisionCode;
        this.divisionCode = divisionCode;
        changeSupport.firePropertyChange("divisionCode", oldDivisionCode, divisionCode);
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        String oldDivisionName = this.divisionName;
        this.divisionName = divisionName;
        changeSupport.firePropertyChange("divisionName", oldDivisionName, divisionName);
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
     * These overrides of BaseEntity's audit accessors let shared code read and set the stamps
     * through the base type.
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
        // Hashing and equality use only the division code; changing it while the division sits in
        // a hash-based collection makes it unreachable there.
        int hash = 0;
        hash += (divisionCode != null ? divisionCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Division)) {
            return false;
        }
        Division other = (Division) object;
        // Null codes compare equal to each other, so two unsaved divisions without codes count as
        // the same.
        if ((this.divisionCode == null && other.divisionCode != null) || (this.divisionCode != null && !this.divisionCode.equals(other.divisionCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shown by its name, which is null until set.
        return divisionName;
    }

    @Override
    public Object getPrimarykey() {
        return divisionCode;
    }

    @Override
    public String getSaveError() {
        // Checks run code first, then name; only null fails, so empty text passes, and a division
        // missing both reports only Code.
        if (divisionCode == null) {
            return msgValueRequired("Code");
        } else if (divisionName == null) {
            return msgValueRequired("Division Name");
        }
        return msgNoError();
    }
}
