-- Procedures of the supervision module's update (UpdateProcedureFrame, UpdateProceduraTabelaFrame):
-- psql loads this file, then the program calls each function named in select.txt.

-- Creates the module's tables added since 01.01.2025 where a database still lacks them.
CREATE OR REPLACE FUNCTION tabele_od_01012025()
RETURNS TABLE(tabela text, stanje text) AS $$
BEGIN
    tabela := 'parametri_nadzor';
    IF to_regclass('parametri_nadzor') IS NULL THEN
        CREATE TABLE parametri_nadzor (kljuc varchar(30) PRIMARY KEY, vrednost text);
        stanje := 'kreirana';
    ELSE
        stanje := 'postoji';
    END IF;
    RETURN NEXT;
    tabela := 'nadzor_datum';
    IF to_regclass('nadzor_datum') IS NULL THEN
        CREATE TABLE nadzor_datum (pocetni_datum date NOT NULL, krajnji_datum date NOT NULL);
        stanje := 'kreirana';
    ELSE
        stanje := 'postoji';
    END IF;
    RETURN NEXT;
END;
$$ LANGUAGE plpgsql;

-- Leaves nadzor_datum with one row: the current year when it is empty, the first row when it has more.
CREATE OR REPLACE FUNCTION sredi_nadzor_aplikacije()
RETURNS TABLE(stavka text, stanje text) AS $$
DECLARE
    broj integer;
BEGIN
    SELECT count(*) INTO broj FROM nadzor_datum;
    IF broj = 0 THEN
        INSERT INTO nadzor_datum VALUES (date_trunc('year', current_date)::date,
            (date_trunc('year', current_date) + interval '1 year' - interval '1 day')::date);
        stanje := 'upisana tekuca godina';
    ELSIF broj > 1 THEN
        DELETE FROM nadzor_datum WHERE ctid NOT IN (SELECT ctid FROM nadzor_datum LIMIT 1);
        stanje := 'obrisano redova: ' || (broj - 1);
    ELSE
        stanje := 'ispravno';
    END IF;
    RETURN QUERY SELECT 'nadzor_datum'::text, stanje || ' ' || d.pocetni_datum || ' - ' || d.krajnji_datum
        FROM nadzor_datum d;
END;
$$ LANGUAGE plpgsql;
