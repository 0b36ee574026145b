-- Masters most tests start from: a customer (area) with two sites, a supplier, terms, a project,
-- an inventory item group with two items, and a non-inventory (expense) group with one item.
INSERT INTO area (AreaCode, AreaName, CustomerName, Status, CreatedID, CreatedDate) VALUES ('CEB', 'Cebu', 'Acme Builders', 'A', 'admin', NOW());
INSERT INTO site (SiteCode, SiteName, AreaCode, CompanyName, Address1, ReturnCopy, CounterCopy, Status, CreatedID, CreatedDate) VALUES
 ('S1', 'Main Yard', 'CEB', 'Acme Builders', 'Cebu City', 1, 1, 'A', 'admin', NOW()),
 ('S2', 'North Yard', 'CEB', 'Acme Builders', 'Mandaue', 1, 1, 'A', 'admin', NOW());
INSERT INTO supplier (SupplierCode, SupplierName, Address, VatNo, WithHoldingTax, Status, CreatedID, CreatedDate) VALUES
 ('SUP1', 'Steel Supply Co', 'Cebu', 0, 0, 'A', 'admin', NOW());
INSERT INTO terms (TermCode, TermDesc, Status, CreatedID, CreatedDate) VALUES ('CASH', 'Cash', 'A', 'admin', NOW());
INSERT INTO customer (CustomerCode, CustomerName, Location, Agency, Type, PaidAmount, ParNo, AreaCode, Status, Sent, CreatedID, CreatedDate) VALUES
 ('P1', 'School Building', 'Cebu', 'DepEd', 'P', 0, 0, 'CEB', 'A', 0, 'admin', NOW());
INSERT INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('PC', 'pcs', 'A', 'admin', NOW());
INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, Category, Status, CreatedID, CreatedDate) VALUES
 ('MATERIALS', 'Materials', 1, 'Material Cost', 'A', 'admin', NOW()),
 ('SERVICES', 'Services', 0, 'Labor', 'A', 'admin', NOW());
INSERT INTO item (ItemCode, ItemDesc, ItemSpecs, ItemGroupCode, BuyUnit, UseUnit, Conversion, SellingPrice, Status, CreatedID, CreatedDate) VALUES
 ('I1', 'Rebar', '10mm', 'MATERIALS', 'PC', 'PC', 1, 100, 'A', 'admin', NOW()),
 ('I2', 'Cement', NULL, 'MATERIALS', 'PC', 'PC', 1, 250, 'A', 'admin', NOW()),
 ('E1', 'Trucking', NULL, 'SERVICES', 'PC', 'PC', 1, 500, 'A', 'admin', NOW());
