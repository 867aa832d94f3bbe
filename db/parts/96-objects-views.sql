-- Views part 96 (helper hG): report views of tested objects and FRO measuring places, read by
-- the report dialogs FilterObjekti (objektipopis) and FilterFRO (fropopis) and the EK-5 print
-- (viewfro). One row per item and inspection (items without inspections keep one row with
-- empty inspection columns; viewfro has inspection rows only).

CREATE OR REPLACE VIEW objektipopis AS
SELECT o.id AS objekatid,
       o.idtvrtka,
       o.poslovnajedinica AS idposlovnajedinica,
       o.nazivobjekta,
       m.nazivposlovnice,
       t.nazivodjela,
       o.adresa,
       o.zatvoren,
       e.idispitivanja,
       p.oznaka,
       p.nazivpregleda,
       e.datumobavljenogispitivanja,
       e.datumponovogispitivanja,
       e.ustanova,
       e.brojzapisnika
FROM objektispitivanje o
LEFT JOIN mitebex m ON m.id = o.poslovnajedinica
LEFT JOIN tordaren t ON t.id = o.nazivobjekta
LEFT JOIN objektevidencijapregleda e ON e.idobjekta = o.id AND e.idtvrtka = o.idtvrtka
LEFT JOIN pregleditvrtke p ON p.id = e.idispitivanja;

CREATE OR REPLACE VIEW fropopis AS
SELECT mm.id AS idmjernomjesto,
       mm.idtvrtka,
       mm.poslovnajedinica,
       mm.odjel,
       m.nazivposlovnice,
       t.nazivodjela AS odjelnaziv,
       mm.nazivmjernogmjrsta,
       mm.mjestoadresa,
       mm.oznakalokacije,
       mm.zatvoren,
       e.datumispitivanja,
       e.datumponovogispitivanja,
       e.ispunjavaliuvjete,
       e.nazivorganizacije,
       e.brojispraveispitivanja
FROM mjernomjesto mm
LEFT JOIN mitebex m ON m.id = mm.poslovnajedinica
LEFT JOIN tordaren t ON t.id = mm.odjel
LEFT JOIN froevidencijapregleda e ON e.idmjernomjesto = mm.id AND e.idtvrtka = mm.idtvrtka;

CREATE OR REPLACE VIEW viewfro AS
SELECT mm.id AS mjernomjesto_id,
       mm.idtvrtka AS melrodex_id,
       r.naziv_tvrtke,
       r.oib,
       m.nazivposlovnice,
       t.nazivodjela,
       mm.nazivmjernogmjrsta,
       mm.mjestoadresa,
       mm.oznakalokacije,
       e.toplinskiuvjeti,
       e.buka,
       e.opasnetvari,
       e.opasnazracenja,
       e.osvjetljenost,
       e.ispitivanjenaokolnosti,
       e.datumispitivanja,
       e.nazivorganizacije,
       e.brojispraveispitivanja,
       e.datumizdavanja,
       e.ispunjavaliuvjete,
       e.datumponovogispitivanja
FROM froevidencijapregleda e
JOIN mjernomjesto mm ON mm.id = e.idmjernomjesto
LEFT JOIN melrodex r ON r.id = mm.idtvrtka
LEFT JOIN mitebex m ON m.id = mm.poslovnajedinica
LEFT JOIN tordaren t ON t.id = mm.odjel;
