-- The database of the supervision module: every table, sequence and function its screens use.
-- Load it into a new database: createdb nadzor26 && psql -d nadzor26 -f db/schema.sql

CREATE EXTENSION IF NOT EXISTS dblink;

-- Named settings read by ParametriNadzor.getStringVrednost (FTP_*, PG_DUMP, URL*_CONN, UPD_*).
CREATE TABLE parametri_nadzor (
    kljuc varchar(30) PRIMARY KEY,
    vrednost text
);

-- First and last day of the supervised working year (ParametriNadzor, izmena_datuma_nadzor).
CREATE TABLE nadzor_datum (
    pocetni_datum date NOT NULL,
    krajnji_datum date NOT NULL
);
INSERT INTO nadzor_datum VALUES ('2026-01-01', '2026-12-31');
