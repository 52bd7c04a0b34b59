-- Stand-in for the ERP host's database: a plain stand-in of the host's tables and functions, holding only
-- the tables and columns that the salon module and the host stand-ins use. Load it on an empty database,
-- before src/main/resources/sql/beesalon.sql.
-- Column names are kept unique across tables that the module joins without qualifying its columns
-- (for example srepname only in srep, bpname only in bp and bill, crcsymbol only in crc, unit only in saled).

-- Registry: plain key/value settings read by Reg.
CREATE TABLE reg (
    regkey varchar(50) PRIMARY KEY,
    regvalue varchar(200)
);
INSERT INTO reg (regkey, regvalue) VALUES
    ('TIME', 'REGULER'),
    ('AUTO_SREP', '1'),
    ('CACHEDLIST', '1'),
    ('SHOW_HIDDENITEM', '1'),
    ('SALE_RPT_CHECK', '1,0,0,1,0,0,0'),
    ('CASHID', 'KAS');

-- Company, read by Cmp.
CREATE TABLE cmp (
    cmpid varchar(10) PRIMARY KEY,
    cmpname varchar(100) NOT NULL
);
INSERT INTO cmp (cmpid, cmpname) VALUES ('1', 'Salon Cantik');

-- Numbering of 'AUTO' keys: transcode + 6-digit number (BILL000001).
CREATE TABLE transno (
    transcode varchar(20) PRIMARY KEY,
    lastno integer NOT NULL DEFAULT 0
);
INSERT INTO transno (transcode, lastno) VALUES ('BILL', 0), ('APPOINT', 0), ('SALE', 0);

CREATE TABLE branch (
    branchid varchar(10) PRIMARY KEY,
    branchname varchar(100)
);
INSERT INTO branch (branchid, branchname) VALUES ('PST', 'Pusat');

CREATE TABLE crc (
    crcid varchar(10) PRIMARY KEY,
    crcsymbol varchar(10),
    crcname varchar(50)
);
INSERT INTO crc (crcid, crcsymbol, crcname) VALUES ('IDR', 'Rp', 'Rupiah');

-- Cash and bank accounts.
CREATE TABLE cashbank (
    cashid varchar(20) PRIMARY KEY,
    cashname varchar(100)
);
INSERT INTO cashbank (cashid, cashname) VALUES ('KAS', 'Kas');

-- Chart of accounts.
CREATE TABLE acc (
    accid varchar(20) PRIMARY KEY,
    accname varchar(100)
);
INSERT INTO acc (accid, accname) VALUES ('6100', 'Biaya Administrasi Bank');

-- Business partners (customers). bpaddr is the main address returned by fMainAddr.
CREATE TABLE bp (
    bpid varchar(20) PRIMARY KEY,
    bpname varchar(100),
    prclvlid varchar(10),
    bpaddr varchar(200)
);
INSERT INTO bp (bpid, bpname) VALUES ('CASH', 'Pelanggan Tunai');

-- Sales representatives (the salon's kapsters).
CREATE TABLE srep (
    srepid varchar(20) PRIMARY KEY,
    srepname varchar(100)
);

CREATE TABLE itemtype (
    itemtype varchar(10) PRIMARY KEY,
    itemtypedesc varchar(50)
);
INSERT INTO itemtype (itemtype, itemtypedesc) VALUES
    ('SERV', 'Jasa'),
    ('PREP', 'Prepaid'),
    ('BRG', 'Barang');

-- Items: unit1 is the base unit; conv2/conv3 give how many unit1 one unit2/unit3 holds; price is the sale price of one unit1.
CREATE TABLE item (
    itemid varchar(30) PRIMARY KEY,
    itemdesc varchar(100),
    itemtype varchar(10) REFERENCES itemtype (itemtype),
    unit1 varchar(10),
    unit2 varchar(10),
    unit3 varchar(10),
    conv2 numeric(18,4) NOT NULL DEFAULT 1,
    conv3 numeric(18,4) NOT NULL DEFAULT 1,
    price numeric(18,2) NOT NULL DEFAULT 0
);

CREATE TABLE edc (
    edcid varchar(20) PRIMARY KEY,
    cashid varchar(20),
    edcname varchar(100),
    edcnote text,
    surcacc varchar(20),
    surcpayto varchar(10)
);

-- Sales.
CREATE TABLE sale (
    saleno varchar(20) PRIMARY KEY,
    saledate date,
    custid varchar(20),
    branchid varchar(10),
    crcid varchar(10),
    isdraft boolean NOT NULL DEFAULT false,
    termtype varchar(1),
    taxinc boolean NOT NULL DEFAULT false,
    istaxed boolean NOT NULL DEFAULT false,
    cashid varchar(20),
    freight numeric(18,2) NOT NULL DEFAULT 0,
    subtotal numeric(18,2) NOT NULL DEFAULT 0,
    taxamt numeric(18,2) NOT NULL DEFAULT 0,
    discamt numeric(18,2) NOT NULL DEFAULT 0,
    total numeric(18,2) NOT NULL DEFAULT 0,
    salenote text,
    recurno varchar(20)
);

CREATE TABLE saled (
    saleno varchar(20) NOT NULL,
    saledno smallint NOT NULL,
    itemid varchar(30),
    itemdesc varchar(100),
    srepid varchar(20),
    qty numeric(18,4) NOT NULL DEFAULT 0,
    unit varchar(10),
    conv numeric(18,4) NOT NULL DEFAULT 1,
    listprice numeric(18,2) NOT NULL DEFAULT 0,
    subtotal numeric(18,2) NOT NULL DEFAULT 0,
    basesubtotal numeric(18,2) NOT NULL DEFAULT 0,
    discamt numeric(18,2) NOT NULL DEFAULT 0,
    totaldiscamt numeric(18,2) NOT NULL DEFAULT 0,
    taxableamt numeric(18,2) NOT NULL DEFAULT 0,
    taxamt numeric(18,2) NOT NULL DEFAULT 0,
    totaltaxamt numeric(18,2) NOT NULL DEFAULT 0,
    basetotaltaxamt numeric(18,2) NOT NULL DEFAULT 0,
    basftotaltaxamt numeric(18,2) NOT NULL DEFAULT 0,
    PRIMARY KEY (saleno, saledno)
);

-- Sale receipts, one row per payment: rcvtype CASH, DC (debit card), CC (credit card), VOUC, DP or CHG (change).
-- No primary key: rows are found by saleno (and rcvtype).
CREATE TABLE salecrcv (
    saleno varchar(20) NOT NULL,
    rcvtype varchar(10),
    cashid varchar(20),
    edcid varchar(20),
    rcvamt numeric(18,2) NOT NULL DEFAULT 0,
    cardno varchar(30),
    trefno varchar(30)
);
CREATE INDEX salecrcv_saleno ON salecrcv (saleno);

-- Details of a sale besides its lines and receipts: the sales orders and deliveries it was imported from,
-- extra costs, and serial numbers of the items sold.
CREATE TABLE saleso (
    saleno varchar(20) NOT NULL,
    sono varchar(20) NOT NULL,
    PRIMARY KEY (saleno, sono)
);

CREATE TABLE saledeli (
    saleno varchar(20) NOT NULL,
    delino varchar(20) NOT NULL,
    PRIMARY KEY (saleno, delino)
);

CREATE TABLE salecost (
    saleno varchar(20) NOT NULL,
    costno smallint NOT NULL,
    costdesc varchar(100),
    costamt numeric(18,2) NOT NULL DEFAULT 0,
    PRIMARY KEY (saleno, costno)
);

CREATE TABLE saledsn (
    saleno varchar(20) NOT NULL,
    saledno smallint NOT NULL,
    serialno varchar(50) NOT NULL,
    PRIMARY KEY (saleno, saledno, serialno)
);

-- Sales returns.
CREATE TABLE sret (
    sretno varchar(20) PRIMARY KEY,
    sretdate date
);

CREATE TABLE sretd (
    sretno varchar(20) NOT NULL,
    sretdno smallint NOT NULL,
    saleno varchar(20),
    saledno smallint,
    itemid varchar(30),
    qty numeric(18,4) NOT NULL DEFAULT 0,
    conv numeric(18,4) NOT NULL DEFAULT 1,
    subtotal numeric(18,2) NOT NULL DEFAULT 0,
    PRIMARY KEY (sretno, sretdno)
);

-- Down payments: paidtype RCV (from a customer) or PAY (to a supplier); reftype/refno name the document that used it.
CREATE TABLE dp (
    dpid bigserial PRIMARY KEY,
    paidno varchar(20),
    paidtype varchar(3),
    bpid varchar(20),
    reftype varchar(10),
    refno varchar(20),
    dpdate date,
    crcid varchar(10),
    dpamt numeric(18,2) NOT NULL DEFAULT 0,
    usedamt numeric(18,2) NOT NULL DEFAULT 0,
    dpbal numeric(18,2) NOT NULL DEFAULT 0
);

-- Use of down payments by sales: a receipt row of type DP names its down payment's dpid in trefno.
-- usedamt, dpbal and the using sale (reftype SALE, refno) follow those rows; another reftype stays while no sale uses it.
CREATE FUNCTION fdp_recalc(p_dpid text) RETURNS void
    LANGUAGE sql AS $$
    UPDATE dp
    SET usedamt = u.amt, dpbal = dp.dpamt - u.amt,
        reftype = CASE WHEN u.saleno IS NOT NULL THEN 'SALE' WHEN dp.reftype = 'SALE' THEN NULL ELSE dp.reftype END,
        refno = CASE WHEN u.saleno IS NOT NULL THEN u.saleno WHEN dp.reftype = 'SALE' THEN NULL ELSE dp.refno END
    FROM (SELECT COALESCE(sum(rcvamt), 0) AS amt, max(saleno) AS saleno
          FROM salecrcv WHERE rcvtype = 'DP' AND trefno = p_dpid) u
    WHERE dp.dpid::text = p_dpid $$;

CREATE FUNCTION fsalecrcv_dp() RETURNS trigger
    LANGUAGE plpgsql AS $$
BEGIN
    IF TG_OP <> 'INSERT' AND OLD.rcvtype = 'DP' THEN
        PERFORM fdp_recalc(OLD.trefno);
    END IF;
    IF TG_OP <> 'DELETE' AND NEW.rcvtype = 'DP' THEN
        PERFORM fdp_recalc(NEW.trefno);
    END IF;
    RETURN NULL;
END $$;

CREATE TRIGGER salecrcv_dp AFTER INSERT OR UPDATE OR DELETE ON salecrcv
    FOR EACH ROW EXECUTE FUNCTION fsalecrcv_dp();

-- Recurring transactions.
CREATE TABLE recur (
    recurno varchar(20) PRIMARY KEY,
    reftype varchar(10),
    refno varchar(20)
);

CREATE TABLE recurd (
    recurno varchar(20) NOT NULL REFERENCES recur (recurno) ON DELETE CASCADE,
    recurdno smallint NOT NULL,
    recurddate date,
    recurdref varchar(20),
    PRIMARY KEY (recurno, recurdno)
);

-- Name lookups used in the module's SQL; each returns NULL for an unknown id.
CREATE FUNCTION fitemdesc(varchar) RETURNS varchar
    LANGUAGE sql STABLE
    AS $$ SELECT itemdesc FROM item WHERE itemid = $1 $$;

CREATE FUNCTION fsrepname(varchar) RETURNS varchar
    LANGUAGE sql STABLE
    AS $$ SELECT srepname FROM srep WHERE srepid = $1 $$;

CREATE FUNCTION fbpname(varchar) RETURNS varchar
    LANGUAGE sql STABLE
    AS $$ SELECT bpname FROM bp WHERE bpid = $1 $$;

CREATE FUNCTION fMainAddr(varchar) RETURNS varchar
    LANGUAGE sql STABLE
    AS $$ SELECT bpaddr FROM bp WHERE bpid = $1 $$;
