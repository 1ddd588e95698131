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
    naziv varchar(100),
    analitika integer NOT NULL DEFAULT 0,
    prenosi_se integer NOT NULL DEFAULT 1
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

-- Year-end transfer of the general ledger (PrenosGk, PrenosGkAlrorexApp, EvidencijaKd, BrisanjeSubjekataApp)
-- kontni_plan.analitika: 0 no partner analytics, 1 customers, 2 suppliers; prenosi_se: 0 carried by
-- partner balance, 1 by open items (invoices).

-- The general ledger: one row per posting. partneri_id and brojracuna mark open items, objekti_id the
-- object, oznaka_id the KD mark.
CREATE TABLE knjige_glavna (
    knjige_glavna_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    datum date NOT NULL,
    konto_id varchar(10) NOT NULL,
    duguje numeric(15,2) NOT NULL DEFAULT 0,
    potrazuje numeric(15,2) NOT NULL DEFAULT 0,
    duguje_dev numeric(15,2) NOT NULL DEFAULT 0,
    potrazuje_dev numeric(15,2) NOT NULL DEFAULT 0,
    partneri_id integer,
    brojracuna varchar(30),
    objekti_id integer,
    oznaka_id integer,
    opis varchar(100)
);

-- The general journal order of the new program; the transfer writes its opening entries here.
CREATE TABLE nalog_opsti (
    nalog_opsti_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    datum date NOT NULL,
    konto_id varchar(10) NOT NULL,
    duguje numeric(15,2) NOT NULL DEFAULT 0,
    potrazuje numeric(15,2) NOT NULL DEFAULT 0,
    duguje_dev numeric(15,2) NOT NULL DEFAULT 0,
    potrazuje_dev numeric(15,2) NOT NULL DEFAULT 0,
    partneri_id integer,
    brojracuna varchar(30),
    objekti_id integer,
    opis varchar(100)
);

-- Payroll calculations of the subjects (deleted with a subject).
CREATE TABLE obracun_zarade (
    obracun_zarade_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    datum date,
    iznos numeric(15,2)
);

-- Work tables of the transfer, filled and edited in the old year.
CREATE TABLE gk_prenos (
    gk_prenos_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    konto_id varchar(10) NOT NULL,
    duguje numeric(15,2) DEFAULT 0,
    potrazuje numeric(15,2) DEFAULT 0,
    saldo_duguje numeric(15,2) DEFAULT 0,
    saldo_potrazuje numeric(15,2) DEFAULT 0,
    duguje_dev numeric(15,2) DEFAULT 0,
    potrazuje_dev numeric(15,2) DEFAULT 0,
    saldo_duguje_dev numeric(15,2) DEFAULT 0,
    saldo_potrazuje_dev numeric(15,2) DEFAULT 0
);

CREATE TABLE kontni_plan_prenos (
    kontni_plan_prenos_id serial PRIMARY KEY,
    konto_id varchar(10) NOT NULL,
    analitika integer NOT NULL DEFAULT 0,
    prenosi_se integer NOT NULL DEFAULT 1
);

CREATE TABLE otst_prenos (
    otst_prenos_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    profitni_centri_id integer,
    konto_id varchar(10) NOT NULL,
    partneri_id integer,
    sifra varchar(20),
    naziv varchar(100),
    brojracuna varchar(30),
    duguje numeric(15,2) DEFAULT 0,
    potrazuje numeric(15,2) DEFAULT 0,
    duguje_dev numeric(15,2) DEFAULT 0,
    potrazuje_dev numeric(15,2) DEFAULT 0
);

CREATE TABLE gk_objekti_prenos (
    gk_objekti_prenos_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    konto_id varchar(10) NOT NULL,
    objekti_id integer,
    sifra integer,
    naziv varchar(100),
    duguje numeric(15,2) DEFAULT 0,
    potrazuje numeric(15,2) DEFAULT 0,
    duguje_dev numeric(15,2) DEFAULT 0,
    potrazuje_dev numeric(15,2) DEFAULT 0
);

CREATE TABLE otst_prenos_evidencija (
    otst_prenos_evidencija_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    oznaka_id integer,
    partneri_id integer,
    sifra varchar(20),
    naziv varchar(100),
    brojracuna varchar(30),
    duguje numeric(15,2) DEFAULT 0,
    potrazuje numeric(15,2) DEFAULT 0,
    duguje_dev numeric(15,2) DEFAULT 0,
    potrazuje_dev numeric(15,2) DEFAULT 0
);

-- The subjects that have postings or goods documents.
CREATE FUNCTION get_uniq_subjekt_dokumenta() RETURNS SETOF integer AS $$
BEGIN
    RETURN QUERY SELECT knjige_glavna.subjekti_id FROM knjige_glavna
                 UNION SELECT dokumenta_transakcije.subjekti_id FROM dokumenta_transakcije;
END $$ LANGUAGE plpgsql;

-- The subject ids of a list written "(1, 2, 3)" (empty for "()").
CREATE FUNCTION lista_subjekata(p_subjekti text)
RETURNS integer[] AS $$
    SELECT string_to_array(translate(p_subjekti, '() ', ''), ',')::integer[];
$$ LANGUAGE sql IMMUTABLE;

-- Subjects come as an IN list "(1, 2)", konta as "('2020','4350')" or "" for all konta.
-- Step 1: the turnover and balance of each konto of the subjects in the period.
CREATE FUNCTION prenos_gk_tabela_java(p_subjekti text, p_konta text, p_od date, p_do date) RETURNS integer AS $$
DECLARE
    s integer[] := lista_subjekata(p_subjekti);
    k text[] := string_to_array(translate(p_konta, '()'' ', ''), ',');
    n integer;
BEGIN
    DELETE FROM gk_prenos;
    INSERT INTO gk_prenos (subjekti_id, konto_id, duguje, potrazuje, saldo_duguje, saldo_potrazuje,
                           duguje_dev, potrazuje_dev, saldo_duguje_dev, saldo_potrazuje_dev)
    SELECT subjekti_id, konto_id, sum(duguje), sum(potrazuje),
           greatest(sum(duguje) - sum(potrazuje), 0), greatest(sum(potrazuje) - sum(duguje), 0),
           sum(duguje_dev), sum(potrazuje_dev),
           greatest(sum(duguje_dev) - sum(potrazuje_dev), 0), greatest(sum(potrazuje_dev) - sum(duguje_dev), 0)
    FROM knjige_glavna
    WHERE subjekti_id = ANY (s) AND (cardinality(k) = 0 OR konto_id = ANY (k)) AND datum BETWEEN p_od AND p_do
    GROUP BY subjekti_id, konto_id;
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN n;
END $$ LANGUAGE plpgsql;

-- The same for all konta, dates as dd.mm.yy text (PrenosGk).
CREATE FUNCTION prenos_gk_tabela_java(p_subjekti text, p_od text, p_do text) RETURNS integer AS $$
BEGIN
    RETURN prenos_gk_tabela_java(p_subjekti, '', to_date(p_od, 'DD.MM.YY'), to_date(p_do, 'DD.MM.YY'));
END $$ LANGUAGE plpgsql;

-- Step 2: the konta of the subjects with their analytics settings from the chart of accounts;
-- once filled, this table decides which konta are carried by partner (otst) and how.
CREATE FUNCTION prenos_konta_analitika(p_subjekti text, p_konta text, p_od date, p_do date) RETURNS integer AS $$
DECLARE
    s integer[] := lista_subjekata(p_subjekti);
    k text[] := string_to_array(translate(p_konta, '()'' ', ''), ',');
    n integer;
BEGIN
    DELETE FROM kontni_plan_prenos;
    INSERT INTO kontni_plan_prenos (konto_id, analitika, prenosi_se)
    SELECT konto_id, analitika, prenosi_se FROM kontni_plan
    WHERE konto_id IN (SELECT konto_id FROM knjige_glavna
                       WHERE subjekti_id = ANY (s) AND (cardinality(k) = 0 OR konto_id = ANY (k))
                         AND datum BETWEEN p_od AND p_do);
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN n;
END $$ LANGUAGE plpgsql;

-- Step 3: open items (prenosi_se 1) or partner balances (0) of the konta with partner analytics.
CREATE FUNCTION prenos_otst_tabela_java(p_subjekti text, p_konta text, p_od date, p_do date) RETURNS integer AS $$
DECLARE
    s integer[] := lista_subjekata(p_subjekti);
    k text[] := string_to_array(translate(p_konta, '()'' ', ''), ',');
    n integer;
BEGIN
    DELETE FROM otst_prenos;
    INSERT INTO otst_prenos (subjekti_id, profitni_centri_id, konto_id, partneri_id, sifra, naziv, brojracuna,
                             duguje, potrazuje, duguje_dev, potrazuje_dev)
    SELECT g.subjekti_id, min(o.profitni_centri_id), g.konto_id, g.partneri_id, p.partneri_sifra::text, p.naziv, g.racun,
           greatest(sum(g.duguje) - sum(g.potrazuje), 0), greatest(sum(g.potrazuje) - sum(g.duguje), 0), 0, 0
    FROM (SELECT kg.*, CASE WHEN a.prenosi_se = 1 THEN kg.brojracuna END AS racun
          FROM knjige_glavna kg
          JOIN (SELECT konto_id, analitika, prenosi_se FROM kontni_plan_prenos
                UNION ALL
                SELECT konto_id, analitika, prenosi_se FROM kontni_plan
                WHERE NOT EXISTS (SELECT 1 FROM kontni_plan_prenos)) a ON a.konto_id = kg.konto_id
          WHERE a.analitika <> 0 AND kg.partneri_id IS NOT NULL
            AND kg.subjekti_id = ANY (s) AND (cardinality(k) = 0 OR kg.konto_id = ANY (k))
            AND kg.datum BETWEEN p_od AND p_do) g
    JOIN partneri p ON p.partneri_id = g.partneri_id
    LEFT JOIN objekti o ON o.objekti_id = g.objekti_id
    GROUP BY g.subjekti_id, g.konto_id, g.partneri_id, p.partneri_sifra, p.naziv, g.racun
    HAVING sum(g.duguje) <> sum(g.potrazuje);
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN n;
END $$ LANGUAGE plpgsql;

CREATE FUNCTION prenos_otst_tabela_java(p_subjekti text, p_od text, p_do text) RETURNS integer AS $$
BEGIN
    RETURN prenos_otst_tabela_java(p_subjekti, '', to_date(p_od, 'DD.MM.YY'), to_date(p_do, 'DD.MM.YY'));
END $$ LANGUAGE plpgsql;

-- Step 5: the foreign-currency balance of each open item; may run again, the table stays.
CREATE FUNCTION otvorene_stavke_dev_prenos() RETURNS integer AS $$
DECLARE
    n integer;
BEGIN
    UPDATE otst_prenos SET duguje_dev = greatest(d.dug - d.pot, 0), potrazuje_dev = greatest(d.pot - d.dug, 0)
    FROM (SELECT o.otst_prenos_id, sum(kg.duguje_dev) AS dug, sum(kg.potrazuje_dev) AS pot
          FROM otst_prenos o
          JOIN knjige_glavna kg ON kg.subjekti_id = o.subjekti_id AND kg.konto_id = o.konto_id
           AND kg.partneri_id = o.partneri_id AND (o.brojracuna IS NULL OR kg.brojracuna = o.brojracuna)
          GROUP BY o.otst_prenos_id) d
    WHERE otst_prenos.otst_prenos_id = d.otst_prenos_id;
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN n;
END $$ LANGUAGE plpgsql;

-- Step 6: the balance of each konto by object.
CREATE FUNCTION prenos_objekti_tabela_java(p_subjekti text, p_konta text, p_od date, p_do date) RETURNS integer AS $$
DECLARE
    s integer[] := lista_subjekata(p_subjekti);
    k text[] := string_to_array(translate(p_konta, '()'' ', ''), ',');
    n integer;
BEGIN
    DELETE FROM gk_objekti_prenos;
    INSERT INTO gk_objekti_prenos (subjekti_id, konto_id, objekti_id, sifra, naziv, duguje, potrazuje, duguje_dev, potrazuje_dev)
    SELECT kg.subjekti_id, kg.konto_id, kg.objekti_id, o.objekti_sifra, o.naziv,
           greatest(sum(kg.duguje) - sum(kg.potrazuje), 0), greatest(sum(kg.potrazuje) - sum(kg.duguje), 0),
           greatest(sum(kg.duguje_dev) - sum(kg.potrazuje_dev), 0), greatest(sum(kg.potrazuje_dev) - sum(kg.duguje_dev), 0)
    FROM knjige_glavna kg
    JOIN objekti o ON o.objekti_id = kg.objekti_id
    WHERE kg.subjekti_id = ANY (s) AND (cardinality(k) = 0 OR kg.konto_id = ANY (k)) AND kg.datum BETWEEN p_od AND p_do
    GROUP BY kg.subjekti_id, kg.konto_id, kg.objekti_id, o.objekti_sifra, o.naziv
    HAVING sum(kg.duguje) <> sum(kg.potrazuje) OR sum(kg.duguje_dev) <> sum(kg.potrazuje_dev);
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN n;
END $$ LANGUAGE plpgsql;

CREATE FUNCTION prenos_objekti_tabela_java(p_subjekti text, p_od text, p_do text) RETURNS integer AS $$
BEGIN
    RETURN prenos_objekti_tabela_java(p_subjekti, '', to_date(p_od, 'DD.MM.YY'), to_date(p_do, 'DD.MM.YY'));
END $$ LANGUAGE plpgsql;

-- KD records: open items of the postings with a KD mark.
CREATE FUNCTION prenos_otst_evidencija_kd_tabela(p_subjekti text, p_od date, p_do date) RETURNS integer AS $$
DECLARE
    s integer[] := lista_subjekata(p_subjekti);
    n integer;
BEGIN
    DELETE FROM otst_prenos_evidencija;
    INSERT INTO otst_prenos_evidencija (subjekti_id, oznaka_id, partneri_id, sifra, naziv, brojracuna,
                                        duguje, potrazuje, duguje_dev, potrazuje_dev)
    SELECT kg.subjekti_id, kg.oznaka_id, kg.partneri_id, p.partneri_sifra::text, p.naziv, kg.brojracuna,
           greatest(sum(kg.duguje) - sum(kg.potrazuje), 0), greatest(sum(kg.potrazuje) - sum(kg.duguje), 0), 0, 0
    FROM knjige_glavna kg
    JOIN partneri p ON p.partneri_id = kg.partneri_id
    WHERE kg.oznaka_id IS NOT NULL AND kg.subjekti_id = ANY (s) AND kg.datum BETWEEN p_od AND p_do
    GROUP BY kg.subjekti_id, kg.oznaka_id, kg.partneri_id, p.partneri_sifra, p.naziv, kg.brojracuna
    HAVING sum(kg.duguje) <> sum(kg.potrazuje);
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN n;
END $$ LANGUAGE plpgsql;

CREATE FUNCTION otvorene_stavke_dev_prenos_kd() RETURNS integer AS $$
DECLARE
    n integer;
BEGIN
    UPDATE otst_prenos_evidencija SET duguje_dev = greatest(d.dug - d.pot, 0), potrazuje_dev = greatest(d.pot - d.dug, 0)
    FROM (SELECT o.otst_prenos_evidencija_id, sum(kg.duguje_dev) AS dug, sum(kg.potrazuje_dev) AS pot
          FROM otst_prenos_evidencija o
          JOIN knjige_glavna kg ON kg.subjekti_id = o.subjekti_id AND kg.oznaka_id = o.oznaka_id
           AND kg.partneri_id = o.partneri_id AND kg.brojracuna IS NOT DISTINCT FROM o.brojracuna
          GROUP BY o.otst_prenos_evidencija_id) d
    WHERE otst_prenos_evidencija.otst_prenos_evidencija_id = d.otst_prenos_evidencija_id;
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN n;
END $$ LANGUAGE plpgsql;

-- In the new year's database, reading the old one (p_izvor, a conninfo string) through dblink:
-- what the transfer needs that the new year lacks, by subject code.
CREATE FUNCTION kontrola_tabela_subjekti_konta(p_izvor text) RETURNS TABLE(o_sifra integer, o_naziv text) AS $$
BEGIN
    RETURN QUERY
    SELECT t.sifra, 'Subjekt: ' || t.naziv
    FROM dblink(p_izvor, 'SELECT DISTINCT s.subjekti_id, s.subjekti_sifra, s.kratak_naziv FROM gk_prenos g
                          JOIN subjekti s ON s.subjekti_id = g.subjekti_id')
         AS t(id integer, sifra integer, naziv text)
    WHERE NOT EXISTS (SELECT 1 FROM subjekti WHERE subjekti.subjekti_id = t.id)
    UNION ALL
    SELECT t.sifra, 'Konto: ' || t.konto || ' ' || coalesce(t.naziv, '')
    FROM dblink(p_izvor, 'SELECT DISTINCT s.subjekti_sifra, g.konto_id, k.naziv FROM gk_prenos g
                          JOIN subjekti s ON s.subjekti_id = g.subjekti_id LEFT JOIN kontni_plan k ON k.konto_id = g.konto_id')
         AS t(sifra integer, konto text, naziv text)
    WHERE NOT EXISTS (SELECT 1 FROM kontni_plan WHERE kontni_plan.konto_id = t.konto)
    UNION ALL
    SELECT t.sifra, 'Partner: ' || t.partner || ' ' || coalesce(t.naziv, '')
    FROM dblink(p_izvor, 'SELECT DISTINCT s.subjekti_sifra, o.partneri_id, o.sifra, o.naziv FROM otst_prenos o
                          JOIN subjekti s ON s.subjekti_id = o.subjekti_id')
         AS t(sifra integer, id integer, partner text, naziv text)
    WHERE NOT EXISTS (SELECT 1 FROM partneri WHERE partneri.partneri_id = t.id)
    ORDER BY 1, 2;
END $$ LANGUAGE plpgsql;

-- The opening entries of the old year's transfer tables: a konto with open items goes by partner
-- and invoice, else one with objects by object, else by its balance.
CREATE FUNCTION stavke_pocetnog_stanja(p_izvor text)
RETURNS TABLE(subjekti_id integer, konto_id varchar, partneri_id integer, brojracuna varchar, objekti_id integer,
              duguje numeric, potrazuje numeric, duguje_dev numeric, potrazuje_dev numeric) AS $$
    SELECT * FROM dblink(p_izvor, $q$
        SELECT g.subjekti_id, g.konto_id, NULL::integer, NULL::varchar, NULL::integer,
               g.saldo_duguje, g.saldo_potrazuje, g.saldo_duguje_dev, g.saldo_potrazuje_dev
        FROM gk_prenos g
        WHERE NOT EXISTS (SELECT 1 FROM otst_prenos o WHERE o.subjekti_id = g.subjekti_id AND o.konto_id = g.konto_id)
          AND NOT EXISTS (SELECT 1 FROM gk_objekti_prenos b WHERE b.subjekti_id = g.subjekti_id AND b.konto_id = g.konto_id)
        UNION ALL
        SELECT o.subjekti_id, o.konto_id, o.partneri_id, o.brojracuna, NULL, o.duguje, o.potrazuje, o.duguje_dev, o.potrazuje_dev
        FROM otst_prenos o JOIN gk_prenos g ON g.subjekti_id = o.subjekti_id AND g.konto_id = o.konto_id
        UNION ALL
        SELECT b.subjekti_id, b.konto_id, NULL, NULL, b.objekti_id, b.duguje, b.potrazuje, b.duguje_dev, b.potrazuje_dev
        FROM gk_objekti_prenos b JOIN gk_prenos g ON g.subjekti_id = b.subjekti_id AND g.konto_id = b.konto_id
        WHERE NOT EXISTS (SELECT 1 FROM otst_prenos o WHERE o.subjekti_id = b.subjekti_id AND o.konto_id = b.konto_id)$q$)
        AS t(subjekti_id integer, konto_id varchar, partneri_id integer, brojracuna varchar, objekti_id integer,
             duguje numeric, potrazuje numeric, duguje_dev numeric, potrazuje_dev numeric)
    WHERE coalesce(t.duguje, 0) <> 0 OR coalesce(t.potrazuje, 0) <> 0
       OR coalesce(t.duguje_dev, 0) <> 0 OR coalesce(t.potrazuje_dev, 0) <> 0;
$$ LANGUAGE sql;

-- What the old year's gk_prenos holds per subject: konta read and the debit and credit balances.
CREATE FUNCTION procitano_pocetno_stanje(p_izvor text)
RETURNS TABLE(subjekti_id integer, naziv text, broj integer, duguje numeric, potrazuje numeric) AS $$
    SELECT * FROM dblink(p_izvor, 'SELECT g.subjekti_id, s.kratak_naziv, count(*)::integer, sum(g.saldo_duguje), sum(g.saldo_potrazuje)
                                   FROM gk_prenos g JOIN subjekti s ON s.subjekti_id = g.subjekti_id
                                   GROUP BY g.subjekti_id, s.kratak_naziv')
        AS t(subjekti_id integer, naziv text, broj integer, duguje numeric, potrazuje numeric);
$$ LANGUAGE sql;

-- Steps 10 and 11: the opening entries, dated p_datum, into p_tabela (knjige_glavna or nalog_opsti),
-- replacing an earlier run for the same subjects. Per subject it returns konta read and written and
-- debit (pd read, pp written) and credit (ud read, up written).
CREATE FUNCTION prepis_pocetnog_stanja(p_tabela text, p_izvor text, p_datum date)
RETURNS TABLE(o_subjekt_naziv text, o_procitano integer, o_prepisano integer, o_vrednost_pd numeric,
              o_vrednost_pp numeric, o_vrednost_ud numeric, o_vrednost_up numeric) AS $$
BEGIN
    EXECUTE format('DELETE FROM %I WHERE datum = $1 AND opis = ''Pocetno stanje''
        AND subjekti_id IN (SELECT c.subjekti_id FROM procitano_pocetno_stanje($2) c)', p_tabela) USING p_datum, p_izvor;
    EXECUTE format('INSERT INTO %I (subjekti_id, datum, konto_id, partneri_id, brojracuna, objekti_id,
                                    duguje, potrazuje, duguje_dev, potrazuje_dev, opis)
    SELECT t.subjekti_id, $1, t.konto_id, t.partneri_id, t.brojracuna, t.objekti_id, coalesce(t.duguje, 0),
           coalesce(t.potrazuje, 0), coalesce(t.duguje_dev, 0), coalesce(t.potrazuje_dev, 0), ''Pocetno stanje''
    FROM stavke_pocetnog_stanja($2) t', p_tabela) USING p_datum, p_izvor;
    RETURN QUERY EXECUTE format('
    SELECT c.naziv, c.broj, coalesce(u.broj, 0), c.duguje, coalesce(u.duguje, 0), c.potrazuje, coalesce(u.potrazuje, 0)
    FROM procitano_pocetno_stanje($2) c
    LEFT JOIN (SELECT k.subjekti_id, count(DISTINCT k.konto_id)::integer AS broj, sum(k.duguje) AS duguje,
                      sum(k.potrazuje) AS potrazuje
               FROM %I k WHERE k.datum = $1 AND k.opis = ''Pocetno stanje''
               GROUP BY k.subjekti_id) u ON u.subjekti_id = c.subjekti_id
    ORDER BY c.naziv', p_tabela) USING p_datum, p_izvor;
END $$ LANGUAGE plpgsql;

-- Step 10 (old program): straight into the ledger.
CREATE FUNCTION prepis_gk_java(p_izvor text, p_datum date)
RETURNS TABLE(o_subjekt_naziv text, o_procitano integer, o_prepisano integer, o_vrednost_pd numeric,
              o_vrednost_pp numeric, o_vrednost_ud numeric, o_vrednost_up numeric) AS $$
    SELECT * FROM prepis_pocetnog_stanja('knjige_glavna', p_izvor, p_datum);
$$ LANGUAGE sql;

-- Step 11 (new program): into nalog_opsti.
CREATE FUNCTION prepis_nalog_opsti(p_izvor text, p_datum date)
RETURNS TABLE(o_subjekt_naziv text, o_procitano integer, o_prepisano integer, o_vrednost_pd numeric,
              o_vrednost_pp numeric, o_vrednost_ud numeric, o_vrednost_up numeric) AS $$
    SELECT * FROM prepis_pocetnog_stanja('nalog_opsti', p_izvor, p_datum);
$$ LANGUAGE sql;

-- Subject deletion (BrisanjeSubjekataApp); subjects come as an IN list "(1, 2)".
CREATE FUNCTION obracun_zarade_brisi_subjekt_in(p_spisak text) RETURNS TABLE(broj_obrisanih integer) AS $$
DECLARE
    n integer;
BEGIN
    DELETE FROM obracun_zarade WHERE subjekti_id = ANY (lista_subjekata(p_spisak));
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN QUERY SELECT n;
END $$ LANGUAGE plpgsql;

-- Every row of the subjects in every table with a subjekti_id, but their code tables.
CREATE FUNCTION brisi_sva_dokumenta_subjekt_komplet_in(p_spisak text) RETURNS TABLE(broj_obrisanih integer) AS $$
DECLARE
    s integer[] := lista_subjekata(p_spisak);
    t record;
    n integer;
    ukupno integer := 0;
BEGIN
    FOR t IN SELECT c.table_name FROM information_schema.columns c
             JOIN information_schema.tables b ON b.table_schema = c.table_schema AND b.table_name = c.table_name
             WHERE c.table_schema = current_schema() AND c.column_name = 'subjekti_id' AND b.table_type = 'BASE TABLE'
               AND c.table_name NOT IN ('subjekti', 'profitni_centri') LOOP
        EXECUTE format('DELETE FROM %I WHERE subjekti_id = ANY ($1)', t.table_name) USING s;
        GET DIAGNOSTICS n = ROW_COUNT;
        ukupno := ukupno + n;
    END LOOP;
    RETURN QUERY SELECT ukupno;
END $$ LANGUAGE plpgsql;

-- The subjects with their profit centres and objects.
CREATE FUNCTION brisanje_subjekata_agencija_in(p_spisak text) RETURNS TABLE(broj_obrisanih integer) AS $$
DECLARE
    s integer[] := lista_subjekata(p_spisak);
    n integer;
BEGIN
    DELETE FROM objekti WHERE profitni_centri_id IN (SELECT profitni_centri_id FROM profitni_centri WHERE subjekti_id = ANY (s));
    DELETE FROM profitni_centri WHERE subjekti_id = ANY (s);
    DELETE FROM subjekti WHERE subjekti_id = ANY (s);
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN QUERY SELECT n;
END $$ LANGUAGE plpgsql;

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

-- Year-end transfer of stock: goods, retail, KD (PrenosRoba, PrenosRobaAlrorexApp, PrenosMpRobaFrame, PrenosKdRobaFrame)
-- The goods documents, one row per article line: kolicina_ulaz adds to the object's stock, kolicina_izlaz
-- takes from it. prenos marks transfers between objects; popis marks the lines of an inventory count,
-- whose kolicina_ulaz is the counted quantity (no movement). Opening stock is written with its opis.
CREATE TABLE dokumenta_transakcije (
    dokumenta_transakcije_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    objekti_id integer NOT NULL,
    artikli_id integer NOT NULL,
    partneri_id integer,
    datum date NOT NULL,
    kolicina_ulaz numeric(15,3) NOT NULL DEFAULT 0,
    kolicina_izlaz numeric(15,3) NOT NULL DEFAULT 0,
    nabavna_cena numeric(15,2) NOT NULL DEFAULT 0,
    vp_cena numeric(15,2) NOT NULL DEFAULT 0,
    mp_cena numeric(15,2) NOT NULL DEFAULT 0,
    stopa numeric(5,2) NOT NULL DEFAULT 0,
    prenos boolean NOT NULL DEFAULT false,
    popis boolean NOT NULL DEFAULT false,
    opis varchar(100)
);

-- Work tables of the transfer, filled and edited in the old year.
CREATE TABLE lager_prenos (
    lager_prenos_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    objekti_id integer NOT NULL,
    objekti_sifra integer,
    objekti_naziv varchar(100),
    artikli_id integer NOT NULL,
    artikli_sifra varchar(20),
    artikli_naziv varchar(100),
    jmer varchar(10),
    stanje numeric(15,3),
    cenazaliha numeric(15,2),
    vred_zaliha numeric(15,2)
);

CREATE TABLE mp_roba_prenos (
    mp_roba_prenos_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    objekti_id integer NOT NULL,
    artikli_id integer NOT NULL,
    kolicina_ulaz numeric(15,3),
    nabavna_cena numeric(15,2),
    cena_ulaz numeric(15,2),
    stopa numeric(5,2)
);

CREATE TABLE kd_roba_prenos (
    kd_roba_prenos_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    objekti_id integer NOT NULL,
    artikli_id integer NOT NULL,
    stanje numeric(15,3),
    mp_cena numeric(15,2),
    vp_cena numeric(15,2)
);

-- A date as the screens send it: dd.mm.yy from the masked fields, else ISO.
CREATE FUNCTION datum_prenosa(p_datum text) RETURNS date AS $$
    SELECT CASE WHEN p_datum ~ '^\d{1,2}\.\d{1,2}\.\d{2}$' THEN to_date(p_datum, 'DD.MM.YY') ELSE p_datum::date END;
$$ LANGUAGE sql;

-- The stock of each article of the objects up to p_do, priced as on its last document; without
-- transfers between objects unless p_sa_prenosom. With p_popis: the quantities counted in each
-- object's last inventory count up to p_do.
CREATE FUNCTION stanje_robe(p_objekti integer[], p_do date, p_sa_prenosom boolean, p_popis boolean)
RETURNS TABLE(subjekti_id integer, objekti_id integer, artikli_id integer, stanje numeric, nabavna_cena numeric,
              vp_cena numeric, mp_cena numeric, stopa numeric) AS $$
    SELECT DISTINCT ON (d.objekti_id, d.artikli_id) d.subjekti_id, d.objekti_id, d.artikli_id,
           sum(d.kolicina_ulaz - d.kolicina_izlaz) OVER (PARTITION BY d.objekti_id, d.artikli_id),
           d.nabavna_cena, d.vp_cena, d.mp_cena, d.stopa
    FROM dokumenta_transakcije d
    WHERE d.objekti_id = ANY (p_objekti) AND d.datum <= p_do AND d.popis = p_popis AND (p_sa_prenosom OR NOT d.prenos)
      AND (NOT p_popis OR d.datum = (SELECT max(p.datum) FROM dokumenta_transakcije p
                                     WHERE p.popis AND p.objekti_id = d.objekti_id AND p.datum <= p_do))
    ORDER BY d.objekti_id, d.artikli_id, d.datum DESC, d.dokumenta_transakcije_id DESC;
$$ LANGUAGE sql;

-- p_odluka 0: all stock, 1: other than zero, 2: above zero, 3: below zero.
CREATE FUNCTION odluka_stanja(p_stanje numeric, p_odluka integer) RETURNS boolean AS $$
    SELECT p_odluka = 0 OR (p_odluka = 1 AND p_stanje <> 0) OR (p_odluka = 2 AND p_stanje > 0) OR (p_odluka = 3 AND p_stanje < 0);
$$ LANGUAGE sql;

-- Objects come as an IN list "(3, 7)"; p_vrsta 0: stock other than zero, 1: above zero.
-- The stock of the objects on the end date into lager_prenos, valued at the purchase price.
CREATE FUNCTION prenos_robe_tabela_java(p_objekti text, p_do text, p_vrsta integer, p_popis boolean DEFAULT false) RETURNS integer AS $$
DECLARE
    n integer;
BEGIN
    DELETE FROM lager_prenos;
    INSERT INTO lager_prenos (subjekti_id, objekti_id, objekti_sifra, objekti_naziv, artikli_id, artikli_sifra, artikli_naziv,
                              jmer, stanje, cenazaliha, vred_zaliha)
    SELECT s.subjekti_id, s.objekti_id, o.objekti_sifra, o.naziv, s.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           s.stanje, s.nabavna_cena, round(s.stanje * s.nabavna_cena, 2)
    FROM stanje_robe(string_to_array(translate(p_objekti, '() ', ''), ',')::integer[], datum_prenosa(p_do), true, p_popis) s
    JOIN objekti o ON o.objekti_id = s.objekti_id
    JOIN artikli a ON a.artikli_id = s.artikli_id
    WHERE odluka_stanja(s.stanje, p_vrsta + 1);
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN n;
END $$ LANGUAGE plpgsql;

-- The same from the inventory count.
CREATE FUNCTION prenos_robe_tabela_popis(p_objekti text, p_do text, p_vrsta integer) RETURNS integer AS $$
BEGIN
    RETURN prenos_robe_tabela_java(p_objekti, p_do, p_vrsta, true);
END $$ LANGUAGE plpgsql;

-- The retail stock of an object into mp_roba_prenos (its earlier rows replaced), transfers included.
CREATE FUNCTION mp_roba_prenos(p_subjekti_id integer, p_objekti_id integer, p_do date, p_odluka integer,
                               p_sa_prenosom boolean DEFAULT true) RETURNS integer AS $$
DECLARE
    n integer;
BEGIN
    DELETE FROM mp_roba_prenos WHERE objekti_id = p_objekti_id;
    INSERT INTO mp_roba_prenos (subjekti_id, objekti_id, artikli_id, kolicina_ulaz, nabavna_cena, cena_ulaz, stopa)
    SELECT p_subjekti_id, s.objekti_id, s.artikli_id, s.stanje, s.nabavna_cena, s.mp_cena, s.stopa
    FROM stanje_robe(ARRAY[p_objekti_id], p_do, p_sa_prenosom, false) s
    WHERE odluka_stanja(s.stanje, p_odluka);
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN n;
END $$ LANGUAGE plpgsql;

-- The same without the transfers between objects.
CREATE FUNCTION mp_roba_prenos_kmn(p_subjekti_id integer, p_objekti_id integer, p_do date, p_odluka integer) RETURNS integer AS $$
BEGIN
    RETURN mp_roba_prenos(p_subjekti_id, p_objekti_id, p_do, p_odluka, false);
END $$ LANGUAGE plpgsql;

-- The KD stock of an object into kd_roba_prenos (its earlier rows replaced).
CREATE FUNCTION prenos_robe_tabela_kd(p_subjekti_id integer, p_objekti_id integer, p_do date, p_odluka integer) RETURNS integer AS $$
DECLARE
    n integer;
BEGIN
    DELETE FROM kd_roba_prenos WHERE objekti_id = p_objekti_id;
    INSERT INTO kd_roba_prenos (subjekti_id, objekti_id, artikli_id, stanje, mp_cena, vp_cena)
    SELECT p_subjekti_id, s.objekti_id, s.artikli_id, s.stanje, s.mp_cena, s.vp_cena
    FROM stanje_robe(ARRAY[p_objekti_id], p_do, true, false) s
    WHERE odluka_stanja(s.stanje, p_odluka);
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN n;
END $$ LANGUAGE plpgsql;

-- In the new year's database, reading the old one (p_izvor, a conninfo string) through dblink:
-- the objects and the articles of the old year's goods documents that the new year lacks.
CREATE FUNCTION kontrola_transakcije_objekti(p_izvor text) RETURNS TABLE(o_objekti_sifra integer, o_objekti_naziv text) AS $$
    SELECT t.sifra, t.naziv
    FROM dblink(p_izvor, 'SELECT DISTINCT o.objekti_id, o.objekti_sifra, o.naziv FROM dokumenta_transakcije d
                          JOIN objekti o ON o.objekti_id = d.objekti_id') AS t(id integer, sifra integer, naziv text)
    WHERE NOT EXISTS (SELECT 1 FROM objekti WHERE objekti.objekti_id = t.id)
    ORDER BY 1;
$$ LANGUAGE sql;

CREATE FUNCTION kontrola_transakcije_artikli(p_izvor text) RETURNS TABLE(o_artikli_sifra text, o_artikli_naziv text) AS $$
    SELECT t.sifra, t.naziv
    FROM dblink(p_izvor, 'SELECT DISTINCT a.artikli_id, a.sifra, a.naziv FROM dokumenta_transakcije d
                          JOIN artikli a ON a.artikli_id = d.artikli_id') AS t(id integer, sifra text, naziv text)
    WHERE NOT EXISTS (SELECT 1 FROM artikli WHERE artikli.artikli_id = t.id)
    ORDER BY 1;
$$ LANGUAGE sql;

-- The objects and articles of an old year's transfer table that the new year lacks.
CREATE FUNCTION kontrola_objekti_artikli(p_izvor text, p_tabela text) RETURNS TABLE(o_artikli_sifra text, o_artikli_naziv text) AS $$
    SELECT t.sifra, 'Objekt: ' || t.naziv
    FROM dblink(p_izvor, format('SELECT DISTINCT o.objekti_id, o.objekti_sifra, o.naziv FROM %I t
                                 JOIN objekti o ON o.objekti_id = t.objekti_id', p_tabela)) AS t(id integer, sifra text, naziv text)
    WHERE NOT EXISTS (SELECT 1 FROM objekti WHERE objekti.objekti_id = t.id)
    UNION ALL
    SELECT t.sifra, 'Artikal: ' || t.naziv
    FROM dblink(p_izvor, format('SELECT DISTINCT a.artikli_id, a.sifra, a.naziv FROM %I t
                                 JOIN artikli a ON a.artikli_id = t.artikli_id', p_tabela)) AS t(id integer, sifra text, naziv text)
    WHERE NOT EXISTS (SELECT 1 FROM artikli WHERE artikli.artikli_id = t.id)
    ORDER BY 2;
$$ LANGUAGE sql;

CREATE FUNCTION kontrola_tabela_objekti_artikli(p_izvor text) RETURNS TABLE(o_artikli_sifra text, o_artikli_naziv text) AS $$
    SELECT * FROM kontrola_objekti_artikli(p_izvor, 'lager_prenos');
$$ LANGUAGE sql;

CREATE FUNCTION kontrola_artikli_mp(p_izvor text) RETURNS TABLE(o_artikli_sifra text, o_artikli_naziv text) AS $$
    SELECT * FROM kontrola_objekti_artikli(p_izvor, 'mp_roba_prenos');
$$ LANGUAGE sql;

CREATE FUNCTION kontrola_artikli_kd(p_izvor text) RETURNS TABLE(o_artikli_sifra text, o_artikli_naziv text) AS $$
    SELECT * FROM kontrola_objekti_artikli(p_izvor, 'kd_roba_prenos');
$$ LANGUAGE sql;

-- The opening stock read from the old year (p_upit through dblink: subject, object, its name, article,
-- partner, quantity, purchase, wholesale and retail price, tax rate, value) as goods documents dated
-- p_datum and marked p_opis, replacing an earlier run for the same objects. Lines whose object or
-- article the new year lacks are read but not written. Per object: lines and value read and written.
CREATE FUNCTION prepis_stanja_robe(p_izvor text, p_datum date, p_upit text, p_opis text)
RETURNS TABLE(o_objekat_naziv text, o_procitano integer, o_prepisano integer, o_vrednost_p numeric, o_vrednost_u numeric) AS $$
    WITH izvor AS (
        SELECT t.*, EXISTS (SELECT 1 FROM objekti o WHERE o.objekti_id = t.objekti_id)
                    AND EXISTS (SELECT 1 FROM artikli a WHERE a.artikli_id = t.artikli_id) AS otvoren
        FROM dblink(p_izvor, p_upit) AS t(subjekti_id integer, objekti_id integer, naziv text, artikli_id integer,
             partneri_id integer, kolicina numeric, nabavna_cena numeric, vp_cena numeric, mp_cena numeric,
             stopa numeric, vrednost numeric)
    ), brisanje AS (
        DELETE FROM dokumenta_transakcije d WHERE d.datum = p_datum AND d.opis = p_opis
            AND d.objekti_id IN (SELECT i.objekti_id FROM izvor i)
    ), upis AS (
        INSERT INTO dokumenta_transakcije (subjekti_id, objekti_id, artikli_id, partneri_id, datum, kolicina_ulaz,
                                           nabavna_cena, vp_cena, mp_cena, stopa, opis)
        SELECT i.subjekti_id, i.objekti_id, i.artikli_id, i.partneri_id, p_datum, i.kolicina, coalesce(i.nabavna_cena, 0),
               coalesce(i.vp_cena, 0), coalesce(i.mp_cena, 0), coalesce(i.stopa, 0), p_opis
        FROM izvor i WHERE i.otvoren
    )
    SELECT i.naziv, count(*)::integer, (count(*) FILTER (WHERE i.otvoren))::integer, sum(i.vrednost),
           coalesce(sum(i.vrednost) FILTER (WHERE i.otvoren), 0)
    FROM izvor i GROUP BY i.objekti_id, i.naziv ORDER BY i.naziv;
$$ LANGUAGE sql;

-- PrenosRoba: lager_prenos at its purchase prices.
CREATE FUNCTION prepis_robe_java(p_izvor text, p_datum text)
RETURNS TABLE(o_objekat_naziv text, o_procitano integer, o_prepisano integer, o_vrednost_p numeric, o_vrednost_u numeric) AS $$
    SELECT * FROM prepis_stanja_robe(p_izvor, datum_prenosa(p_datum),
        'SELECT subjekti_id, objekti_id, objekti_naziv, artikli_id, NULL, stanje, cenazaliha, NULL, NULL, NULL, vred_zaliha
         FROM lager_prenos', 'Pocetno stanje');
$$ LANGUAGE sql;

-- Retail: mp_roba_prenos valued at the retail price, and the goods opening valued at the purchase price.
CREATE FUNCTION mp_roba_prepis(p_izvor text, p_datum date)
RETURNS TABLE(o_objekat_naziv text, o_procitano integer, o_prepisano integer, o_vrednost_p numeric, o_vrednost_u numeric) AS $$
    SELECT * FROM prepis_stanja_robe(p_izvor, p_datum,
        'SELECT m.subjekti_id, m.objekti_id, o.naziv, m.artikli_id, NULL, m.kolicina_ulaz, m.nabavna_cena, NULL, m.cena_ulaz,
                m.stopa, round(m.kolicina_ulaz * m.cena_ulaz, 2)
         FROM mp_roba_prenos m JOIN objekti o ON o.objekti_id = m.objekti_id', 'Pocetno stanje MP');
$$ LANGUAGE sql;

CREATE FUNCTION mp_roba_prepis_gk(p_izvor text, p_datum date)
RETURNS TABLE(o_objekat_naziv text, o_procitano integer, o_prepisano integer, o_vrednost_p numeric, o_vrednost_u numeric) AS $$
    SELECT * FROM prepis_stanja_robe(p_izvor, p_datum,
        'SELECT m.subjekti_id, m.objekti_id, o.naziv, m.artikli_id, NULL, m.kolicina_ulaz, m.nabavna_cena, NULL, m.cena_ulaz,
                m.stopa, round(m.kolicina_ulaz * m.nabavna_cena, 2)
         FROM mp_roba_prenos m JOIN objekti o ON o.objekti_id = m.objekti_id', 'Pocetno stanje robno');
$$ LANGUAGE sql;

-- KD: the subject's kd_roba_prenos for the internal partner, valued at the retail price.
CREATE FUNCTION kd_roba_prepis(p_izvor text, p_datum date, p_partneri_id integer, p_subjekti_id integer)
RETURNS TABLE(o_objekat_naziv text, o_procitano integer, o_prepisano integer, o_vrednost_p numeric, o_vrednost_u numeric) AS $$
    SELECT * FROM prepis_stanja_robe(p_izvor, p_datum, format(
        'SELECT k.subjekti_id, k.objekti_id, o.naziv, k.artikli_id, %L::integer, k.stanje, NULL, k.vp_cena, k.mp_cena, NULL,
                round(k.stanje * k.mp_cena, 2)
         FROM kd_roba_prenos k JOIN objekti o ON o.objekti_id = k.objekti_id WHERE k.subjekti_id = %L', p_partneri_id, p_subjekti_id),
        'Pocetno stanje KD');
$$ LANGUAGE sql;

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

-- Code tables into the new year, database merge and table copy (PrenosSifarnika, PrepisGkSviPanel, PrepisTabeleFrame)
-- The merge's first source (PrepisGkSviPanel); URL1_CONN and URL2_CONN may name two more.
INSERT INTO parametri_nadzor VALUES ('URL_CONN', 'jdbc:postgresql://localhost:5432/nadzor26');

CREATE TABLE radne_jedinice (
    radne_jedinice_id serial PRIMARY KEY,
    sifra integer NOT NULL,
    naziv varchar(100)
);

CREATE TABLE troskovnamesta (
    troskovnamesta_id serial PRIMARY KEY,
    sifra integer NOT NULL,
    naziv varchar(100)
);

CREATE TABLE lokacije (
    lokacije_id serial PRIMARY KEY,
    sifra integer NOT NULL,
    naziv varchar(100)
);

-- What one article (artikli_id) is made of: each ingredient article (sastojak_id) and its quantity.
CREATE TABLE normativi (
    normativi_id serial PRIMARY KEY,
    artikli_id integer NOT NULL,
    sastojak_id integer NOT NULL,
    kolicina numeric(15,3) NOT NULL DEFAULT 0
);

-- Fixed assets: tax and accounting depreciation groups with their rates, kinds of bookings and
-- where the assets are kept.
CREATE TABLE por_am_grupe (
    por_am_grupe_id serial PRIMARY KEY,
    naziv varchar(100),
    stopa numeric(7,2) NOT NULL DEFAULT 0
);

CREATE TABLE rac_am_grupe (
    rac_am_grupe_id serial PRIMARY KEY,
    naziv varchar(100),
    stopa numeric(7,2) NOT NULL DEFAULT 0
);

CREATE TABLE vrsta_dokumenta_os (
    vrsta_dokumenta_os_id serial PRIMARY KEY,
    naziv varchar(100)
);

CREATE TABLE smestaja_os (
    smestaja_os_id serial PRIMARY KEY,
    naziv varchar(100)
);

-- Document headers, the KD records with their documents, the VAT record forms (one row per subject
-- and period) and the VAT books of received (pdvu) and issued (pdvi) invoices.
CREATE TABLE dokumenta (
    dokumenta_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    tip_dokumenta integer,
    broj varchar(30),
    datum date,
    partneri_id integer
);

CREATE TABLE evidencija_kd (
    evidencija_kd_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    oznaka_id integer,
    partneri_id integer,
    brojracuna varchar(30),
    iznos numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE dokumenta_kd_evidencija (
    dokumenta_kd_evidencija_id serial PRIMARY KEY,
    dokumenta_id integer NOT NULL,
    evidencija_kd_id integer NOT NULL
);

CREATE TABLE obrazac_evpdv1 (obrazac_evpdv1_id serial PRIMARY KEY, subjekti_id integer NOT NULL, period date, iznos numeric(15,2));
CREATE TABLE obrazac_evpdv02 (obrazac_evpdv02_id serial PRIMARY KEY, subjekti_id integer NOT NULL, period date, iznos numeric(15,2));
CREATE TABLE obrazac_evpdv03 (obrazac_evpdv03_id serial PRIMARY KEY, subjekti_id integer NOT NULL, period date, iznos numeric(15,2));
CREATE TABLE obrazac_evpdv03a (obrazac_evpdv03a_id serial PRIMARY KEY, subjekti_id integer NOT NULL, period date, iznos numeric(15,2));
CREATE TABLE obrazac_evpdv041 (obrazac_evpdv041_id serial PRIMARY KEY, subjekti_id integer NOT NULL, period date, iznos numeric(15,2));
CREATE TABLE obrazac_evpdv042 (obrazac_evpdv042_id serial PRIMARY KEY, subjekti_id integer NOT NULL, period date, iznos numeric(15,2));
CREATE TABLE obrazac_evpdv06 (obrazac_evpdv06_id serial PRIMARY KEY, subjekti_id integer NOT NULL, period date, iznos numeric(15,2));
CREATE TABLE obrazac_evpdv07 (obrazac_evpdv07_id serial PRIMARY KEY, subjekti_id integer NOT NULL, period date, iznos numeric(15,2));
CREATE TABLE obrazac_evpdv08a (obrazac_evpdv08a_id serial PRIMARY KEY, subjekti_id integer NOT NULL, period date, iznos numeric(15,2));
CREATE TABLE obrazac_evpdv08b (obrazac_evpdv08b_id serial PRIMARY KEY, subjekti_id integer NOT NULL, period date, iznos numeric(15,2));
CREATE TABLE obrazac_evpdv08d (obrazac_evpdv08d_id serial PRIMARY KEY, subjekti_id integer NOT NULL, period date, iznos numeric(15,2));
CREATE TABLE obrazac_evpdv08e (obrazac_evpdv08e_id serial PRIMARY KEY, subjekti_id integer NOT NULL, period date, iznos numeric(15,2));
CREATE TABLE obrazac_evpdv08g (obrazac_evpdv08g_id serial PRIMARY KEY, subjekti_id integer NOT NULL, period date, iznos numeric(15,2));
CREATE TABLE obrazac_evpdv08v (obrazac_evpdv08v_id serial PRIMARY KEY, subjekti_id integer NOT NULL, period date, iznos numeric(15,2));
CREATE TABLE obrazac_evpdv11 (obrazac_evpdv11_id serial PRIMARY KEY, subjekti_id integer NOT NULL, period date, iznos numeric(15,2));

CREATE TABLE knjige_pdvu (
    knjige_pdvu_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    dokumenta_id integer,
    datum date,
    osnovica numeric(15,2) NOT NULL DEFAULT 0,
    pdv numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE knjige_pdvi (
    knjige_pdvi_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL,
    dokumenta_id integer,
    datum date,
    osnovica numeric(15,2) NOT NULL DEFAULT 0,
    pdv numeric(15,2) NOT NULL DEFAULT 0
);

-- Runs in the target database: copies from the database of conninfo p_izvor, through dblink, the
-- rows of table p_tabela that the target lacks (by its primary key), with the columns the target
-- table has. Returns the rows read, written and skipped (already there).
CREATE FUNCTION prepis_tabele(p_izvor text, p_tabela text)
RETURNS TABLE(o_procitano integer, o_prepisano integer, o_duplih integer) AS $$
DECLARE
    kolone text;
    tipovi text;
BEGIN
    SELECT string_agg(quote_ident(attname), ', ' ORDER BY attnum),
           string_agg(quote_ident(attname) || ' ' || format_type(atttypid, atttypmod), ', ' ORDER BY attnum)
      INTO kolone, tipovi
      FROM pg_attribute
     WHERE attrelid = quote_ident(p_tabela)::regclass AND attnum > 0 AND NOT attisdropped;
    EXECUTE format('WITH izvor AS (SELECT * FROM dblink(%L, %L) AS t(%s)),
                         upis AS (INSERT INTO %I (%s) SELECT %s FROM izvor ON CONFLICT DO NOTHING RETURNING 1)
                    SELECT (SELECT count(*) FROM izvor)::integer, (SELECT count(*) FROM upis)::integer',
                   p_izvor, format('SELECT %s FROM %I', kolone, p_tabela), tipovi, p_tabela, kolone, kolone)
      INTO o_procitano, o_prepisano;
    o_duplih := o_procitano - o_prepisano;
    RETURN NEXT;
END $$ LANGUAGE plpgsql;

-- PrenosSifarnika, in the new year's database: each code table of the old year (p_izvor) that the
-- new year lacks; rows read (starih) and written (upisanih).
CREATE FUNCTION prenos_subjekti(p_izvor text) RETURNS TABLE(e_starih integer, e_upisanih integer) AS $$
    SELECT o_procitano, o_prepisano FROM prepis_tabele(p_izvor, 'subjekti');
$$ LANGUAGE sql;

CREATE FUNCTION prenos_kontni_plan(p_izvor text) RETURNS TABLE(e_starih integer, e_upisanih integer) AS $$
    SELECT o_procitano, o_prepisano FROM prepis_tabele(p_izvor, 'kontni_plan');
$$ LANGUAGE sql;

CREATE FUNCTION prenos_partneri(p_izvor text) RETURNS TABLE(e_starih integer, e_upisanih integer) AS $$
    SELECT o_procitano, o_prepisano FROM prepis_tabele(p_izvor, 'partneri');
$$ LANGUAGE sql;

CREATE FUNCTION prenos_profitni_centri(p_izvor text) RETURNS TABLE(e_starih integer, e_upisanih integer) AS $$
    SELECT o_procitano, o_prepisano FROM prepis_tabele(p_izvor, 'profitni_centri');
$$ LANGUAGE sql;

CREATE FUNCTION prenos_objekti(p_izvor text) RETURNS TABLE(e_starih integer, e_upisanih integer) AS $$
    SELECT o_procitano, o_prepisano FROM prepis_tabele(p_izvor, 'objekti');
$$ LANGUAGE sql;

CREATE FUNCTION prenos_radne_jedinice(p_izvor text) RETURNS TABLE(e_starih integer, e_upisanih integer) AS $$
    SELECT o_procitano, o_prepisano FROM prepis_tabele(p_izvor, 'radne_jedinice');
$$ LANGUAGE sql;

CREATE FUNCTION prenos_troskovnamesta(p_izvor text) RETURNS TABLE(e_starih integer, e_upisanih integer) AS $$
    SELECT o_procitano, o_prepisano FROM prepis_tabele(p_izvor, 'troskovnamesta');
$$ LANGUAGE sql;

CREATE FUNCTION prenos_lokacije(p_izvor text) RETURNS TABLE(e_starih integer, e_upisanih integer) AS $$
    SELECT o_procitano, o_prepisano FROM prepis_tabele(p_izvor, 'lokacije');
$$ LANGUAGE sql;

CREATE FUNCTION prenos_prodajna_mesta(p_izvor text) RETURNS TABLE(e_starih integer, e_upisanih integer) AS $$
    SELECT o_procitano, o_prepisano FROM prepis_tabele(p_izvor, 'prodajna_mesta');
$$ LANGUAGE sql;

CREATE FUNCTION prenos_artikli(p_izvor text) RETURNS TABLE(e_starihartikala integer, e_upisanihartikala integer) AS $$
    SELECT o_procitano, o_prepisano FROM prepis_tabele(p_izvor, 'artikli');
$$ LANGUAGE sql;

CREATE FUNCTION prenos_normativi(p_izvor text) RETURNS TABLE(e_starihartikala integer, e_upisanihartikala integer) AS $$
    SELECT o_procitano, o_prepisano FROM prepis_tabele(p_izvor, 'normativi');
$$ LANGUAGE sql;

CREATE FUNCTION prenos_por_am_grupe(p_izvor text) RETURNS TABLE(e_starih integer, e_upisanih integer) AS $$
    SELECT o_procitano, o_prepisano FROM prepis_tabele(p_izvor, 'por_am_grupe');
$$ LANGUAGE sql;

CREATE FUNCTION prenos_rac_am_grupe(p_izvor text) RETURNS TABLE(e_starih integer, e_upisanih integer) AS $$
    SELECT o_procitano, o_prepisano FROM prepis_tabele(p_izvor, 'rac_am_grupe');
$$ LANGUAGE sql;

CREATE FUNCTION prenos_vrsta_dokumenta_os(p_izvor text) RETURNS TABLE(e_starih integer, e_upisanih integer) AS $$
    SELECT o_procitano, o_prepisano FROM prepis_tabele(p_izvor, 'vrsta_dokumenta_os');
$$ LANGUAGE sql;

CREATE FUNCTION prenos_smestaja_os(p_izvor text) RETURNS TABLE(e_starih integer, e_upisanih integer) AS $$
    SELECT o_procitano, o_prepisano FROM prepis_tabele(p_izvor, 'smestaja_os');
$$ LANGUAGE sql;

CREATE FUNCTION prenos_osnovnih_sredstava(p_izvor text) RETURNS TABLE(e_starih integer, e_upisanih integer) AS $$
    SELECT o_procitano, o_prepisano FROM prepis_tabele(p_izvor, 'osnovna_sredstva');
$$ LANGUAGE sql;

-- Brings the new year's fixed assets in line with the old year's (same id): quantity and values.
-- Returns the old year's assets read, the new year's assets changed and those the old year lacks.
CREATE FUNCTION update_os_stara_nova(p_izvor text)
RETURNS TABLE(o_procitano integer, o_prepisano integer, o_novih_2019 integer) AS $$
    WITH stara AS (
        SELECT * FROM dblink(p_izvor, 'SELECT osnovna_sredstva_id, kolicina, nabavna_vrednost, ispravka_vrednosti,
                                              ispravka_vrednosti_poreska FROM osnovna_sredstva')
            AS t(id integer, kolicina numeric, nabavna_vrednost numeric, ispravka_vrednosti numeric,
                 ispravka_vrednosti_poreska numeric)
    ), izmena AS (
        UPDATE osnovna_sredstva o
           SET kolicina = s.kolicina, nabavna_vrednost = s.nabavna_vrednost, ispravka_vrednosti = s.ispravka_vrednosti,
               ispravka_vrednosti_poreska = s.ispravka_vrednosti_poreska
          FROM stara s
         WHERE o.osnovna_sredstva_id = s.id
           AND (o.kolicina, o.nabavna_vrednost, o.ispravka_vrednosti, o.ispravka_vrednosti_poreska)
               IS DISTINCT FROM (s.kolicina, s.nabavna_vrednost, s.ispravka_vrednosti, s.ispravka_vrednosti_poreska)
        RETURNING 1
    )
    SELECT (SELECT count(*) FROM stara)::integer, (SELECT count(*) FROM izmena)::integer,
           (SELECT count(*) FROM osnovna_sredstva o WHERE NOT EXISTS (SELECT 1 FROM stara s WHERE s.id = o.osnovna_sredstva_id))::integer;
$$ LANGUAGE sql;

-- PrepisGkSviPanel, in the current database: empties the tables the merge copies.
CREATE FUNCTION brisi_sve_tabele_spajanje() RETURNS void AS $$
    TRUNCATE kontni_plan, partneri, dokumenta, knjige_glavna, evidencija_kd, dokumenta_kd_evidencija,
             obrazac_evpdv1, obrazac_evpdv02, obrazac_evpdv03, obrazac_evpdv03a, obrazac_evpdv041, obrazac_evpdv042,
             obrazac_evpdv06, obrazac_evpdv07, obrazac_evpdv08a, obrazac_evpdv08b, obrazac_evpdv08d, obrazac_evpdv08e,
             obrazac_evpdv08g, obrazac_evpdv08v, obrazac_evpdv11, knjige_pdvu, knjige_pdvi;
$$ LANGUAGE sql;

-- The merge: each table of the source database (p_izvor) into the current one; rows read, written
-- and skipped (already there).
CREATE FUNCTION prepis_konta_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'kontni_plan');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_partnera_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'partneri');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_dokumenta_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'dokumenta');
$$ LANGUAGE sql;

-- Postings without an object go to the source's main object (p_objekti_id, 0 when it has none).
CREATE FUNCTION prepis_knjige_glavna_spajanje(p_izvor text, p_objekti_id integer)
RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
BEGIN
    RETURN QUERY SELECT * FROM prepis_tabele(p_izvor, 'knjige_glavna');
    UPDATE knjige_glavna SET objekti_id = p_objekti_id WHERE objekti_id IS NULL AND p_objekti_id <> 0;
END $$ LANGUAGE plpgsql;

CREATE FUNCTION prepis_evidencija_kd_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'evidencija_kd');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_dokumenta_kd_evidencija_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'dokumenta_kd_evidencija');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_obrazac_evpdv1_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'obrazac_evpdv1');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_obrazac_evpdv02_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'obrazac_evpdv02');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_obrazac_evpdv03_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'obrazac_evpdv03');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_obrazac_evpdv03a_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'obrazac_evpdv03a');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_obrazac_evpdv041_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'obrazac_evpdv041');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_obrazac_evpdv042_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'obrazac_evpdv042');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_obrazac_evpdv06_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'obrazac_evpdv06');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_obrazac_evpdv07_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'obrazac_evpdv07');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_obrazac_evpdv08a_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'obrazac_evpdv08a');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_obrazac_evpdv08b_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'obrazac_evpdv08b');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_obrazac_evpdv08d_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'obrazac_evpdv08d');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_obrazac_evpdv08e_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'obrazac_evpdv08e');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_obrazac_evpdv08g_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'obrazac_evpdv08g');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_obrazac_evpdv08v_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'obrazac_evpdv08v');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_obrazac_evpdv11_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'obrazac_evpdv11');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_knjige_pdvu_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'knjige_pdvu');
$$ LANGUAGE sql;

CREATE FUNCTION prepis_knjige_pdvi_spajanje(p_izvor text) RETURNS TABLE(e_procitano integer, e_prepisano integer, e_preskoceno integer) AS $$
    SELECT * FROM prepis_tabele(p_izvor, 'knjige_pdvi');
$$ LANGUAGE sql;
