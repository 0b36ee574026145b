-- What a first start needs: the system row, one access group holding every right the program checks,
-- and one administrator (user admin, password admin123, stored as its BCrypt hash).
INSERT INTO system (ID, Version, Year) VALUES (1, '1.30', 2000);

INSERT INTO usergroup (GroupCode, GroupDesc, Status, CreatedID, CreatedDate) VALUES ('ADMIN', 'Administrators', 'A', 'admin', NOW());

INSERT INTO user (UserCode, Password, FirstName, LastName, GroupCode, Status, CreatedID, CreatedDate)
VALUES ('admin', '$2a$10$SoQab5A5O93y69G3D01bKedjbUnRJkeIFDvs.vjHpIX7Q1eKKZyWe', 'System', 'Administrator', 'ADMIN', 'A', 'admin', NOW());

-- "<menu text> - View" for each menu item, and "<form title> - <action>" for the rights the forms check.
INSERT INTO access (AccessCode)
SELECT CONCAT(m.Title, ' - ', r.Action) FROM
(SELECT 'Item' Title UNION ALL SELECT 'Item Group' UNION ALL SELECT 'Unit of Measure' UNION ALL SELECT 'Discount'
 UNION ALL SELECT 'Supplier' UNION ALL SELECT 'Customer' UNION ALL SELECT 'Project' UNION ALL SELECT 'Site'
 UNION ALL SELECT 'Bank' UNION ALL SELECT 'Shipper' UNION ALL SELECT 'Terms' UNION ALL SELECT 'User Account'
 UNION ALL SELECT 'Access Group' UNION ALL SELECT 'Series' UNION ALL SELECT 'Adjustment Type' UNION ALL SELECT 'Division'
 UNION ALL SELECT 'Bill of Quantities' UNION ALL SELECT 'Project Accomplishment' UNION ALL SELECT 'Purchase Request'
 UNION ALL SELECT 'Purchase Order' UNION ALL SELECT 'Receiving Report' UNION ALL SELECT 'Return To Supplier'
 UNION ALL SELECT 'Request Monitoring' UNION ALL SELECT 'Receiving' UNION ALL SELECT 'Supplier Transactions'
 UNION ALL SELECT 'Withdrawal' UNION ALL SELECT 'Return' UNION ALL SELECT 'Transfer' UNION ALL SELECT 'Inventory Adjustment'
 UNION ALL SELECT 'Inventory' UNION ALL SELECT 'Withdrawal Report' UNION ALL SELECT 'Expenses' UNION ALL SELECT 'Payable'
 UNION ALL SELECT 'Receivable' UNION ALL SELECT 'Expense By Project' UNION ALL SELECT 'Total Expenses' UNION ALL SELECT 'Cash Flow') m
CROSS JOIN
(SELECT 'View' Action UNION ALL SELECT 'Add' UNION ALL SELECT 'Edit' UNION ALL SELECT 'Edit Approved'
 UNION ALL SELECT 'Approve' UNION ALL SELECT 'Print' UNION ALL SELECT 'Delete') r;

INSERT INTO usergroupaccess (GroupCode, AccessCode, Status) SELECT 'ADMIN', AccessCode, 'A' FROM access;

-- Receiving, return-to-supplier and expense document types and the series that number them: a
-- receiving report is numbered RR000001 and so prints as a receiving report, returns and expenses
-- are not of the RR series.
INSERT INTO series (SeriesCode, SeriesDesc, LastSeries, CreatedID, CreatedDate) VALUES
 ('RR', 'Receiving Report', 0, 'admin', NOW()),
 ('RT', 'Return To Supplier', 0, 'admin', NOW()),
 ('EX', 'Expenses', 0, 'admin', NOW());
INSERT INTO transactiontype (TypeCode, TypeDesc, SeriesCode, Receiving, Withdrawal, Status, CreatedID, CreatedDate) VALUES
 ('RR', 'Receiving Report', 'RR', 1, 0, 'A', 'admin', NOW()),
 ('RETURN', 'Return To Supplier', 'RT', 0, 0, 'A', 'admin', NOW()),
 ('EXPENSE', 'Expenses', 'EX', 0, 0, 'A', 'admin', NOW());

-- Withdrawals are numbered by the series of their type (DR000001 for WITHDRAWAL); returns,
-- transfers and inventory adjustments by their own series. An adjustment is kept as a receiving
-- of type ADJUSTMENT from the supplier ADJUSTMENT, which is inactive so no lookup offers it.
INSERT INTO series (SeriesCode, SeriesDesc, LastSeries, CreatedID, CreatedDate) VALUES
 ('DR', 'Delivery Receipt', 0, 'admin', NOW()),
 ('WR', 'Return', 0, 'admin', NOW()),
 ('TR', 'Transfer', 0, 'admin', NOW()),
 ('AJ', 'Inventory Adjustment', 0, 'admin', NOW());
INSERT INTO transactiontype (TypeCode, TypeDesc, SeriesCode, Receiving, Withdrawal, Status, CreatedID, CreatedDate) VALUES
 ('WITHDRAWAL', 'Withdrawal', 'DR', 0, 1, 'A', 'admin', NOW()),
 ('ADJUSTMENT', 'Inventory Adjustment', 'AJ', 0, 0, 'A', 'admin', NOW());

INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES ('ADJUSTMENT', 'Inventory Adjustment', 'I', 'admin', NOW());

-- The item group of the discounts: the Discount menu lists and adds the items of this group.
INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, Status, CreatedID, CreatedDate) VALUES ('DISCOUNT', 'Discount', 0, 'A', 'admin', NOW());
