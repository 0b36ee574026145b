/*
 * Maps a row of the usergroupaccess table that links one Usergroup to one Access, with a status
 * that starts as 'A'. Unlike the other entities, it has no audit fields and no validation, and its
 * setters fire no change events. The database assigns the id on insert.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * One access code given to a group. Only rows with status 'A' grant the right (LoginInfo.setUser).
 */
@Entity
@Table(name = "usergroupaccess")
@NamedQueries(@NamedQuery(name = "Usergroupaccess.findAll", query = "SELECT u FROM Usergroupaccess u"))
public class Usergroupaccess implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * With IDENTITY generation the id is null until the row is inserted, and there is no setter
     * for it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ID", nullable = false)
    private Integer id;
    /**
     * This side holds the GroupCode join column, so setting it is what links the row to its group
     * in the database.
     */
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Usergroup groupCode;
    @JoinColumn(name = "AccessCode", referencedColumnName = "AccessCode", nullable = false)
    @ManyToOne(optional = false)
    private Access accessCode;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;

    public Usergroupaccess() {
        status = 'A';
    }

    public Integer getId() {
        return id;
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(Usergroup groupCode) {
        this.groupCode = groupCode;
    }

    public Access getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(Access accessCode) {
        this.accessCode = accessCode;
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        this.status = status;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Before insert the id is null, so unsaved rows hash to 0, and by equals any two unsaved
        // rows count as equal. The hash changes once the id is assigned.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Usergroupaccess)) {
            return false;
        }
        Usergroupaccess other = (Usergroupaccess) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }
}
