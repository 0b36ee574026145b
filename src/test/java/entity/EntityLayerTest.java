/*
 * Exercises the JPA entities against a test database reset with its master rows. One test saves a
 * purchase order header with its lines; the others check getSaveError on purchase orders,
 * requests, users and payments. getSaveError returns the first missing or bad value as a message,
 * or "OK" when nothing is wrong. All tests share one static EntityManager, opened once in
 * database() after admin is set as the logged-in user.
 */
package entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import common.LoginInfo;

import java.util.Date;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.TestDatabase;

class EntityLayerTest {

    /**
     * Shared by every test and by line(); set once in database() before any test runs.
     */
    static EntityManager em;

    @BeforeAll
    static void database() {
        TestDatabase.resetWithMasters();
        em = TestDatabase.entityManager();
        LoginInfo.setUser(em.find(User.class, "admin"), em);
    }

    /**
     * Builds a line for an item code with its quantity and price and links it both ways to the
     * header. The item must exist in the masters, since find returns null for an unknown key.
     */
    static Purchasing line(Purchasingsummary po, String item, double quantity, double price) {
        Purchasing line = new Purchasing();
        line.setPurchasingNo(po);
        line.setItemCode(em.find(Item.class, item));
        line.setOrderQuantity(quantity);
        line.setPrice(price);
        // The line is added to the header's list, so getSaveError sees it and persisting the
        // header also saves it, as the row count below shows.
        po.getPurchasingList().add(line);
        return line;
    }

    @Test
    void savingAHeaderSavesItsLinesAndTheTotalsReadBack() {
        em.getTransaction().begin();
        Purchasingsummary po = new Purchasingsummary();
        po.setPurchasingNo("PO-T1");
        po.setSupplierCode(em.find(Supplier.class, "SUP1"));
        po.setSiteCode(em.find(Site.class, "S1"));
        po.setPurchasingDate(new Date());
        line(po, "I1", 2, 100);
        line(po, "I2", 3, 250);
        assertEquals("OK", po.getSaveError());
        em.persist(po);
        em.getTransaction().commit();

        // Clears the shared cache and reads through a fresh EntityManager, so the header and its
        // totals come from the database and not from the objects just persisted.
        em.getEntityManagerFactory().getCache().evictAll();
        Purchasingsummary read = TestDatabase.entityManager().find(Purchasingsummary.class, "PO-T1");
        assertEquals(2, read.getNumberOfItems());
        // The total is 2 x 100 + 3 x 250 = 200 + 750 = 950.
        assertEquals(950.0, read.getTotalAmount());
        // The order reads back with status 'N', although the test never sets a status.
        assertEquals('N', read.getStatus());
        assertEquals(2L, TestDatabase.value("SELECT COUNT(*) FROM purchasing WHERE PurchasingNo = ?", "PO-T1"));
    }

    @Test
    void aPurchaseOrderIsRefusedWithTheFirstMissingValueThenItsLines() {
        Purchasingsummary po = new Purchasingsummary();
        assertEquals("Value required for Site", po.getSaveError());
        po.setSiteCode(em.find(Site.class, "S1"));
        assertEquals("Value required for Supplier", po.getSaveError());
        po.setSupplierCode(em.find(Supplier.class, "SUP1"));
        assertEquals("Value required for PO Date", po.getSaveError());
        po.setPurchasingDate(new Date());
        assertEquals("Value required for Item", po.getSaveError());
        line(po, "I1", 1, 10);
        // A zero quantity on the second line is reported with its 1-based row number, "row # 2".
        line(po, "I2", 0, 10);
        assertEquals("Detail row # 2: Value for Order Qty cannot be zero", po.getSaveError());
        // The line is reached through the header's list, which holds the same object that line()
        // added.
        po.getPurchasingList().get(1).setOrderQuantity(-1.0);
        assertEquals("Detail row # 2: Value for Order Qty cannot be negative", po.getSaveError());
    }

    @Test
    void aRequestNeedsAProjectADateAndLinesWithAQuantity() {
        Requestsummary request = new Requestsummary();
        assertEquals("Value required for Project", request.getSaveError());
        request.setCustomerCode(em.find(Customer.class, "P1"));
        assertEquals("Value required for Request Date", request.getSaveError());
        request.setRequestDate(new Date());
        Request line = new Request();
        line.setItemCode(em.find(Item.class, "I1"));
        line.setQuantity(0.0);
        request.getRequestList().add(line);
        assertEquals("Detail row # 1: Value for Quantity cannot be zero", request.getSaveError());
        line.setQuantity(4.0);
        assertEquals("OK", request.getSaveError());
    }

    @Test
    void aUserNeedsAPasswordOfSixCharactersAndAGroup() {
        User user = new User();
        assertEquals("Value required for Code", user.getSaveError());
        user.setUserCode("clerk");
        // Five characters fail the length check, which comes before the group check.
        user.setPassword("12345");
        assertEquals("Password must be at least 6 characters long", user.getSaveError());
        user.setPassword("123456");
        assertEquals("Value required for Group", user.getSaveError());
    }

    @Test
    void aPaymentNeedsASupplierOrAProject() {
        Paymentsummary payment = new Paymentsummary();
        // Either a supplier or a project meets this check; setting the project moves the error on
        // to the date.
        assertEquals("Value required for Supplier or Project", payment.getSaveError());
        payment.setCustomerCode(em.find(Customer.class, "P1"));
        assertEquals("Value required for Payment Date", payment.getSaveError());
    }
}
