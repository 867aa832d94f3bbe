-- Views of the employee report dialogs (filter.Radnici*, filter.FilterRadnici*). Owner: hC.
-- djelatnicipotrebnaosposobljavanja is defined in 98-monitoring-views.sql (torlerel reads it too).

-- One row per employee with the names of his unit, department, work place and education
-- (RadniciIspis, RadniciSpol).
CREATE OR REPLACE VIEW ispisradnika AS
SELECT d.id AS iddjelatnik,
    d.idtvrtka,
    d.sifradjelatnika,
    d.ime,
    d.prezime,
    d.oib,
    d.spol,
    d.datumrodjenja,
    d.datumzaposlenja,
    d.vrstazaposlenja,
    d.nocnirad,
    d.odjavljen,
    d.poslovnajedinica AS idposlovnajedinica,
    m.nazivposlovnice,
    d.odjel AS idodjel,
    t.nazivodjela,
    d.idradnomjesto,
    j.naziv AS nazivradnogmjesta,
    j.pur,
    j.pracunalo,
    s.naziv AS strucnasprema,
    ss.naziv AS stupanjobrazovanja
FROM djelatnik d
    LEFT JOIN mitebex m ON m.id = d.poslovnajedinica
    LEFT JOIN tordaren t ON t.id = d.odjel
    LEFT JOIN jalnotia j ON j.id = d.idradnomjesto
    LEFT JOIN strucnasprema s ON s.id = d.strucnasprema
    LEFT JOIN spremastupanj ss ON ss.id = d.stupanjobrazovanja;

-- Each employee with each of his trainings; an employee without any has one row of NULLs
-- (FilterRadniciGarterel: "Imaju/Nemaju osposobljavanja").
CREATE OR REPLACE VIEW radnicipopisosposobljavanja AS
SELECT d.id AS iddjelatnik,
    d.idtvrtka,
    d.ime,
    d.prezime,
    d.oib,
    d.odjavljen,
    d.poslovnajedinica AS idposlovnajedinica,
    m.nazivposlovnice,
    d.odjel AS idodjela,
    t.nazivodjela,
    d.idradnomjesto,
    j.naziv AS nazivradnamjesta,
    o.id AS idosposobljavanja,
    o.oznaka,
    o.nazivosposobljavanja,
    x.datumizdavanja,
    x.datumisteka AS osdatumisteka,
    x.ustanova,
    x.brojuvjerenja
FROM djelatnik d
    LEFT JOIN mitebex m ON m.id = d.poslovnajedinica
    LEFT JOIN tordaren t ON t.id = d.odjel
    LEFT JOIN jalnotia j ON j.id = d.idradnomjesto
    LEFT JOIN djelatnikosposobljavanja x ON x.iddjelatnik = d.id
    LEFT JOIN osposobljavanja o ON o.id = x.idosposobljavanja;

-- Each employee with each protective item issued to him (FilterRadniciOZO).
CREATE OR REPLACE VIEW radnicipopisozo AS
SELECT d.id AS iddjelatnik,
    d.idtvrtka,
    d.ime,
    d.prezime,
    d.oib,
    d.odjavljen,
    d.poslovnajedinica AS idposlovnajedinica,
    m.nazivposlovnice,
    d.odjel AS idodjela,
    t.nazivodjela,
    d.idradnomjesto,
    j.naziv AS nazivradnamjesta,
    z.id AS idsrestva,
    z.oznaka,
    z.naziv AS nazivozo,
    x.datumzaduzenja,
    x.datumisteka,
    x.brojdokumenta
FROM djelatnik d
    LEFT JOIN mitebex m ON m.id = d.poslovnajedinica
    LEFT JOIN tordaren t ON t.id = d.odjel
    LEFT JOIN jalnotia j ON j.id = d.idradnomjesto
    LEFT JOIN djelatnikozs x ON x.iddjelatnik = d.id
    LEFT JOIN ozs z ON z.id = x.idozo;

-- Active employees lacking a protective item their work place (jalnotia.ozoid) requires
-- (RadniciNedostajucaOZO).
CREATE OR REPLACE VIEW djelatnicipotrebnazastitnaoprema AS
SELECT d.id,
    d.idtvrtka,
    d.ime,
    d.prezime,
    d.oib,
    d.poslovnajedinica AS idposlovnajedinica,
    m.nazivposlovnice,
    d.odjel AS idodjel,
    t.nazivodjela,
    d.idradnomjesto,
    j.naziv AS nazivradnamjesta,
    z.id AS idozo,
    z.oznaka,
    z.naziv AS nazivozo
FROM djelatnik d
    JOIN jalnotia j ON j.id = d.idradnomjesto
    CROSS JOIN LATERAL unnest(j.ozoid) AS ro(idozo)
    JOIN ozs z ON z.id = ro.idozo
    LEFT JOIN mitebex m ON m.id = d.poslovnajedinica
    LEFT JOIN tordaren t ON t.id = d.odjel
WHERE d.odjavljen IS NOT TRUE
    AND NOT EXISTS (SELECT 1 FROM djelatnikozs x WHERE x.iddjelatnik = d.id AND x.idozo = z.id);

-- Each employee with each of his medical exams (RadniciLjecnickiPregled).
CREATE OR REPLACE VIEW radnicipopisljecnickipregledi AS
SELECT d.id AS iddjelatnik,
    d.idtvrtka,
    d.ime,
    d.prezime,
    d.oib,
    d.odjavljen,
    d.poslovnajedinica AS idposlovnajedinica,
    m.nazivposlovnice,
    d.odjel AS idodjela,
    t.nazivodjela,
    d.idradnomjesto,
    j.naziv AS nazivradnamjesta,
    l.id AS idljecnickogpregleda,
    l.oznaka,
    l.nazivljecnickipregled,
    x.datumpregleda,
    x.datumponovogpregleda,
    x.brojuvjerenja
FROM djelatnik d
    LEFT JOIN mitebex m ON m.id = d.poslovnajedinica
    LEFT JOIN tordaren t ON t.id = d.odjel
    LEFT JOIN jalnotia j ON j.id = d.idradnomjesto
    LEFT JOIN djelatnikljpregled x ON x.iddjelatnik = d.id
    LEFT JOIN ljecnickipregled l ON l.id = x.idljecnickipregled;

-- Each employee with each of his other exams (RadniciSolveFen).
CREATE OR REPLACE VIEW radnicipopisostalipregledi AS
SELECT d.id AS iddjelatnik,
    d.idtvrtka,
    d.ime,
    d.prezime,
    d.oib,
    d.odjavljen,
    d.poslovnajedinica AS idposlovnajedinica,
    m.nazivposlovnice,
    d.odjel AS idodjela,
    t.nazivodjela,
    d.idradnomjesto,
    j.naziv AS nazivradnamjesta,
    p.id AS idostalogpregleda,
    p.oznaka,
    p.naziv,
    x.datumpregleda,
    x.datumisteka,
    x.brdokumenta
FROM djelatnik d
    LEFT JOIN mitebex m ON m.id = d.poslovnajedinica
    LEFT JOIN tordaren t ON t.id = d.odjel
    LEFT JOIN jalnotia j ON j.id = d.idradnomjesto
    LEFT JOIN djelatnikostalipregled x ON x.iddjelatnik = d.id
    LEFT JOIN ostalipregled p ON p.id = x.idostalipregled;
