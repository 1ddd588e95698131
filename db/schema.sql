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

-- Backup and new year
-- The server's dump tool for "Arhiviraj PLAIN server" (BackupBazeLocalAll); FTP_SERV, FTP_PORT,
-- FTP_USER, FTP_PASS and FTP_FOLD, when set, send its ZIP backups to an FTP server.
INSERT INTO parametri_nadzor VALUES ('PG_DUMP', 'backups/pg_dump.exe');

-- Empties the year's postings and the transfer's work tables of the new database (a copy of the
-- old one); code tables and settings stay. Tables not in this database are passed over.
CREATE OR REPLACE FUNCTION brisi_redove_tabela_ng() RETURNS void AS $$
DECLARE
    t text;
BEGIN
    FOREACH t IN ARRAY ARRAY['knjige_glavna', 'nalog_opsti', 'obracun_zarade', 'kd_stavke', 'ambalaza_promet',
            'dokumenta_transakcije', 'gk_prenos', 'otst_prenos', 'gk_objekti_prenos', 'otst_prenos_evidencija',
            'otst_kd_prenos', 'ambalaza_prenos', 'tabela_prenos_os', 'aop_vrednosti_tabela', 'lager_prenos',
            'mp_roba_prenos', 'kd_roba_prenos'] LOOP
        IF to_regclass('public.' || t) IS NOT NULL THEN
            EXECUTE format('DELETE FROM public.%I', t);
        END IF;
    END LOOP;
END $$ LANGUAGE plpgsql;

-- Sets each sequence owned by a table column to that column's largest value, so the next id
-- follows it (1 for an empty table).
CREATE OR REPLACE FUNCTION postavi_serijale() RETURNS void AS $$
DECLARE
    s record;
BEGIN
    FOR s IN SELECT sekv.oid::regclass::text AS sekvenca, tab.oid::regclass::text AS tabela, a.attname AS kolona
               FROM pg_class sekv
               JOIN pg_depend d ON d.classid = 'pg_class'::regclass AND d.objid = sekv.oid AND d.deptype IN ('a', 'i')
               JOIN pg_class tab ON tab.oid = d.refobjid
               JOIN pg_attribute a ON a.attrelid = tab.oid AND a.attnum = d.refobjsubid
              WHERE sekv.relkind = 'S' AND sekv.relnamespace = 'public'::regnamespace LOOP
        EXECUTE format('SELECT setval(%L, COALESCE((SELECT max(%I) FROM %s), 0) + 1, false)', s.sekvenca, s.kolona, s.tabela);
    END LOOP;
END $$ LANGUAGE plpgsql;

-- Moves the supervised working year that ends in the given year (text, e.g. '2026') one year on.
CREATE OR REPLACE FUNCTION izmena_datuma_nadzor(p_godina text) RETURNS void AS $$
BEGIN
    UPDATE nadzor_datum
       SET pocetni_datum = (pocetni_datum + interval '1 year')::date,
           krajnji_datum = (krajnji_datum + interval '1 year')::date
     WHERE extract(year FROM krajnji_datum) = p_godina::integer;
END $$ LANGUAGE plpgsql;
