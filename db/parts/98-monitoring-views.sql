-- Monitoring (issue 15): views read by monitoring, torlerel, kalendar, melrodex (company chooser)
-- and filter. "Latest" = the newest record per employee and kind (per OZO item, training, exam
-- type); an employee's date is the earliest of those latest expiry dates.

-- torlerel/BazaTorleRel.java:22 (expiry monitor): one row per employee
CREATE OR REPLACE VIEW djelatniknadzor AS
SELECT d.id,
    d.idtvrtka,
    d.odjavljen,
    d.ime,
    d.prezime,
    d.oib,
    (SELECT mitebex.nazivposlovnice FROM mitebex WHERE mitebex.id = d.poslovnajedinica) AS nazivposlovnice,
    (SELECT tordaren.nazivodjela FROM tordaren WHERE tordaren.id = d.odjel) AS nazivodjela,
    (SELECT max(r.datumizdavanjauputnice) FROM ra1uputnica r
      WHERE r.oib = d.oib AND r.idtvrtka = d.idtvrtka AND r.pregledobavljen IS NOT TRUE) AS ra1izdanauputnica,
    (SELECT max(n.datumizdavanjauputnice) FROM nr1obrazac n
      WHERE n.oib = d.oib AND n.idtvrtka = d.idtvrtka AND n.pregledobavljen IS NOT TRUE) AS nr1izdanauputnica,
    (SELECT min(x.datumponovogpregleda) FROM (
        SELECT DISTINCT ON (lp.idljecnickipregled) lp.datumponovogpregleda FROM djelatnikljpregled lp
        WHERE lp.iddjelatnik = d.id ORDER BY lp.idljecnickipregled, lp.datumponovogpregleda DESC NULLS LAST) x) AS ljecnickipregled,
    (SELECT min(x.datumisteka) FROM (
        SELECT DISTINCT ON (oz.idozo) oz.datumisteka FROM djelatnikozs oz
        WHERE oz.iddjelatnik = d.id ORDER BY oz.idozo, oz.datumisteka DESC NULLS LAST) x) AS ozo,
    (SELECT min(x.datumisteka) FROM (
        SELECT DISTINCT ON (os.idosposobljavanja) os.datumisteka FROM djelatnikosposobljavanja os
        WHERE os.iddjelatnik = d.id ORDER BY os.idosposobljavanja, os.datumisteka DESC NULLS LAST) x) AS garterel,
    (SELECT min(x.datumisteka) FROM (
        SELECT DISTINCT ON (op.idostalipregled) op.datumisteka FROM djelatnikostalipregled op
        WHERE op.iddjelatnik = d.id ORDER BY op.idostalipregled, op.datumisteka DESC NULLS LAST) x) AS solvefen
FROM djelatnik d;

-- melrodex/BazaMelrodex.java:89 (company chooser at login): earliest due date per company
CREATE OR REPLACE VIEW najmanjidatumiperiodika AS
SELECT m.id AS idtvrtka,
    (SELECT min(LEAST(dn.ljecnickipregled, dn.ozo, dn.garterel, dn.solvefen)) FROM djelatniknadzor dn
      WHERE dn.idtvrtka = m.id AND dn.odjavljen IS NOT TRUE) AS najmanjidatumdjelatnici,
    (SELECT min(x.datumponovogispitivanja) FROM (
        SELECT DISTINCT ON (e.idobjekta, e.idispitivanja) e.datumponovogispitivanja
        FROM objektevidencijapregleda e JOIN objektispitivanje o ON o.id = e.idobjekta
        WHERE o.idtvrtka = m.id AND o.zatvoren IS NOT TRUE
        ORDER BY e.idobjekta, e.idispitivanja, e.datumponovogispitivanja DESC NULLS LAST) x) AS objekt,
    (SELECT (max(s.datum) + interval '3 months')::date FROM sjednica s WHERE s.idtvrtka = m.id) AS sjednica,
    (SELECT min(x.datum) FROM (
        SELECT max(f.datumponovogispitivanja) AS datum
        FROM froevidencijapregleda f JOIN mjernomjesto mm ON mm.id = f.idmjernomjesto
        WHERE mm.idtvrtka = m.id AND mm.zatvoren IS NOT TRUE GROUP BY f.idmjernomjesto) x) AS radnaokolina,
    (SELECT min(x.datum) FROM (
        SELECT max(sp.datumponovogpregleda) AS datum
        FROM strojpregled sp JOIN pelsario p ON p.id = sp.idstroj
        WHERE p.idtvrtka = m.id AND p.rashodovan IS NOT TRUE GROUP BY sp.idstroj) x) AS pelsario,
    (SELECT min(x.datum) FROM (
        SELECT max(up.datumponovogpregleda) AS datum
        FROM uredjajpregled up JOIN uredjaj u ON u.id = up.iduredjaj
        WHERE u.idtvrtka = m.id AND u.rashodovan IS NOT TRUE GROUP BY up.iduredjaj) x) AS mjerniuredjaj
FROM melrodex m;

-- torlerel/BazaTorleRel.java:415 (weekly views): one row per employee and latest record, each
-- row carrying only the date of its kind
CREATE OR REPLACE VIEW djelatniknadzortjedni AS
WITH d AS (
    SELECT d.id, d.idtvrtka, d.ime, d.prezime, d.oib,
        (SELECT mitebex.nazivposlovnice FROM mitebex WHERE mitebex.id = d.poslovnajedinica) AS nazivposlovnice,
        (SELECT tordaren.nazivodjela FROM tordaren WHERE tordaren.id = d.odjel) AS nazivodjela
    FROM djelatnik d WHERE d.odjavljen IS NOT TRUE)
SELECT d.*, x.datumisteka AS ozo, NULL::date AS ljecnickipregled, NULL::date AS garterel, NULL::date AS solvefen
FROM d JOIN (SELECT DISTINCT ON (iddjelatnik, idozo) iddjelatnik, datumisteka FROM djelatnikozs
    ORDER BY iddjelatnik, idozo, datumisteka DESC NULLS LAST) x ON x.iddjelatnik = d.id
UNION ALL
SELECT d.*, NULL::date, x.datumponovogpregleda, NULL::date, NULL::date
FROM d JOIN (SELECT DISTINCT ON (iddjelatnik, idljecnickipregled) iddjelatnik, datumponovogpregleda FROM djelatnikljpregled
    ORDER BY iddjelatnik, idljecnickipregled, datumponovogpregleda DESC NULLS LAST) x ON x.iddjelatnik = d.id
UNION ALL
SELECT d.*, NULL::date, NULL::date, x.datumisteka, NULL::date
FROM d JOIN (SELECT DISTINCT ON (iddjelatnik, idosposobljavanja) iddjelatnik, datumisteka FROM djelatnikosposobljavanja
    ORDER BY iddjelatnik, idosposobljavanja, datumisteka DESC NULLS LAST) x ON x.iddjelatnik = d.id
UNION ALL
SELECT d.*, NULL::date, NULL::date, NULL::date, x.datumisteka
FROM d JOIN (SELECT DISTINCT ON (iddjelatnik, idostalipregled) iddjelatnik, datumisteka FROM djelatnikostalipregled
    ORDER BY iddjelatnik, idostalipregled, datumisteka DESC NULLS LAST) x ON x.iddjelatnik = d.id;

-- torlerel/BazaTorleRel.java:605 and filter/RadniciNedostajucaOsposobljavanjaController.java:72:
-- active employees lacking a training their workplace (jalnotia.osposobljavanjaid) requires
CREATE OR REPLACE VIEW djelatnicipotrebnaosposobljavanja AS
SELECT d.idtvrtka,
    d.id,
    d.ime,
    d.prezime,
    d.oib,
    mitebex.nazivposlovnice,
    tordaren.nazivodjela,
    j.naziv AS radnomjesto,
    j.naziv AS nazivradnamjesta,
    o.nazivosposobljavanja,
    d.poslovnajedinica AS idposlovnajedinica,
    d.odjel AS idodjel,
    d.idradnomjesto,
    o.id AS idosposobljavanja
FROM djelatnik d
    JOIN jalnotia j ON j.id = d.idradnomjesto
    CROSS JOIN LATERAL unnest(j.osposobljavanjaid) AS ro(idosposobljavanja)
    JOIN osposobljavanja o ON o.id = ro.idosposobljavanja
    LEFT JOIN mitebex ON mitebex.id = d.poslovnajedinica
    LEFT JOIN tordaren ON tordaren.id = d.odjel
WHERE d.odjavljen IS NOT TRUE
    AND NOT EXISTS (SELECT 1 FROM djelatnikosposobljavanja x
        WHERE x.iddjelatnik = d.id AND x.idosposobljavanja = o.id);
