-- Tables of the program. Run on an empty database (db/create.sh does).
SET FOREIGN_KEY_CHECKS = 0;


CREATE TABLE system (
  ID TINYINT(1) NOT NULL,
  Version VARCHAR(10) NOT NULL,
  Year INT NOT NULL DEFAULT 0,
  PRIMARY KEY (ID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE access (
  AccessCode VARCHAR(100) NOT NULL,
  PRIMARY KEY (AccessCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE usergroup (
  GroupCode VARCHAR(45) NOT NULL,
  GroupDesc VARCHAR(100),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (GroupCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user (
  UserCode VARCHAR(15) NOT NULL,
  Password VARCHAR(100) NOT NULL,
  FirstName VARCHAR(45),
  LastName VARCHAR(45),
  GroupCode VARCHAR(45) NOT NULL,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (UserCode),
  FOREIGN KEY (GroupCode) REFERENCES usergroup (GroupCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE usergroupaccess (
  ID INT NOT NULL AUTO_INCREMENT,
  GroupCode VARCHAR(45) NOT NULL,
  AccessCode VARCHAR(100) NOT NULL,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  PRIMARY KEY (ID),
  UNIQUE (GroupCode, AccessCode),
  FOREIGN KEY (GroupCode) REFERENCES usergroup (GroupCode),
  FOREIGN KEY (AccessCode) REFERENCES access (AccessCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE area (
  AreaCode VARCHAR(45) NOT NULL,
  AreaName VARCHAR(45) NOT NULL,
  CustomerName VARCHAR(100),
  Address VARCHAR(225),
  Tin VARCHAR(45),
  ContactPerson VARCHAR(100),
  PhoneNo VARCHAR(45),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (AreaCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE site (
  SiteCode VARCHAR(45) NOT NULL,
  SiteName VARCHAR(100),
  AreaCode VARCHAR(45),
  CompanyName VARCHAR(100),
  Address1 VARCHAR(255),
  Address2 VARCHAR(255),
  TelephoneNo VARCHAR(45),
  ReturnCopy SMALLINT NOT NULL DEFAULT 0,
  CounterCopy SMALLINT NOT NULL DEFAULT 0,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SiteCode),
  FOREIGN KEY (AreaCode) REFERENCES area (AreaCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE image (
  SiteCode VARCHAR(45) NOT NULL,
  Image LONGBLOB NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SiteCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE adjustmenttype (
  TypeCode VARCHAR(45) NOT NULL,
  TypeDescription VARCHAR(100),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (TypeCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE series (
  SeriesCode VARCHAR(45) NOT NULL,
  SeriesDesc VARCHAR(100),
  LastSeries INT NOT NULL DEFAULT 0,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SeriesCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE transactiontype (
  TypeCode VARCHAR(45) NOT NULL,
  TypeDesc VARCHAR(100),
  SeriesCode VARCHAR(45),
  Receiving TINYINT(1) NOT NULL DEFAULT 0,
  Withdrawal TINYINT(1) NOT NULL DEFAULT 0,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (TypeCode),
  FOREIGN KEY (SeriesCode) REFERENCES series (SeriesCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE unitofmeasure (
  UnitOfMeasureCode VARCHAR(45) NOT NULL,
  UnitOfMeasureDesc VARCHAR(100),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (UnitOfMeasureCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE itemgroup (
  ItemGroupCode VARCHAR(45) NOT NULL,
  ItemGroupDesc VARCHAR(100),
  SeriesCode VARCHAR(45),
  Inventory TINYINT(1) NOT NULL DEFAULT 0,
  Category VARCHAR(45),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ItemGroupCode),
  FOREIGN KEY (SeriesCode) REFERENCES series (SeriesCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE item (
  ItemCode VARCHAR(45) NOT NULL,
  ItemDesc VARCHAR(100) NOT NULL,
  ItemSpecs VARCHAR(100),
  ItemGroupCode VARCHAR(45) NOT NULL,
  BuyUnit VARCHAR(45) NOT NULL,
  UseUnit VARCHAR(45) NOT NULL,
  Conversion FLOAT NOT NULL DEFAULT 1,
  SellingPrice DOUBLE,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ItemCode),
  FOREIGN KEY (ItemGroupCode) REFERENCES itemgroup (ItemGroupCode),
  FOREIGN KEY (BuyUnit) REFERENCES unitofmeasure (UnitOfMeasureCode),
  FOREIGN KEY (UseUnit) REFERENCES unitofmeasure (UnitOfMeasureCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE supplier (
  SupplierCode VARCHAR(45) NOT NULL,
  SupplierName VARCHAR(100),
  Address VARCHAR(255),
  ContactPerson VARCHAR(100),
  Position VARCHAR(100),
  PhoneNo VARCHAR(45),
  FaxNo VARCHAR(45),
  Tin VARCHAR(45),
  VatNo TINYINT(1) NOT NULL DEFAULT 0,
  WithHoldingTax DOUBLE,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SupplierCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE terms (
  TermCode VARCHAR(45) NOT NULL,
  TermDesc VARCHAR(100),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (TermCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE division (
  DivisionCode VARCHAR(45) NOT NULL,
  DivisionName VARCHAR(100),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (DivisionCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE salesman (
  SalesManCode VARCHAR(45) NOT NULL,
  SalesManName VARCHAR(100),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SalesManCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE shipper (
  ShipperCode VARCHAR(45) NOT NULL,
  ShipperName VARCHAR(100),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ShipperCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE Bank (
  BankCode VARCHAR(45) NOT NULL,
  BankName VARCHAR(100),
  Branch VARCHAR(100),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (BankCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE purchasingsummary (
  PurchasingNo VARCHAR(45) NOT NULL,
  SupplierCode VARCHAR(45) NOT NULL,
  SiteCode VARCHAR(45) NOT NULL,
  CustomerCode VARCHAR(45) NULL,
  TermCode VARCHAR(45) NULL,
  PurchasingDate DATE NOT NULL,
  Remarks VARCHAR(255) NULL,
  Pickup TINYINT(1) NOT NULL DEFAULT 0,
  ReviseCounter VARCHAR(10) NULL,
  Status CHAR(1) NOT NULL DEFAULT 'N',
  ApprovedBy VARCHAR(15) NULL,
  ApprovedDate DATETIME NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15) NULL,
  UpdatedDate DATETIME NULL,
  PRIMARY KEY (PurchasingNo),
  FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode),
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (TermCode) REFERENCES terms (TermCode),
  FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE requestsummary (
  RequestNo VARCHAR(45) NOT NULL,
  CustomerCode VARCHAR(45) NOT NULL,
  RequestDate DATE NOT NULL,
  DateNeeded DATE NULL,
  Remarks VARCHAR(255) NULL,
  Status CHAR(1) NOT NULL DEFAULT 'N',
  ApprovedBy VARCHAR(15) NULL,
  ApprovedDate DATETIME NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15) NULL,
  UpdatedDate DATETIME NULL,
  PRIMARY KEY (RequestNo),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE request (
  RequestID INT NOT NULL AUTO_INCREMENT,
  RequestNo VARCHAR(45) NOT NULL,
  ItemCode VARCHAR(45) NOT NULL,
  Quantity DOUBLE NOT NULL,
  Ordered DOUBLE NOT NULL DEFAULT 0,
  Status CHAR(1) NOT NULL DEFAULT 'N',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15) NULL,
  UpdatedDate DATETIME NULL,
  PRIMARY KEY (RequestID),
  FOREIGN KEY (RequestNo) REFERENCES requestsummary (RequestNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE purchasing (
  PurchasingID INT NOT NULL AUTO_INCREMENT,
  PurchasingNo VARCHAR(45) NOT NULL,
  ItemCode VARCHAR(45) NOT NULL,
  RequestID INT NULL,
  OrderQuantity DOUBLE NOT NULL,
  ReceivedQuantity DOUBLE NOT NULL DEFAULT 0,
  Price DOUBLE NOT NULL,
  POStatus CHAR(1) NOT NULL DEFAULT 'N',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15) NULL,
  UpdatedDate DATETIME NULL,
  PRIMARY KEY (PurchasingID),
  FOREIGN KEY (PurchasingNo) REFERENCES purchasingsummary (PurchasingNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode),
  FOREIGN KEY (RequestID) REFERENCES request (RequestID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE memo (
  MemoNo VARCHAR(45) NOT NULL,
  MemoDate DATE NULL,
  CounterNo VARCHAR(45) NULL,
  PRIMARY KEY (MemoNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE receivingsummary (
  ReceivingNo VARCHAR(45) NOT NULL,
  ReceiptNo VARCHAR(45) NULL,
  ActualReceivedDate DATE NOT NULL,
  SupplierCode VARCHAR(45) NOT NULL,
  SiteCode VARCHAR(45) NOT NULL,
  TypeCode VARCHAR(45) NULL,
  AdjustmentTypeCode VARCHAR(45) NULL,
  Remarks VARCHAR(255) NULL,
  Status CHAR(1) NOT NULL DEFAULT 'N',
  ApprovedBy VARCHAR(15) NULL,
  ApprovedDate DATETIME NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15) NULL,
  UpdatedDate DATETIME NULL,
  PRIMARY KEY (ReceivingNo),
  FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode),
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode),
  FOREIGN KEY (TypeCode) REFERENCES transactiontype (TypeCode),
  FOREIGN KEY (AdjustmentTypeCode) REFERENCES adjustmenttype (TypeCode),
  FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE receiving (
  ReceivingID INT NOT NULL AUTO_INCREMENT,
  ReceivingNo VARCHAR(45) NOT NULL,
  ItemCode VARCHAR(45) NOT NULL,
  PurchasingID INT NULL,
  CustomerCode VARCHAR(45) NULL,
  ReceivedQuantity DOUBLE NOT NULL,
  IssuedQuantity DOUBLE NOT NULL DEFAULT 0,
  Price DOUBLE NOT NULL,
  Percentage1 DOUBLE NOT NULL DEFAULT 0,
  Percentage2 DOUBLE NOT NULL DEFAULT 0,
  Percentage3 DOUBLE NOT NULL DEFAULT 0,
  Percentage4 DOUBLE NOT NULL DEFAULT 0,
  Percentage5 DOUBLE NOT NULL DEFAULT 0,
  Amount DOUBLE NOT NULL DEFAULT 0,
  PaidAmount DOUBLE NOT NULL DEFAULT 0,
  BatchNo VARCHAR(45) NULL,
  Memo VARCHAR(255) NULL,
  MemoNo VARCHAR(45) NULL,
  CurrentMileage DOUBLE NOT NULL DEFAULT 0,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15) NULL,
  UpdatedDate DATETIME NULL,
  PRIMARY KEY (ReceivingID),
  FOREIGN KEY (ReceivingNo) REFERENCES receivingsummary (ReceivingNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode),
  FOREIGN KEY (PurchasingID) REFERENCES purchasing (PurchasingID),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (MemoNo) REFERENCES memo (MemoNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE paymentsummary (
  PaymentNo VARCHAR(45) NOT NULL,
  PaymentDate DATE NOT NULL,
  DocumentNo VARCHAR(45) NULL,
  SupplierCode VARCHAR(45) NULL,
  CustomerCode VARCHAR(45) NULL,
  Remarks VARCHAR(255) NULL,
  Status CHAR(1) NOT NULL DEFAULT 'N',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15) NULL,
  UpdatedDate DATETIME NULL,
  PRIMARY KEY (PaymentNo),
  FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE payment (
  ID INT NOT NULL AUTO_INCREMENT,
  PaymentNo VARCHAR(45) NOT NULL,
  ReceivingNo VARCHAR(45) NULL,
  WithdrawalNo VARCHAR(45) NULL,
  PaidAmount DOUBLE NOT NULL DEFAULT 0,
  PRIMARY KEY (ID),
  FOREIGN KEY (PaymentNo) REFERENCES paymentsummary (PaymentNo),
  FOREIGN KEY (ReceivingNo) REFERENCES receivingsummary (ReceivingNo),
  FOREIGN KEY (WithdrawalNo) REFERENCES withdrawalsummary (WithdrawalNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE paymentdetails (
  ID INT NOT NULL AUTO_INCREMENT,
  PaymentNo VARCHAR(45) NOT NULL,
  PaymentType CHAR(1) NOT NULL,
  Amount DOUBLE NOT NULL DEFAULT 0,
  Status CHAR(1) NOT NULL DEFAULT 'N',
  PRIMARY KEY (ID),
  FOREIGN KEY (PaymentNo) REFERENCES paymentsummary (PaymentNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


CREATE TABLE customer (
  CustomerCode VARCHAR(45) NOT NULL,
  CustomerName VARCHAR(100) NOT NULL,
  Address VARCHAR(255),
  PhoneNo VARCHAR(255),
  Type CHAR(1) NOT NULL DEFAULT 'P',
  PaidAmount DOUBLE NOT NULL DEFAULT 0,
  Amount DOUBLE,
  Location VARCHAR(255),
  Agency VARCHAR(255),
  ParNo INT NOT NULL DEFAULT 0,
  AreaCode VARCHAR(45),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  Sent TINYINT(1) NOT NULL DEFAULT 0,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (CustomerCode),
  FOREIGN KEY (AreaCode) REFERENCES area (AreaCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE salesordersummary (
  SalesOrderNo VARCHAR(45) NOT NULL,
  CustomerCode VARCHAR(45) NOT NULL,
  SiteCode VARCHAR(45),
  ItemNo VARCHAR(45),
  DivisionCode VARCHAR(45),
  Remarks VARCHAR(255),
  WorkItem VARCHAR(255),
  WorkDesc VARCHAR(255),
  Unit VARCHAR(45),
  AssumedQuantity DOUBLE,
  MaterialUnitCost DOUBLE,
  LaborUnitCost DOUBLE,
  EquipmentUnitCost DOUBLE,
  UnitCost DOUBLE,
  OrderDate DATE NOT NULL,
  Status CHAR(1) NOT NULL DEFAULT 'N',
  ApprovedBy VARCHAR(15),
  ApprovedDate DATETIME,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SalesOrderNo),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode),
  FOREIGN KEY (DivisionCode) REFERENCES division (DivisionCode),
  FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE salesorder (
  SalesOrderID INT NOT NULL AUTO_INCREMENT,
  SalesOrderNo VARCHAR(45) NOT NULL,
  ItemCode VARCHAR(45) NOT NULL,
  OrderQuantity DOUBLE NOT NULL DEFAULT 0,
  OriginalQuantity DOUBLE,
  ReceivedQuantity DOUBLE NOT NULL DEFAULT 0,
  RequestQuantity DOUBLE NOT NULL DEFAULT 0,
  Days DOUBLE NOT NULL DEFAULT 1,
  OriginalDays DOUBLE,
  Price DOUBLE,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SalesOrderID),
  FOREIGN KEY (SalesOrderNo) REFERENCES salesordersummary (SalesOrderNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE withdrawalsummary (
  WithdrawalNo VARCHAR(45) NOT NULL,
  CustomerCode VARCHAR(45) NOT NULL,
  SiteCode VARCHAR(45) NOT NULL,
  TypeCode VARCHAR(45) NOT NULL,
  TermCode VARCHAR(45),
  DocumentNo VARCHAR(45),
  DocumentDate DATE NOT NULL,
  DeliveryDate DATE NOT NULL,
  CounterNo VARCHAR(45),
  Discount DOUBLE,
  Remarks VARCHAR(255),
  Status CHAR(1) NOT NULL DEFAULT 'N',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (WithdrawalNo),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode),
  FOREIGN KEY (TypeCode) REFERENCES transactiontype (TypeCode),
  FOREIGN KEY (TermCode) REFERENCES terms (TermCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE withdrawal (
  WithdrawalID INT NOT NULL AUTO_INCREMENT,
  WithdrawalNo VARCHAR(45) NOT NULL,
  ItemCode VARCHAR(45) NOT NULL,
  SalesOrderID INT,
  SiteCodeDetail VARCHAR(45) NOT NULL,
  ReleasedQuantity DOUBLE NOT NULL,
  ReceivedQuantity DOUBLE,
  Price DOUBLE NOT NULL,
  Percentage1 DOUBLE NOT NULL DEFAULT 0,
  Percentage2 DOUBLE NOT NULL DEFAULT 0,
  Percentage3 DOUBLE NOT NULL DEFAULT 0,
  Percentage4 DOUBLE NOT NULL DEFAULT 0,
  Percentage5 DOUBLE NOT NULL DEFAULT 0,
  Direct1 DOUBLE NOT NULL DEFAULT 0,
  Amount DOUBLE,
  PaidAmount DOUBLE NOT NULL DEFAULT 0,
  Memo VARCHAR(255),
  MemoNo VARCHAR(45),
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (WithdrawalID),
  FOREIGN KEY (WithdrawalNo) REFERENCES withdrawalsummary (WithdrawalNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode),
  FOREIGN KEY (SalesOrderID) REFERENCES salesorder (SalesOrderID),
  FOREIGN KEY (SiteCodeDetail) REFERENCES site (SiteCode),
  FOREIGN KEY (MemoNo) REFERENCES memo (MemoNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE withdrawalreturn (
  ReturnNo VARCHAR(45) NOT NULL,
  CustomerCode VARCHAR(45) NOT NULL,
  SiteCode VARCHAR(45) NOT NULL,
  ReturnDate DATE NOT NULL,
  CounterNo VARCHAR(45),
  Remarks VARCHAR(255),
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ReturnNo),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE withdrawalreturndetail (
  ID INT NOT NULL AUTO_INCREMENT,
  ReturnNo VARCHAR(45) NOT NULL,
  WithdrawalID INT NOT NULL,
  Quantity DOUBLE NOT NULL DEFAULT 0,
  PRIMARY KEY (ID),
  FOREIGN KEY (ReturnNo) REFERENCES withdrawalreturn (ReturnNo),
  FOREIGN KEY (WithdrawalID) REFERENCES withdrawal (WithdrawalID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE transfersummary (
  TransferNo VARCHAR(45) NOT NULL,
  SiteCode1 VARCHAR(45) NOT NULL,
  SiteCode2 VARCHAR(45) NOT NULL,
  TransferDate DATE NOT NULL,
  Remarks VARCHAR(255),
  PRIMARY KEY (TransferNo),
  FOREIGN KEY (SiteCode1) REFERENCES site (SiteCode),
  FOREIGN KEY (SiteCode2) REFERENCES site (SiteCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE transfer (
  ID INT NOT NULL AUTO_INCREMENT,
  TransferNo VARCHAR(45) NOT NULL,
  ItemCode VARCHAR(45) NOT NULL,
  Quantity DOUBLE NOT NULL DEFAULT 0,
  PRIMARY KEY (ID),
  FOREIGN KEY (TransferNo) REFERENCES transfersummary (TransferNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

SET FOREIGN_KEY_CHECKS = 1;
