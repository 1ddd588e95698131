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

-- Core code tables shared by many screens and transfers.
CREATE TABLE subjekti (
    subjekti_id serial PRIMARY KEY,
    subjekti_sifra integer NOT NULL,
    naziv varchar(100),
    kratak_naziv varchar(50),
    mesto varchar(50)
);

CREATE TABLE profitni_centri (
    profitni_centri_id serial PRIMARY KEY,
    subjekti_id integer REFERENCES subjekti,
    naziv varchar(100)
);

CREATE TABLE objekti (
    objekti_id serial PRIMARY KEY,
    objekti_sifra integer NOT NULL,
    naziv varchar(100),
    profitni_centri_id integer REFERENCES profitni_centri,
    redosled integer,
    maloprodaja boolean NOT NULL DEFAULT false
);

CREATE TABLE partneri (
    partneri_id serial PRIMARY KEY,
    partneri_sifra integer NOT NULL,
    naziv varchar(100),
    kratak_naziv varchar(50),
    mesto varchar(50),
    interni boolean NOT NULL DEFAULT false
);

CREATE TABLE artikli (
    artikli_id serial PRIMARY KEY,
    sifra varchar(20) NOT NULL,
    naziv varchar(100),
    jedinicamere1 varchar(10)
);

CREATE TABLE kontni_plan (
    konto_id varchar(10) PRIMARY KEY,
    naziv varchar(100)
);

CREATE TABLE oznaka_kd (
    oznaka_id serial PRIMARY KEY,
    naziv varchar(50)
);

-- Menus of the program (MenuFrame).
CREATE TABLE menijava (
    meni_id serial PRIMARY KEY,
    naziv_meni varchar(100),
    opis_meni varchar(200),
    nivo_meni varchar(20),
    aktivan integer NOT NULL DEFAULT 1,
    pod_meni integer NOT NULL DEFAULT 0,
    meni_tabela varchar(100),
    meni_forma varchar(100)
);

-- Code lists (tipdok, tiprnal, vrstadpkr1, vrstaint, vrstakontaoz, opremavozila, mpkasa)
CREATE TABLE tip_dokumenta (
    tip_dokumenta integer PRIMARY KEY,
    opis varchar(100),
    vrsta integer,
    klasa_ekran varchar(100),
    stampa varchar(100),
    rekapitulacija integer,
    knjizenje integer,
    rasknjizenje integer,
    knizi_evpdv integer,
    oznaka_efaktura varchar(10),
    prilog varchar(50),
    otpremnica_kolicina integer,
    otpremnica_cena integer,
    racun_usluga integer,
    racun_izvoz integer
);

CREATE TABLE tip_rnalog (
    tip_rnalog_id integer PRIMARY KEY,
    opis varchar(100)
);

CREATE TABLE vrsta_dpkr1 (
    vrsta integer PRIMARY KEY,
    opis varchar(100)
);

CREATE TABLE vrste_interno (
    vrste_interno_id integer PRIMARY KEY,
    opis varchar(100),
    konto_id varchar(10),
    dp integer
);

CREATE TABLE vrsta_konta_oz (
    vrsta integer PRIMARY KEY,
    opis varchar(100)
);

CREATE TABLE oprema_servis_sablon (
    oprema_sablon_id integer PRIMARY KEY,
    naziv varchar(100)
);

CREATE TABLE vage_barkod (
    vage_barkod_id integer PRIMARY KEY,
    naziv_vage varchar(100)
);
