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

-- Database analysis and table overviews
-- Every user table that holds rows, with its exact row count and total size on disk.
CREATE OR REPLACE FUNCTION pregled_tabela_sa_podacima()
RETURNS TABLE (shema text, tabela text, num_rows bigint, velicina text) AS $$
DECLARE
    t record;
BEGIN
    FOR t IN SELECT n.nspname, c.relname, c.oid
               FROM pg_class c JOIN pg_namespace n ON n.oid = c.relnamespace
              WHERE c.relkind = 'r' AND n.nspname NOT LIKE 'pg\_%' AND n.nspname <> 'information_schema'
              ORDER BY n.nspname, c.relname
    LOOP
        EXECUTE format('SELECT count(*) FROM %I.%I', t.nspname, t.relname) INTO num_rows;
        IF num_rows > 0 THEN
            shema := t.nspname;
            tabela := t.relname;
            velicina := pg_size_pretty(pg_total_relation_size(t.oid));
            RETURN NEXT;
        END IF;
    END LOOP;
END;
$$ LANGUAGE plpgsql;

-- Every primary key column of a user table, with its type and the table's row count.
CREATE OR REPLACE FUNCTION tabele_primary_key()
RETURNS TABLE (o_table_name text, o_column_name text, o_data_type text, o_broj_stavki bigint) AS $$
DECLARE
    t record;
BEGIN
    FOR t IN SELECT k.conrelid::regclass::text AS tabela, a.attname::text AS kolona,
                    format_type(a.atttypid, a.atttypmod) AS tip
               FROM pg_constraint k
               JOIN pg_class c ON c.oid = k.conrelid
               JOIN pg_namespace n ON n.oid = c.relnamespace
               JOIN pg_attribute a ON a.attrelid = k.conrelid AND a.attnum = ANY (k.conkey)
              WHERE k.contype = 'p' AND n.nspname NOT LIKE 'pg\_%' AND n.nspname <> 'information_schema'
              ORDER BY 1, 2
    LOOP
        o_table_name := t.tabela;
        o_column_name := t.kolona;
        o_data_type := t.tip;
        EXECUTE 'SELECT count(*) FROM ' || t.tabela INTO o_broj_stavki;
        RETURN NEXT;
    END LOOP;
END;
$$ LANGUAGE plpgsql;

-- The tables whose foreign keys point at p_tabela(p_kolona), each with the rows that refer to it
-- (foreign key column not null). An unknown table gives no rows.
CREATE OR REPLACE FUNCTION tabele_veza_primary_key(p_tabela text, p_kolona text)
RETURNS TABLE (o_table_name text, o_broj_stavki bigint) AS $$
DECLARE
    t record;
BEGIN
    FOR t IN SELECT k.conrelid::regclass::text AS tabela, a.attname::text AS kolona
               FROM pg_constraint k
               CROSS JOIN LATERAL unnest(k.conkey, k.confkey) AS u(kolona, ref_kolona)
               JOIN pg_attribute r ON r.attrelid = k.confrelid AND r.attnum = u.ref_kolona
               JOIN pg_attribute a ON a.attrelid = k.conrelid AND a.attnum = u.kolona
              WHERE k.contype = 'f' AND k.confrelid = to_regclass(p_tabela) AND r.attname = p_kolona
              ORDER BY 1, 2
    LOOP
        o_table_name := t.tabela;
        EXECUTE format('SELECT count(*) FROM %s WHERE %I IS NOT NULL', t.tabela, t.kolona) INTO o_broj_stavki;
        RETURN NEXT;
    END LOOP;
END;
$$ LANGUAGE plpgsql;

-- Estimated bloat of each user table: the size its rows need (tuple header, null bitmap and the
-- columns' average widths from pg_stats, 4-byte item pointers, page headers, fillfactor) against
-- its size on disk. can_estimate is false while a column has no statistics (never analyzed).
CREATE OR REPLACE FUNCTION table_bloat_check()
RETURNS TABLE (o_databasename text, o_schemaname text, o_tablename text, o_can_estimate boolean,
               o_est_rows bigint, o_pct_bloat numeric, o_mb_bloat numeric, o_table_mb numeric) AS $$
BEGIN
    RETURN QUERY
    WITH tabele AS (
        SELECT n.nspname::text AS shema, c.relname::text AS tabela,
               greatest(c.reltuples, 0)::numeric AS redovi,
               pg_relation_size(c.oid)::numeric AS bajtovi,
               current_setting('block_size')::numeric AS blok,
               coalesce((SELECT substring(o FROM 'fillfactor=([0-9]+)')::numeric
                           FROM unnest(c.reloptions) AS o WHERE o LIKE 'fillfactor=%'), 100) AS ff,
               count(a.attnum) AS kolone,
               count(s.attname) AS sa_statistikom,
               sum(coalesce(s.avg_width, 0)) AS sirina
          FROM pg_class c
          JOIN pg_namespace n ON n.oid = c.relnamespace
          JOIN pg_attribute a ON a.attrelid = c.oid AND a.attnum > 0 AND NOT a.attisdropped
          LEFT JOIN pg_stats s ON s.schemaname = n.nspname AND s.tablename = c.relname
                              AND s.attname = a.attname AND NOT s.inherited
         WHERE c.relkind = 'r' AND n.nspname NOT LIKE 'pg\_%' AND n.nspname <> 'information_schema'
         GROUP BY c.oid, n.nspname
    ), procena AS (
        SELECT t.*, t.kolone = t.sa_statistikom AS moze,
               blok * ceil(redovi * (8 * ceil((24 + ceil(kolone / 8.0) + sirina) / 8) + 4)
                           / ((blok - 24) * ff / 100)) AS potrebno
          FROM tabele t
    )
    SELECT current_database()::text, p.shema, p.tabela, p.moze, p.redovi::bigint,
           CASE WHEN p.moze AND p.bajtovi > 0 THEN round(100 * greatest(p.bajtovi - p.potrebno, 0) / p.bajtovi, 1) END,
           CASE WHEN p.moze THEN round(greatest(p.bajtovi - p.potrebno, 0) / 1048576, 2) END,
           round(p.bajtovi / 1048576, 2)
      FROM procena p
     ORDER BY 7 DESC NULLS LAST, 2, 3;
END;
$$ LANGUAGE plpgsql;

-- Every index of the user tables with its size, its table's size and how often it was scanned,
-- largest first.
CREATE OR REPLACE FUNCTION index_bloat_check()
RETURNS TABLE (o_databasename text, o_schemaname text, o_tablename text, o_index_name text,
               o_index_mb numeric, o_table_mb numeric, o_index_scans bigint) AS $$
BEGIN
    RETURN QUERY
    SELECT current_database()::text, s.schemaname::text, s.relname::text, s.indexrelname::text,
           round(pg_relation_size(s.indexrelid) / 1048576.0, 2),
           round(pg_relation_size(s.relid) / 1048576.0, 2),
           s.idx_scan
      FROM pg_stat_user_indexes s
     ORDER BY pg_relation_size(s.indexrelid) DESC, 2, 3, 4;
END;
$$ LANGUAGE plpgsql;

-- User tables with columns that have no statistics: whether the table is empty on disk, whether
-- it was never analyzed, and how many of its columns lack statistics.
CREATE OR REPLACE FUNCTION no_stats_table_check()
RETURNS TABLE (o_tablename text, o_is_empty boolean, o_never_analyzed boolean, o_no_stats_columns integer) AS $$
BEGIN
    RETURN QUERY
    SELECT c.oid::regclass::text,
           pg_relation_size(c.oid) = 0,
           s.last_analyze IS NULL AND s.last_autoanalyze IS NULL,
           count(*)::integer
      FROM pg_class c
      JOIN pg_namespace n ON n.oid = c.relnamespace
      JOIN pg_attribute a ON a.attrelid = c.oid AND a.attnum > 0 AND NOT a.attisdropped
      LEFT JOIN pg_stat_all_tables s ON s.relid = c.oid
     WHERE c.relkind = 'r' AND n.nspname NOT LIKE 'pg\_%' AND n.nspname <> 'information_schema'
       AND NOT EXISTS (SELECT 1 FROM pg_stats p WHERE p.schemaname = n.nspname AND p.tablename = c.relname
                                                  AND p.attname = a.attname)
     GROUP BY c.oid, s.last_analyze, s.last_autoanalyze
     ORDER BY 1;
END;
$$ LANGUAGE plpgsql;

-- Year-end transfer of open KD items, packaging, fixed assets and AOP values
-- Packaging moved with partners: a buyer (kupac_dobavljac 'K') is charged (zaduzenje) with the
-- packaging he takes and discharged (razduzenje) with what he returns; a supplier ('D') likewise.
CREATE TABLE ambalaza_promet (
    ambalaza_promet_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    objekti_id integer NOT NULL,
    partneri_id integer NOT NULL,
    artikli_id integer NOT NULL,
    kupac_dobavljac varchar(1) NOT NULL,
    datum date NOT NULL,
    zaduzenje numeric(15,3) NOT NULL DEFAULT 0,
    razduzenje numeric(15,3) NOT NULL DEFAULT 0
);

-- Packaging each partner holds at the end of the year (PrenosAmbalazaFrame).
CREATE TABLE ambalaza_prenos (
    ambalaza_prenos_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    objekti_id integer NOT NULL,
    partneri_id integer NOT NULL,
    artikli_id integer NOT NULL,
    stanje numeric(15,3) NOT NULL DEFAULT 0,
    kupac_dobavljac varchar(1) NOT NULL
);

-- Fills ambalaza_prenos anew for one subject and kind ('K' buyers, 'D' suppliers): the balance of
-- each object, partner and packaging article up to the closing date, balances of zero left out.
CREATE OR REPLACE FUNCTION prenos_ambalaza_vrsta(p_subjekti_id integer, p_krajnji_datum date, p_vrsta varchar)
RETURNS integer AS $$
DECLARE
    n integer;
BEGIN
    DELETE FROM ambalaza_prenos WHERE subjekti_id = p_subjekti_id AND kupac_dobavljac = p_vrsta;
    INSERT INTO ambalaza_prenos (subjekti_id, objekti_id, partneri_id, artikli_id, stanje, kupac_dobavljac)
    SELECT subjekti_id, objekti_id, partneri_id, artikli_id, sum(zaduzenje - razduzenje), p_vrsta
      FROM ambalaza_promet
     WHERE subjekti_id = p_subjekti_id AND kupac_dobavljac = p_vrsta AND datum <= p_krajnji_datum
     GROUP BY subjekti_id, objekti_id, partneri_id, artikli_id
    HAVING sum(zaduzenje - razduzenje) <> 0
     ORDER BY objekti_id, partneri_id, artikli_id;
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN n;
END;
$$ LANGUAGE plpgsql;

CREATE OR REPLACE FUNCTION prenos_kupac_ambalaza_java(p_subjekti_id integer, p_krajnji_datum date)
RETURNS integer AS $$
    SELECT prenos_ambalaza_vrsta(p_subjekti_id, p_krajnji_datum, 'K');
$$ LANGUAGE sql;

CREATE OR REPLACE FUNCTION prenos_dobavljac_ambalaza_java(p_subjekti_id integer, p_krajnji_datum date)
RETURNS integer AS $$
    SELECT prenos_ambalaza_vrsta(p_subjekti_id, p_krajnji_datum, 'D');
$$ LANGUAGE sql;

-- KD bookings: each invoice (brojracuna) of a partner with its payments, by KD mark; ulazizlaz
-- 'U' for received invoices (owed on potrazuje), 'I' for issued ones (owed on duguje).
CREATE TABLE kd_stavke (
    kd_stavke_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    oznaka_id integer NOT NULL,
    partneri_id integer NOT NULL,
    ulazizlaz varchar(1) NOT NULL,
    brojracuna varchar(30) NOT NULL,
    opisknjizenja varchar(100),
    datumknjizenja date NOT NULL,
    dpo date,
    valuta date,
    duguje numeric(15,2) NOT NULL DEFAULT 0,
    potrazuje numeric(15,2) NOT NULL DEFAULT 0
);

-- Open KD items carried into the new year (PrenosKdFrame).
CREATE TABLE otst_kd_prenos (
    otst_kd_prenos_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    oznaka_id integer NOT NULL,
    partneri_id integer NOT NULL,
    ulazizlaz varchar(1) NOT NULL,
    brojracuna varchar(30) NOT NULL,
    opisknjizenja varchar(100),
    datumknjizenja date,
    dpo date,
    valuta date,
    duguje numeric(15,2) NOT NULL DEFAULT 0,
    potrazuje numeric(15,2) NOT NULL DEFAULT 0
);

-- Fills otst_kd_prenos anew for a subject and KD mark: one row per partner and invoice booked up to
-- the closing date, with its open amount (duguje for issued, potrazuje for received invoices), the
-- description of its first booking and its earliest dates. p_odluka: 0 every invoice, 1 open
-- amount not zero, 2 greater than zero, 3 less than zero (overpaid).
CREATE OR REPLACE FUNCTION otvorene_stavke_kd_tabela(p_subjekti_id integer, p_oznaka_id integer,
                                                     p_krajnji_datum date, p_odluka integer)
RETURNS integer AS $$
DECLARE
    n integer;
BEGIN
    DELETE FROM otst_kd_prenos WHERE subjekti_id = p_subjekti_id AND oznaka_id = p_oznaka_id;
    INSERT INTO otst_kd_prenos (subjekti_id, oznaka_id, partneri_id, ulazizlaz, brojracuna, opisknjizenja,
                                datumknjizenja, dpo, valuta, duguje, potrazuje)
    SELECT subjekti_id, oznaka_id, partneri_id, ulazizlaz, brojracuna, opis, datum, dpo, valuta,
           CASE WHEN ulazizlaz = 'U' THEN 0 ELSE otvoreno END,
           CASE WHEN ulazizlaz = 'U' THEN otvoreno ELSE 0 END
      FROM (SELECT subjekti_id, oznaka_id, partneri_id, ulazizlaz, brojracuna,
                   (array_agg(opisknjizenja ORDER BY datumknjizenja, kd_stavke_id))[1] AS opis,
                   min(datumknjizenja) AS datum, min(dpo) AS dpo, min(valuta) AS valuta,
                   sum(CASE WHEN ulazizlaz = 'U' THEN potrazuje - duguje ELSE duguje - potrazuje END) AS otvoreno
              FROM kd_stavke
             WHERE subjekti_id = p_subjekti_id AND oznaka_id = p_oznaka_id AND datumknjizenja <= p_krajnji_datum
             GROUP BY subjekti_id, oznaka_id, partneri_id, ulazizlaz, brojracuna) s
     WHERE p_odluka = 0 OR (p_odluka = 1 AND otvoreno <> 0) OR (p_odluka = 2 AND otvoreno > 0)
        OR (p_odluka = 3 AND otvoreno < 0)
     ORDER BY partneri_id, brojracuna;
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN n;
END;
$$ LANGUAGE plpgsql;

-- Fixed assets of each subject and object (the asset is an article) with their values.
CREATE TABLE osnovna_sredstva (
    osnovna_sredstva_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    objekti_id integer NOT NULL,
    artikli_id integer NOT NULL,
    kolicina numeric(15,3) NOT NULL DEFAULT 0,
    nabavna_vrednost numeric(15,2) NOT NULL DEFAULT 0,
    ispravka_vrednosti numeric(15,2) NOT NULL DEFAULT 0,
    ispravka_vrednosti_poreska numeric(15,2) NOT NULL DEFAULT 0
);

-- Fixed assets with their present values carried into the new year (PrenosOssredFrame).
CREATE TABLE tabela_prenos_os (
    tabela_prenos_os_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    objekti_id integer NOT NULL,
    artikli_id integer NOT NULL,
    artikli_sifra varchar(20),
    kolicina numeric(15,3) NOT NULL DEFAULT 0,
    nabavna_vrednost numeric(15,2) NOT NULL DEFAULT 0,
    ispravka_vrednosti numeric(15,2) NOT NULL DEFAULT 0,
    sadasnja_vrednost numeric(15,2) NOT NULL DEFAULT 0,
    ispravka_vrednosti_poreska numeric(15,2) NOT NULL DEFAULT 0,
    sadasnja_vrednost_poreska numeric(15,2) NOT NULL DEFAULT 0
);

-- The subject ids of a list written "(1, 2, 3)".
CREATE OR REPLACE FUNCTION lista_subjekata(p_subjekti text)
RETURNS integer[] AS $$
    SELECT regexp_split_to_array(btrim(p_subjekti, '() '), '\s*,\s*')::integer[];
$$ LANGUAGE sql IMMUTABLE;

-- Fills tabela_prenos_os anew for the listed subjects: each asset with its present value
-- (purchase value less the value adjustment, also by the tax adjustment).
CREATE OR REPLACE FUNCTION tabela_prenos_sredstava(p_subjekti text)
RETURNS integer AS $$
DECLARE
    n integer;
BEGIN
    DELETE FROM tabela_prenos_os WHERE subjekti_id = ANY (lista_subjekata(p_subjekti));
    INSERT INTO tabela_prenos_os (subjekti_id, objekti_id, artikli_id, artikli_sifra, kolicina, nabavna_vrednost,
                                  ispravka_vrednosti, sadasnja_vrednost, ispravka_vrednosti_poreska,
                                  sadasnja_vrednost_poreska)
    SELECT o.subjekti_id, o.objekti_id, o.artikli_id, a.sifra, o.kolicina, o.nabavna_vrednost, o.ispravka_vrednosti,
           o.nabavna_vrednost - o.ispravka_vrednosti, o.ispravka_vrednosti_poreska,
           o.nabavna_vrednost - o.ispravka_vrednosti_poreska
      FROM osnovna_sredstva o JOIN artikli a ON a.artikli_id = o.artikli_id
     WHERE o.subjekti_id = ANY (lista_subjekata(p_subjekti))
     ORDER BY o.osnovna_sredstva_id;
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN n;
END;
$$ LANGUAGE plpgsql;

-- AOP values of the financial statements of each subject: the current year, and the previous
-- year's closing (prethodna_godina) and opening (pocetno_stanje) values.
CREATE TABLE aop_vrednosti (
    aop_vrednosti_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    aop_id integer NOT NULL,
    tekuca_godina numeric(15,2) NOT NULL DEFAULT 0,
    prethodna_godina numeric(15,2) NOT NULL DEFAULT 0,
    pocetno_stanje numeric(15,2) NOT NULL DEFAULT 0,
    UNIQUE (subjekti_id, aop_id)
);

-- AOP values to carry into the new year (PrenosAopVrednostiFrame): the current year's value and
-- its opening value (the previous year's closing one).
CREATE TABLE aop_vrednosti_tabela (
    aop_vrednosti_tabela_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    aop_id integer NOT NULL,
    tekuca_godina numeric(15,2) NOT NULL DEFAULT 0,
    pocetno_stanje numeric(15,2) NOT NULL DEFAULT 0
);

-- Fills aop_vrednosti_tabela anew for the listed subjects "(1, 2)".
CREATE OR REPLACE FUNCTION tabela_prenos_aop_vrednosti(p_subjekti text)
RETURNS integer AS $$
DECLARE
    n integer;
BEGIN
    DELETE FROM aop_vrednosti_tabela WHERE subjekti_id = ANY (lista_subjekata(p_subjekti));
    INSERT INTO aop_vrednosti_tabela (subjekti_id, aop_id, tekuca_godina, pocetno_stanje)
    SELECT subjekti_id, aop_id, tekuca_godina, prethodna_godina
      FROM aop_vrednosti
     WHERE subjekti_id = ANY (lista_subjekata(p_subjekti))
     ORDER BY subjekti_id, aop_id;
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN n;
END;
$$ LANGUAGE plpgsql;

-- Runs in the new year's database: reads aop_vrednosti_tabela of the source database (conninfo
-- p_izvor) through dblink and writes each value as the previous year's value of the same subject
-- (by subjekti_sifra) and AOP, keeping the new year's own value. Counts read and written rows.
CREATE OR REPLACE FUNCTION prepis_aop_brojevi(p_izvor text)
RETURNS TABLE (o_procitano integer, o_prepisano integer) AS $$
BEGIN
    RETURN QUERY
    WITH izvor AS (
        SELECT * FROM dblink(p_izvor,
            'SELECT s.subjekti_sifra, t.aop_id, t.tekuca_godina, t.pocetno_stanje
               FROM aop_vrednosti_tabela t JOIN subjekti s ON s.subjekti_id = t.subjekti_id')
            AS t(subjekti_sifra integer, aop_id integer, tekuca_godina numeric, pocetno_stanje numeric)
    ), upis AS (
        INSERT INTO aop_vrednosti (subjekti_id, aop_id, prethodna_godina, pocetno_stanje)
        SELECT s.subjekti_id, i.aop_id, i.tekuca_godina, i.pocetno_stanje
          FROM izvor i JOIN subjekti s ON s.subjekti_sifra = i.subjekti_sifra
        ON CONFLICT (subjekti_id, aop_id)
        DO UPDATE SET prethodna_godina = EXCLUDED.prethodna_godina, pocetno_stanje = EXCLUDED.pocetno_stanje
        RETURNING 1
    )
    SELECT (SELECT count(*) FROM izvor)::integer, (SELECT count(*) FROM upis)::integer;
END;
$$ LANGUAGE plpgsql;
