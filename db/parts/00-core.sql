-- Schema of the program's PostgreSQL database: users, sessions, companies, program settings
-- and the shared place lookups. Loaded on an empty database: psql -f db/znr.sql

CREATE TABLE IF NOT EXISTS grupa_korisnika (
    id serial PRIMARY KEY,
    naziv_grupe text NOT NULL
);

CREATE TABLE IF NOT EXISTS djelatnici (
    id serial PRIMARY KEY,
    ime text,
    prezime text,
    korisnik integer,
    username text UNIQUE,
    lozinka text,
    melrodex text,
    brojtvrtki integer DEFAULT 1,
    datumlicence date
);

CREATE TABLE IF NOT EXISTS loginfo (
    token text PRIMARY KEY,
    iddjelatnik integer,
    imeprezime text,
    hostname text,
    melrodex text,
    ipadrress text DEFAULT coalesce(host(inet_client_addr()), 'local'),
    logindate timestamp DEFAULT now()
);

CREATE TABLE IF NOT EXISTS melrodex (
    id serial PRIMARY KEY,
    naziv_tvrtke text,
    oib text,
    adresa text,
    zupanija text,
    pbr text,
    mjesto text,
    opcina text,
    drzava text,
    direktor text,
    kontakt_osoba text,
    telefon text,
    fax text,
    mobitel text,
    iban text,
    bankaiban text,
    sifra_djelatnosti text,
    vrsta_djelatnisti text,
    opis_djelatnosti text,
    email text,
    reg_broj_zo text,
    broj_obveze_uplate text,
    bruto_placa text,
    broj_zaposlenih text,
    korisnik integer,
    napomena text
);

CREATE TABLE IF NOT EXISTS tvrtkadjelatnici (
    iddjelatnika integer,
    idtvrtke integer
);

CREATE TABLE IF NOT EXISTS postavkeprograma (
    idtvrtke integer PRIMARY KEY,
    osposoblavanja boolean DEFAULT true,
    zos boolean DEFAULT true,
    zoop boolean DEFAULT true,
    testovi boolean DEFAULT true,
    nadzoristekaperiodika boolean DEFAULT true,
    radnici boolean DEFAULT true,
    objekti boolean DEFAULT true,
    mjernaispitnaoprema boolean DEFAULT true,
    calmelio boolean DEFAULT true,
    radnaokolina boolean DEFAULT true,
    melmedor boolean DEFAULT true,
    tjednipregled boolean DEFAULT true,
    popisradnika boolean DEFAULT true,
    obrazacra1 boolean DEFAULT true,
    obrazacnr1 boolean DEFAULT true,
    popisoir1 boolean DEFAULT true,
    prijavaozljedennaradu boolean DEFAULT true,
    prijavaprofesionalnebolesti boolean DEFAULT true,
    weltetix boolean DEFAULT true,
    tallatix boolean DEFAULT true,
    pregledstrojeva boolean DEFAULT true,
    talrorio boolean DEFAULT true,
    popismjernihmjesta boolean DEFAULT true,
    popisispitivanjaobjekata boolean DEFAULT true,
    popisvatrogasnihaparata boolean DEFAULT true,
    popisredovnihpregledavatrogasnihaparata boolean DEFAULT true,
    zastitanaradu boolean DEFAULT true,
    opcipodaci boolean DEFAULT true,
    popisposlovnihedinica boolean DEFAULT true,
    popisodjela boolean DEFAULT true,
    popisradnihmjesta boolean DEFAULT true,
    odborznr boolean DEFAULT true,
    ugovorenazrastvenaustanova boolean DEFAULT true,
    popisdokumenatatvtke boolean DEFAULT true,
    popisozo boolean DEFAULT true,
    popisgrupeozo boolean DEFAULT true,
    popiszakona boolean DEFAULT true,
    popisispitivanja boolean DEFAULT true,
    popisosposobljavanja boolean DEFAULT true,
    vrsteosposobljavanja boolean DEFAULT true,
    nazivstrojevauredajavatrogasnihaparata boolean DEFAULT true,
    popisproizvodaca boolean DEFAULT true,
    popisgrupastrojeva boolean DEFAULT true,
    popisvrstevatrogasnihaparata boolean DEFAULT true,
    popispregledavatrogasnihaparata boolean DEFAULT true,
    popisljecnickihpregleda boolean DEFAULT true,
    popisostalihpregleda boolean DEFAULT true,
    popishzzoispostava boolean DEFAULT true,
    popisispitivaca boolean DEFAULT true,
    maticnipodaci boolean DEFAULT true,
    promjenapasworda boolean DEFAULT true,
    nadogradnjaprograma boolean DEFAULT true,
    prikaziperiodiku boolean DEFAULT true,
    prikazigospodarskedjelatnosti boolean DEFAULT true,
    prikazizanimanja boolean DEFAULT true,
    pregledzakonskeregulative boolean DEFAULT true,
    poruke boolean DEFAULT true,
    opcijeprograma boolean DEFAULT true
);

CREATE TABLE IF NOT EXISTS zupanije (
    id serial PRIMARY KEY,
    nazivzupanije text,
    oznaka text
);

CREATE TABLE IF NOT EXISTS gradovi (
    id serial PRIMARY KEY,
    nazivgrada text,
    postbroj text,
    zupanija integer
);

CREATE TABLE IF NOT EXISTS drzave (
    id serial PRIMARY KEY,
    naziv_ispis text
);

CREATE TABLE IF NOT EXISTS popisdjelatnostinkd (
    id serial PRIMARY KEY,
    sifra text,
    naziv text
);

CREATE TABLE IF NOT EXISTS zamimanjankz (
    id serial PRIMARY KEY,
    sifra text,
    naziv text
);

-- Rows the program needs on an empty database: the two user groups and one administrator
-- (user name admin, password admin), and a few place and code lookups.
INSERT INTO grupa_korisnika (id, naziv_grupe) VALUES (1, 'Administrator'), (2, 'Korisnik')
    ON CONFLICT (id) DO NOTHING;
INSERT INTO djelatnici (ime, prezime, korisnik, username, lozinka, melrodex, brojtvrtki)
    SELECT 'Admin', 'Administrator', 1, 'admin', 'admin', '', 100
    WHERE NOT EXISTS (SELECT 1 FROM djelatnici WHERE username = 'admin');

INSERT INTO zupanije (id, nazivzupanije, oznaka) VALUES
    (1, 'Grad Zagreb', '21'), (2, 'Splitsko-dalmatinska', '17'), (3, 'Primorsko-goranska', '08'), (4, 'Osječko-baranjska', '14')
    ON CONFLICT (id) DO NOTHING;
INSERT INTO gradovi (id, nazivgrada, postbroj, zupanija) VALUES
    (1, 'Zagreb', '10000', 1), (2, 'Sesvete', '10360', 1), (3, 'Split', '21000', 2),
    (4, 'Solin', '21210', 2), (5, 'Rijeka', '51000', 3), (6, 'Osijek', '31000', 4)
    ON CONFLICT (id) DO NOTHING;
INSERT INTO drzave (id, naziv_ispis) VALUES (1, 'Hrvatska'), (2, 'Slovenija'), (3, 'Bosna i Hercegovina')
    ON CONFLICT (id) DO NOTHING;
INSERT INTO popisdjelatnostinkd (id, sifra, naziv) VALUES
    (1, '41.20', 'Gradnja stambenih i nestambenih zgrada'),
    (2, '25.62', 'Mehanička obrada metala'),
    (3, '62.01', 'Računalno programiranje')
    ON CONFLICT (id) DO NOTHING;
INSERT INTO zamimanjankz (id, sifra, naziv) VALUES
    (1, '7212.1', 'Zavarivač'),
    (2, '7115.1', 'Tesar'),
    (3, '2512.1', 'Programer')
    ON CONFLICT (id) DO NOTHING;
SELECT setval(pg_get_serial_sequence('zupanije', 'id'), 10);
SELECT setval(pg_get_serial_sequence('gradovi', 'id'), 10);
SELECT setval(pg_get_serial_sequence('drzave', 'id'), 10);
SELECT setval(pg_get_serial_sequence('popisdjelatnostinkd', 'id'), 10);
SELECT setval(pg_get_serial_sequence('zamimanjankz', 'id'), 10);
