/*
 * JPA entity holding one access code, which is its key, its only field and its display text;
 * equality and hashing use that code alone.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * An access code, such as "Item - View" or "Purchase Order - Approve". Groups are given codes
 * through Usergroupaccess rows.
 */
@Entity
@Table(name = "access")
@NamedQueries(@NamedQuery(name = "Access.findAll", query = "SELECT a FROM Access a"))
public class Access implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "AccessCode", nullable = false, length = 100)
    private String accessCode;

    public Access() {
    }

    public Access(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    @Override
    public int hashCode() {
        // A null code hashes to 0, consistent with equals treating two null codes as equal.
        int hash = 0;
        hash += (accessCode != null ? accessCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test also rejects null; any two instances with the same code compare
        // equal, whether saved or not.
        if (!(object instanceof Access)) {
            return false;
        }
        Access other = (Access) object;
        if ((this.accessCode == null && other.accessCode != null) || (this.accessCode != null && !this.accessCode.equals(other.accessCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the bare code, so lists show it exactly as stored.
        return accessCode;
    }
}
