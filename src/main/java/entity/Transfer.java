/*
 * Maps one line of a transfer, joining a Transfersummary and an Item with a quantity. It does not
 * extend BaseEntity, so its setters fire no property-change events.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Line of a transfer: the quantity of one item moved.
 */
@Entity
@Table(name = "transfer")
public class Transfer implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The database assigns the id on insert (IDENTITY), so it stays null until the row is saved,
     * and no setter exists.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id;
    /**
     * This field owns the link to the header, since Transfersummary maps its list with mappedBy
     * "transferNo". A line added to that list must also get this value, or the TransferNo column
     * cannot be written.
     */
    @JoinColumn(name = "TransferNo", referencedColumnName = "TransferNo", nullable = false)
    @ManyToOne(optional = false)
    private Transfersummary transferNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    /**
     * Java allows null here though the column does not; Transfersummary.getSaveError rejects a
     * null or zero quantity before a save.
     */
    @Column(name = "Quantity", nullable = false)
    private Double quantity;

    public Integer getId() {
        return id;
    }

    public Transfersummary getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(Transfersummary transferNo) {
        this.transferNo = transferNo;
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        this.itemCode = itemCode;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }
}
