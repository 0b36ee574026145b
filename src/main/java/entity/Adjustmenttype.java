/*
 * Persists an adjustment type row keyed by its code, with a description, a one-character status,
 * and audit fields for who created or last changed it and when. Each setter stores the value and
 * then fires a property change through the change support inherited from BaseEntity. Bound views
 * and the listener from addUpdateListener learn of edits that way. A new instance takes its
 * created audit values from the logged-in user and starts with status 'A', and getSaveError
 * reports a missing code.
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
@Table(name = "adjustmenttype")
@NamedQueries(@NamedQuery(name = "Adjustmenttype.findAll", query = "SELECT a FROM Adjustmenttype a"))
public class Adjustmenttype extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "TypeCode", nullable = false)
    private String typeCode;
    @Basic(optional = false)
    @Column(name = "TypeDescription")
    private String typeDesc;
    @Basic(optional = false)
    @Column(name = "Status")
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    //Constructor
    public Adjustmenttype() {
        // The inherited change support is already built when this body runs, so create() can call
        // the audit setters. With no logged-in user, the created fields stay null.
        this.create();
        // Assigning the field directly fires no property change event.
        this.status = 'A'; //Sets default status to A
    }
    
    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        String oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        // PropertyChangeSupport fires nothing when the old and new values are equal and non-null,
        // so setting the same code twice notifies listeners once.
        changeSupport.firePropertyChange("typeCode", oldTypeCode, this.typeCode);
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        String oldTypeDesc = this.typeDesc;
        this.typeDesc = typeDesc;
        changeSupport.firePropertyChange("typeDesc", oldTypeDesc, this.typeDesc);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The chars autobox to Character for the event, and an unchanged status fires no event.
        changeSupport.firePropertyChange("status", oldStatus, this.status);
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
    public String toString() {
        // String conversion shows only the description, and yields null until one is set.
        return typeDesc;
    }

    //Returns the primary key
    @Override
    public Object getPrimarykey() {
        return typeCode;
    }

    //Returns the validation error message, or the no-error message if valid
    @Override
    public String getSaveError() {
        // Only null is rejected; an empty code string passes.
        if (typeCode == null) {
            return msgValueRequired("Code");
        }
        return msgNoError();
    }
}
