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

-- Commercial menus, code-list configuration and account links
-- Tree of commercial menus: nadmeni_id is the parent's meni_id, 0 for the top menus.
CREATE TABLE menijavakomerc (
    meni_id integer PRIMARY KEY,
    nadmeni_id integer NOT NULL DEFAULT 0,
    naziv_meni varchar(100),
    opis_meni varchar(200),
    nivo_meni varchar(20),
    aktivan integer NOT NULL DEFAULT 0,
    pod_meni integer,
    meni_tabela varchar(100),
    meni_forma varchar(100),
    pozicija integer
);
-- The first top menu, under which the commercial menus are entered.
INSERT INTO menijavakomerc (meni_id, nadmeni_id, naziv_meni, aktivan, pozicija) VALUES (1, 0, 'Komercijala', 1, 1);

-- Code lists: the table of each, and its search fields (lista) and grid columns (grid).
CREATE TABLE sifarnici (
    sifarnici_id serial PRIMARY KEY,
    tabela varchar(100) NOT NULL,
    tabela_opis varchar(200),
    detalji varchar(200)
);

CREATE TABLE sifarnici_lista (
    lista_id serial PRIMARY KEY,
    sifarnici_id integer NOT NULL,
    polje varchar(100),
    opis varchar(200),
    redosled integer,
    aktivan integer
);

CREATE TABLE sifarnici_grid (
    grid_id serial PRIMARY KEY,
    sifarnici_id integer NOT NULL,
    polje varchar(100),
    opis varchar(200),
    redosled integer,
    aktivan integer
);

-- Account links: a link code and the account of the chart of accounts it stands for.
CREATE TABLE veza_konta (
    veza_konta_id serial PRIMARY KEY,
    veza_konta varchar(20) NOT NULL,
    konto_id varchar(10)
);
