-- Database objects of the salon module: its own tables, the columns it adds to host tables, the stored
-- procedures called by com.galdenix.beesalon.bl.procedure and the function fGetPrep_itemid.
-- Load it after the host's tables (stubs/sql/host.sql) on the same database.
-- Status codes: bill.paystatus 'N' unpaid, 'Y' paid; bill.billstatus 'N' open, 'H' on hold, 'A' from an
-- appointment, 'C' cancelled (deleted bills are kept with 'C' so queue numbers stay increasing).

-- Columns added to host tables.
ALTER TABLE bp ADD COLUMN IF NOT EXISTS birth date;
ALTER TABLE salecrcv ADD COLUMN IF NOT EXISTS cctype varchar(10);
ALTER TABLE salecrcv ADD COLUMN IF NOT EXISTS salecrcvdesc varchar(100);
ALTER TABLE salecrcv ADD COLUMN IF NOT EXISTS salecrcvnote text;
ALTER TABLE edc ADD COLUMN IF NOT EXISTS edctype varchar(2);
ALTER TABLE sale ADD COLUMN IF NOT EXISTS isprepaid boolean NOT NULL DEFAULT false;

-- Confirmation methods of an appointment.
CREATE TABLE confirm (
    confirmid varchar(10) PRIMARY KEY,
    confirmno integer,
    confirmdesc varchar(50)
);
INSERT INTO confirm (confirmid, confirmno, confirmdesc) VALUES
    ('TLP', 1, 'Telepon'),
    ('SMS', 2, 'SMS'),
    ('WA', 3, 'WhatsApp'),
    ('LGS', 4, 'Datang Langsung');

-- Credit card types.
CREATE TABLE cctype (
    cctype varchar(10) PRIMARY KEY,
    cctypedesc varchar(50)
);
INSERT INTO cctype (cctype, cctypedesc) VALUES
    ('VISA', 'Visa'),
    ('MC', 'MasterCard'),
    ('JCB', 'JCB'),
    ('AMEX', 'American Express');

-- Working-time schemes (mtime) and their time slots (dtime); reg TIME names the scheme in use.
CREATE TABLE mtime (
    timename varchar(30) PRIMARY KEY,
    timestart time(0),
    timeend time(0),
    duration numeric(6,2),
    desctime varchar(100)
);

CREATE TABLE dtime (
    timename varchar(30) NOT NULL REFERENCES mtime (timename) ON DELETE CASCADE,
    timeno integer NOT NULL,
    timedetail time(0),
    timedesc varchar(20),
    PRIMARY KEY (timename, timeno)
);

INSERT INTO mtime (timename, timestart, timeend, duration, desctime)
    VALUES ('REGULER', '09:00', '21:00', 12, 'Jam kerja reguler');
INSERT INTO dtime (timename, timeno, timedetail, timedesc)
    SELECT 'REGULER', n + 1, time '09:00' + n * interval '30 minutes',
           to_char(time '09:00' + n * interval '30 minutes', 'HH24:MI')
    FROM generate_series(0, 23) AS n;

-- Appointments. appid is numbered from transno 'APPOINT'; appno comes from a sequence.
CREATE TABLE appoint (
    appid varchar(20) PRIMARY KEY,
    appno serial UNIQUE,
    custid varchar(20),
    srepid varchar(20),
    appdate date,
    condate date,
    starttime time(0),
    endtime time(0),
    itemid varchar(30),
    timename varchar(30),
    confirmid varchar(10),
    isconfirm boolean NOT NULL DEFAULT false,
    isfinish boolean NOT NULL DEFAULT false,
    iscancel boolean NOT NULL DEFAULT false,
    appnote text,
    branchid varchar(10)
);

-- Bills (queue tickets). billno is numbered from transno 'BILL'; apprefno is NULL for walk-in customers.
CREATE TABLE bill (
    billno varchar(20) PRIMARY KEY,
    bpid varchar(20),
    bpname varchar(100),
    billtype varchar(10),
    billdate date,
    bpphone varchar(30),
    arrivetime time(0),
    leavetime time(0),
    billnote text,
    billtotal numeric(18,2) NOT NULL DEFAULT 0,
    paystatus varchar(1) NOT NULL DEFAULT 'N',
    billstatus varchar(1) NOT NULL DEFAULT 'N',
    srepid varchar(20),
    srepname varchar(100),
    dpamt numeric(18,2) NOT NULL DEFAULT 0,
    queno integer,
    apprefno varchar(20),
    branchid varchar(10)
);

-- Sales made for a bill.
CREATE TABLE billsale (
    billno varchar(20) NOT NULL,
    saleno varchar(20) NOT NULL,
    isdefault boolean NOT NULL DEFAULT true,
    ispaid boolean NOT NULL DEFAULT false,
    PRIMARY KEY (billno, saleno)
);

-- Work-order split of a service item (wotype SERV, or PREP for a prepaid service) over its work items;
-- the woitemprc percentages of one item sum to 100.
CREATE TABLE itemwo (
    woitemid varchar(30) PRIMARY KEY,
    woitemdesc varchar(100),
    wotype varchar(10),
    itemwonote text
);

CREATE TABLE itemwod (
    woitemid varchar(30) NOT NULL REFERENCES itemwo (woitemid) ON DELETE CASCADE,
    woditemid varchar(30) NOT NULL,
    woditemdesc varchar(100),
    woitemprc numeric(7,2) NOT NULL DEFAULT 0,
    itemwodnote text,
    PRIMARY KEY (woitemid, woditemid)
);

-- Work done per sale line: itemid is the work item, itemreffid the sold item, srepid the kapster.
CREATE TABLE saledwo (
    saleno varchar(20) NOT NULL,
    saledno smallint NOT NULL,
    itemid varchar(30) NOT NULL,
    srepid varchar(20),
    itemreffid varchar(30),
    salewonote text,
    woitemprc numeric(7,2) NOT NULL DEFAULT 0,
    qty numeric(18,4) NOT NULL DEFAULT 0,
    woitemsubtotal numeric(18,2) NOT NULL DEFAULT 0,
    woitemtotal numeric(18,2) NOT NULL DEFAULT 0,
    PRIMARY KEY (saleno, saledno, itemid)
);

-- Pictures attached to a sale line.
CREATE TABLE saledpic (
    saleno varchar(20) NOT NULL,
    saledno smallint NOT NULL,
    itemid varchar(30) NOT NULL,
    pictitle varchar(100),
    picnote text,
    picdata bytea,
    PRIMARY KEY (saleno, saledno, itemid)
);

-- Prepaid packages: a PREP item and the item it stands for.
CREATE TABLE prepaid (
    prepaiditemid varchar(30) PRIMARY KEY,
    oriitemid varchar(30) NOT NULL
);

-- Prepaid balance per customer and prepaid item, in the item's unit1: purchases positive, uses negative.
CREATE TABLE prepaidstock (
    prepaidstockid serial PRIMARY KEY,
    bpid varchar(20) NOT NULL,
    prepaiditemid varchar(30) NOT NULL,
    qty numeric(18,4) NOT NULL DEFAULT 0,
    priceunit numeric(18,2),
    saleno varchar(20),
    saledno smallint,
    stockdate date
);
CREATE INDEX prepaidstock_bpitem ON prepaidstock (bpid, prepaiditemid);
CREATE INDEX prepaidstock_saleno ON prepaidstock (saleno);

-- The item a prepaid item stands for; any other item maps to itself.
CREATE FUNCTION fGetPrep_itemid(varchar) RETURNS varchar
    LANGUAGE sql STABLE
    AS $$ SELECT COALESCE((SELECT oriitemid FROM prepaid WHERE prepaiditemid = $1), $1) $$;

-- Procedures. All take their parameters in the order of the Java classes and return nothing;
-- an error is raised with RAISE EXCEPTION.

-- Cancels a bill (status 'C'), which takes it out of the queue; a bill with a sale is refused.
CREATE FUNCTION spBill_Delete(p_billno varchar) RETURNS void
    LANGUAGE plpgsql AS $$
BEGIN
    IF EXISTS (SELECT 1 FROM billsale WHERE billno = p_billno) THEN
        RAISE EXCEPTION 'Bill % sudah memiliki penjualan, tidak bisa dihapus !', p_billno;
    END IF;
    UPDATE bill SET billstatus = 'C' WHERE billno = p_billno;
END $$;

-- Removes a work-order item with its lines.
CREATE FUNCTION spItemWO_Remove(p_woitemid varchar) RETURNS void
    LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM itemwod WHERE woitemid = p_woitemid;
    DELETE FROM itemwo WHERE woitemid = p_woitemid;
END $$;

-- Void hook of the work-order transaction: the same deletes; nothing happens when the rows are gone.
CREATE FUNCTION spItemWO_Void(p_woitemid varchar) RETURNS void
    LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM itemwod WHERE woitemid = p_woitemid;
    DELETE FROM itemwo WHERE woitemid = p_woitemid;
END $$;

-- New hook of the time-scheme transaction: the slots are written by the form, nothing else to do.
CREATE FUNCTION spTimeDesigner_New(p_timename varchar) RETURNS void
    LANGUAGE plpgsql AS $$
BEGIN
END $$;

-- Void hook of the time-scheme transaction: removes the scheme with its slots.
CREATE FUNCTION spTimeDesigner_Void(p_timename varchar) RETURNS void
    LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM dtime WHERE timename = p_timename;
    DELETE FROM mtime WHERE timename = p_timename;
END $$;

CREATE FUNCTION spTimeDesigner_Remove(p_timename varchar) RETURNS void
    LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM dtime WHERE timename = p_timename;
    DELETE FROM mtime WHERE timename = p_timename;
END $$;

-- New hook of the salon sale, run after the sale and its details are written (also after an edit):
-- books the use of prepaid items (PREP lines, qty in unit1, negative) and updates the bill of the sale:
-- total, and for a sale that is not a draft, paid with the leave time, which takes it out of the queue.
CREATE FUNCTION spSale_NewSalon(p_saleno varchar) RETURNS void
    LANGUAGE plpgsql AS $$
DECLARE
    v_isdraft boolean;
    v_total numeric;
BEGIN
    SELECT isdraft, total INTO v_isdraft, v_total FROM sale WHERE saleno = p_saleno;
    IF NOT FOUND THEN
        RAISE EXCEPTION 'Penjualan % tidak ditemukan !', p_saleno;
    END IF;

    DELETE FROM prepaidstock WHERE saleno = p_saleno;
    IF NOT v_isdraft THEN
        INSERT INTO prepaidstock (bpid, prepaiditemid, qty, priceunit, saleno, saledno, stockdate)
        SELECT s.custid, d.itemid, -(d.qty * d.conv), d.listprice / NULLIF(d.conv, 0),
               d.saleno, d.saledno, s.saledate
        FROM saled d
        JOIN sale s ON s.saleno = d.saleno
        JOIN item i ON i.itemid = d.itemid
        WHERE d.saleno = p_saleno AND i.itemtype = 'PREP';
    END IF;

    UPDATE bill
    SET billtotal = v_total,
        paystatus = CASE WHEN v_isdraft THEN 'N' ELSE 'Y' END,
        leavetime = CASE WHEN v_isdraft THEN leavetime ELSE LOCALTIME(0) END
    WHERE billno IN (SELECT billno FROM billsale WHERE saleno = p_saleno);
    UPDATE billsale SET ispaid = NOT v_isdraft WHERE saleno = p_saleno;
END $$;

-- Void hook of the salon sale, run before the sale is removed: drops the prepaid use, puts the bill back
-- in the queue (unpaid, no total), removes the salon details, then the sale with its lines and receipts (the host's void).
CREATE FUNCTION spSale_VoidSalon(p_saleno varchar) RETURNS void
    LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM prepaidstock WHERE saleno = p_saleno;
    UPDATE bill
    SET paystatus = 'N', leavetime = NULL, billtotal = 0
    WHERE billno IN (SELECT billno FROM billsale WHERE saleno = p_saleno);
    DELETE FROM billsale WHERE saleno = p_saleno;
    DELETE FROM saledwo WHERE saleno = p_saleno;
    DELETE FROM saledpic WHERE saleno = p_saleno;
    DELETE FROM salecrcv WHERE saleno = p_saleno;
    DELETE FROM saled WHERE saleno = p_saleno;
    DELETE FROM sale WHERE saleno = p_saleno;
END $$;

-- New hook of a prepaid sale (prepaid module): books the purchased prepaid items (PREP lines, qty in unit1,
-- positive, with the unit price paid) and marks the sale as prepaid.
CREATE FUNCTION spSale_NewPrepaid(p_saleno varchar) RETURNS void
    LANGUAGE plpgsql AS $$
DECLARE
    v_isdraft boolean;
BEGIN
    SELECT isdraft INTO v_isdraft FROM sale WHERE saleno = p_saleno;
    IF NOT FOUND THEN
        RAISE EXCEPTION 'Penjualan % tidak ditemukan !', p_saleno;
    END IF;

    DELETE FROM prepaidstock WHERE saleno = p_saleno;
    IF NOT v_isdraft THEN
        INSERT INTO prepaidstock (bpid, prepaiditemid, qty, priceunit, saleno, saledno, stockdate)
        SELECT s.custid, d.itemid, d.qty * d.conv, d.subtotal / NULLIF(d.qty * d.conv, 0),
               d.saleno, d.saledno, s.saledate
        FROM saled d
        JOIN sale s ON s.saleno = d.saleno
        JOIN item i ON i.itemid = d.itemid
        WHERE d.saleno = p_saleno AND i.itemtype = 'PREP';
    END IF;
    UPDATE sale SET isprepaid = true WHERE saleno = p_saleno;
END $$;

-- Void hook of a prepaid sale: drops the purchased balance, then the sale with its lines and receipts.
CREATE FUNCTION spSale_VoidPrepaid(p_saleno varchar) RETURNS void
    LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM prepaidstock WHERE saleno = p_saleno;
    DELETE FROM salecrcv WHERE saleno = p_saleno;
    DELETE FROM saled WHERE saleno = p_saleno;
    DELETE FROM sale WHERE saleno = p_saleno;
END $$;

-- Registers a prepaid package whose prepaid row is written: the prepaid item becomes (or is created as)
-- an item of type PREP, named after its original item.
CREATE FUNCTION spPrepaid_New(p_prepaiditemid varchar) RETURNS void
    LANGUAGE plpgsql AS $$
DECLARE
    v_oriitemid varchar;
BEGIN
    SELECT oriitemid INTO v_oriitemid FROM prepaid WHERE prepaiditemid = p_prepaiditemid;
    IF NOT FOUND THEN
        RAISE EXCEPTION 'Item asal untuk prepaid % belum diisi !', p_prepaiditemid;
    END IF;
    IF EXISTS (SELECT 1 FROM item WHERE itemid = p_prepaiditemid) THEN
        UPDATE item SET itemtype = 'PREP' WHERE itemid = p_prepaiditemid;
    ELSE
        INSERT INTO item (itemid, itemdesc, itemtype, unit1)
        SELECT p_prepaiditemid, COALESCE('Prepaid ' || o.itemdesc, p_prepaiditemid), 'PREP', o.unit1
        FROM (SELECT 1) AS one
        LEFT JOIN item o ON o.itemid = v_oriitemid;
    END IF;
END $$;

-- Checks an appointment before it is saved: the end must lie after the start, and the kapster must have no
-- other appointment (not cancelled) on that day overlapping the time range. Times come as 'HH:MM:SS' text.
CREATE FUNCTION spAppointment_new(p_appid varchar, p_starttime varchar, p_endtime varchar,
                                  p_appdate date, p_srepid varchar, p_timename varchar) RETURNS void
    LANGUAGE plpgsql AS $$
DECLARE
    v_start time(0) := p_starttime::time(0);
    v_end time(0) := p_endtime::time(0);
    v_other appoint%ROWTYPE;
BEGIN
    IF v_end <= v_start THEN
        RAISE EXCEPTION 'Jam selesai harus lebih besar dari jam mulai !';
    END IF;
    SELECT * INTO v_other FROM appoint
    WHERE srepid = p_srepid
      AND appdate = p_appdate
      AND NOT iscancel
      AND appid <> COALESCE(p_appid, '')
      AND starttime < v_end
      AND endtime > v_start
    ORDER BY starttime
    LIMIT 1;
    IF FOUND THEN
        RAISE EXCEPTION 'Kapster % sudah ada appointment % pada jam % - % !',
            COALESCE(fsrepname(p_srepid), p_srepid), v_other.appid, v_other.starttime, v_other.endtime;
    END IF;
END $$;

-- Deletes an appointment by its number (appno); an appointment id (appid) is accepted as well.
CREATE FUNCTION spAppointment_Delete(p_appno varchar) RETURNS void
    LANGUAGE plpgsql AS $$
DECLARE
    v_appno integer;
BEGIN
    IF p_appno ~ '^[0-9]+$' THEN
        v_appno := p_appno::integer;
    END IF;
    DELETE FROM appoint WHERE appno = v_appno OR appid = p_appno;
END $$;
