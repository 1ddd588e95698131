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
