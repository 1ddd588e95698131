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

-- Referents (ReferentiFrame)
CREATE TABLE vrsta_referenta (
    vrsta_id serial PRIMARY KEY,
    naziv varchar(50)
);

CREATE TABLE grupe_posla (
    grupe_posla_id serial PRIMARY KEY,
    naziv varchar(50)
);

CREATE TABLE vrsta_dokumenta (
    vrsta_dokumenta_id serial PRIMARY KEY,
    naziv varchar(100)
);

CREATE TABLE proizvodjaci (
    proizvodjaci_id serial PRIMARY KEY,
    naziv varchar(100),
    mesto varchar(50)
);

CREATE TABLE prodajna_mesta (
    prodajna_mesta_id serial PRIMARY KEY,
    sifra integer NOT NULL,
    naziv varchar(100)
);

-- naziv and lozinka are the referent's login name and password (PostgreSQL role).
CREATE TABLE referenti (
    referenti_id integer PRIMARY KEY,
    naziv varchar(63) NOT NULL,
    lozinka varchar(50),
    ime varchar(50),
    prezime varchar(50),
    adresa varchar(100),
    mesto varchar(50),
    jmbg varchar(13),
    brlk varchar(20),
    telefoni varchar(50),
    email_referenta varchar(100),
    vrsta_id integer,
    grupe_posla_id integer,
    ovlascenje_rasknjizi varchar(3),
    ovlascenje_meni varchar(3),
    ovlascenje_subjekt varchar(3),
    tabela_meni varchar(63),
    tabela_meni_web varchar(63),
    prijava_pdv integer,
    partneri_zabrana integer,
    odvaja_robu integer,
    prima_robu integer,
    salon integer,
    ovl_porudzbina integer,
    ccime varchar(50),
    ccprezime varchar(50),
    ccsifra varchar(20)
);

-- What each referent works with; a deleted referent takes its links with it.
CREATE TABLE referenti_subjekti (
    referenti_subjekti_id serial PRIMARY KEY,
    referenti_id integer NOT NULL REFERENCES referenti ON DELETE CASCADE,
    subjekti_id integer
);

CREATE TABLE referenti_objekti (
    referenti_objekti_id serial PRIMARY KEY,
    referenti_id integer NOT NULL REFERENCES referenti ON DELETE CASCADE,
    objekti_id integer
);

CREATE TABLE referenti_vrsta_dokumenta (
    referenti_vrsta_dokumenta_id serial PRIMARY KEY,
    referenti_id integer NOT NULL REFERENCES referenti ON DELETE CASCADE,
    vrsta_dokumenta_id integer
);

CREATE TABLE referenti_proizvodjaci (
    referenti_proizvodjaci_id serial PRIMARY KEY,
    referenti_id integer NOT NULL REFERENCES referenti ON DELETE CASCADE,
    proizvodjaci_id integer
);

CREATE TABLE referenti_prodajna_mesta (
    referenti_prodajna_mesta_id serial PRIMARY KEY,
    referenti_id integer NOT NULL REFERENCES referenti ON DELETE CASCADE,
    prodajna_mesta_id integer
);

-- Makes the referent a PostgreSQL role that can log in with its password, or sets the password
-- of the existing role.
CREATE FUNCTION upis_postgres_usera(p_korisnik varchar, p_lozinka varchar) RETURNS void AS $$
BEGIN
    IF EXISTS (SELECT 1 FROM pg_roles WHERE rolname = p_korisnik) THEN
        EXECUTE format('ALTER ROLE %I LOGIN PASSWORD %L', p_korisnik, p_lozinka);
    ELSE
        EXECUTE format('CREATE ROLE %I LOGIN PASSWORD %L', p_korisnik, p_lozinka);
    END IF;
END;
$$ LANGUAGE plpgsql;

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
