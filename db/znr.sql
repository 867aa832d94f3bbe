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
INSERT INTO djelatnici (ime, prezime, korisnik, username, lozinka, melrodex, brojtvrtki, datumlicence)
    SELECT 'Admin', 'Administrator', 1, 'admin', 'admin', 'Administrator', 100, current_date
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

-- Organisation (issue 4): business units (mitebex), departments (tordaren), work places
-- (jalnotia), qualification lookups. Company key: nazivtvrtke holds melrodex.id.

CREATE TABLE IF NOT EXISTS mitebex (
    id serial PRIMARY KEY,
    oznakaposlovnice text,
    nazivposlovnice text,
    adresa text,
    zupanija text,
    mjesto text,
    opcina text,
    drzava text,
    nazivposlovodje text,
    telefon text,
    fax text,
    email text,
    iban text,
    bankaiban text,
    nazivtvrtke integer
);

CREATE TABLE IF NOT EXISTS tordaren (
    id serial PRIMARY KEY,
    oznakaodjela text,
    nazivodjela text,
    idposlovnejedinice integer,
    nazivtvrtke integer
);

-- Work place; the 48 condition columns spelled as jalnotia.BazaJalnoTia writes them.
CREATE TABLE IF NOT EXISTS jalnotia (
    id serial PRIMARY KEY,
    pur text,
    naziv text,
    nazivtvrtke integer,
    opasnosti text,
    clanak text,
    tockepregleda text,
    dobzivota text,
    spol text,
    strucnasprema text,
    zdrastvenostanje text,
    psihosposobnost text,
    osposobljavanjaid integer[],
    ozoid integer[],
    opisposla text,
    pelsario text,
    predmeti text,
    mruzatvorenom boolean DEFAULT false,
    mrnaotvorenom boolean DEFAULT false,
    mrnavisini boolean DEFAULT false,
    mrujami boolean DEFAULT false,
    mruvodi boolean DEFAULT false,
    mrpodvodom boolean DEFAULT false,
    mrumokrom boolean DEFAULT false,
    orusmjenama boolean DEFAULT false,
    ornocnorad boolean DEFAULT false,
    orterenskirad boolean DEFAULT false,
    orradisam boolean DEFAULT false,
    orradugrupama boolean DEFAULT false,
    orradsastrankama boolean DEFAULT false,
    orradnatraci boolean DEFAULT false,
    orbrzitemporada boolean DEFAULT false,
    orritamodredjen boolean DEFAULT false,
    ormonotomija boolean DEFAULT false,
    ptradstojeci boolean DEFAULT false,
    ptradsjedeci boolean DEFAULT false,
    ptradupokretu boolean DEFAULT false,
    ptkombinirano boolean DEFAULT false,
    ptdizanjetereta boolean DEFAULT false,
    ptucestalosagibanje boolean DEFAULT false,
    ptzakretanjetrupa boolean DEFAULT false,
    ptklecanje boolean DEFAULT false,
    ptcucanje boolean DEFAULT false,
    ptprenostereta boolean DEFAULT false,
    ptpodvlacenje boolean DEFAULT false,
    ptbalansiranje boolean DEFAULT false,
    ptuspinjanjeljestvama boolean DEFAULT false,
    ptuspinjanjestepenicama boolean DEFAULT false,
    ptguranjetereta boolean DEFAULT false,
    vidnadaljinu boolean DEFAULT false,
    vidnablizinu boolean DEFAULT false,
    raspoznavanjeboja boolean DEFAULT false,
    dobarsluh boolean DEFAULT false,
    jasangovor boolean DEFAULT false,
    visokatemperatura boolean DEFAULT false,
    visokavlaznost boolean DEFAULT false,
    niskatemperatura boolean DEFAULT false,
    buka boolean DEFAULT false,
    vibracijastroja boolean DEFAULT false,
    vibracijapoda boolean DEFAULT false,
    povisenattlak boolean DEFAULT false,
    povecanaizlozenostozljedama boolean DEFAULT false,
    ionizaciskozracenje boolean DEFAULT false,
    neionizaciskozracenje boolean DEFAULT false,
    prasina boolean DEFAULT false,
    ptdizanjeteretakg text,
    ptprenosteretakg text,
    ptguranjeteretakg text,
    kemisketveri text,
    bioloskestetnosti text,
    pracunalo text,
    gasenjepozara text,
    prvapomoc text,
    naznakasadrzaja text
);

CREATE TABLE IF NOT EXISTS strucnasprema (
    id serial PRIMARY KEY,
    naziv text
);

CREATE TABLE IF NOT EXISTS spremastupanj (
    id serial PRIMARY KEY,
    naziv text
);

INSERT INTO strucnasprema (id, naziv) VALUES
    (1, 'NKV'), (2, 'PKV'), (3, 'KV'), (4, 'SSS'), (5, 'VKV'), (6, 'VŠS'), (7, 'VSS')
    ON CONFLICT (id) DO NOTHING;
INSERT INTO spremastupanj (id, naziv) VALUES
    (1, '1 stupanj'), (2, '2 stupanj'), (3, '3 stupanj'), (4, '4 stupanj'), (5, '5 stupanj'),
    (6, '6 stupanj'), (7, '7 stupanj'), (8, '8 stupanj')
    ON CONFLICT (id) DO NOTHING;
SELECT setval(pg_get_serial_sequence('strucnasprema', 'id'), (SELECT max(id) FROM strucnasprema));
SELECT setval(pg_get_serial_sequence('spremastupanj', 'id'), (SELECT max(id) FROM spremastupanj));

-- Trainings, training types (garterel) and knowledge tests (testovi), issue 6.
-- Company key: nazivtvrtke holds melrodex.id; testovi has no company column.

CREATE TABLE IF NOT EXISTS vrstaosposobljavanja (
    id serial PRIMARY KEY,
    oznaka text,
    naziv text,
    nazivtvrtke integer
);

CREATE TABLE IF NOT EXISTS osposobljavanja (
    id serial PRIMARY KEY,
    oznaka text,
    nazivosposobljavanja text,
    vrstaosposobljavanja text,
    idvrstaosposobljavanja integer,
    nazivtvrtke integer,
    ek1a boolean DEFAULT false,
    ek1b boolean DEFAULT false,
    ek2 boolean DEFAULT false,
    ljecnickipregled boolean DEFAULT false,
    ekzop boolean DEFAULT false,
    ekpp boolean DEFAULT false,
    nocnirad boolean DEFAULT false
);

CREATE TABLE IF NOT EXISTS testovi (
    id serial PRIMARY KEY,
    oznaka text,
    nazivtesta text,
    nazivdokumenta text,
    dokument bytea,
    podatkeupisao text
);

-- Employees (solrovex) and their detail rows; documents.
CREATE TABLE IF NOT EXISTS djelatnik (
    id serial PRIMARY KEY,
    idtvrtka integer,
    sifradjelatnika text,
    ime text,
    prezime text,
    oib text,
    poslovnajedinica integer,
    odjel integer,
    idradnomjesto integer,
    radnomjesto text,
    nazivrukovoditelja text,
    pur boolean DEFAULT false,
    datumpocetkapur date,
    datumzaposlenja date,
    vrstazaposlenja text,
    datumtrajanjaugovora date,
    radnovrijeme text,
    stazutvrtci text,
    stazizvantvrtke text,
    odjavljen boolean DEFAULT false,
    datumodjave date,
    razlogodjave text,
    spol text,
    strucnasprema integer,
    stupanjobrazovanja integer,
    datumrodjenja date,
    zanimanje text,
    mjestorodjenja text,
    opcinarodjenja text,
    drzava text,
    mjestostanovanja text,
    adresa text,
    imeoca text,
    imemajke text,
    brojosobne text,
    brojosiguraneosobe text,
    kontakttelefon text,
    napomena text,
    velicinaobuce text,
    velicinaodjece text,
    velicinazaglavu text,
    velicinarukavica text,
    podatkeupisao text,
    email text,
    pbr text,
    kcbr text,
    oznakankz text,
    nazivisprave text,
    zdrastvenostanje text,
    psiholoskostanje text,
    nocnirad boolean DEFAULT false,
    datumizdavanjaoi date
);

CREATE TABLE IF NOT EXISTS djelatnikosposobljavanja (
    id serial PRIMARY KEY,
    podatkeupisao text,
    idtvrtka integer,
    iddjelatnik integer,
    idosposobljavanja integer,
    oznaka text,
    naziv text,
    datumteorija date,
    datumizdavanja date,
    datumisteka date,
    ustanova text,
    brojuvjerenja text,
    dokument text,
    imeprezime text,
    strucnasprema text,
    funkcija text,
    zadovoljio text
);

CREATE TABLE IF NOT EXISTS djelatnikljpregled (
    id serial PRIMARY KEY,
    podatkeupisao text,
    idtvrtka integer,
    iddjelatnik integer,
    idljecnickipregled integer,
    oznaka text,
    naziv text,
    datumpregleda date,
    datumponovogpregleda date,
    brojuvjerenja text,
    cylevan text,
    tjelesnasposobnost text,
    psihickasposobnost text,
    tockepregleda text,
    dokument text,
    napomenalijecnika text,
    datumkreiranja timestamp DEFAULT now()
);

CREATE TABLE IF NOT EXISTS djelatnikozs (
    id serial PRIMARY KEY,
    podatkeupisao text,
    idtvrtka integer,
    iddjelatnik integer,
    idozo integer,
    oznaka text,
    naziv text,
    datumzaduzenja date,
    datumisteka date,
    brojdokumenta text,
    dokument text,
    datumkreiranja timestamp DEFAULT now()
);

CREATE TABLE IF NOT EXISTS djelatnikostalipregled (
    id serial PRIMARY KEY,
    podatkeupisao text,
    idtvrtka integer,
    iddjelatnik integer,
    idostalipregled integer,
    oznaka text,
    naziv text,
    datumpregleda date,
    datumisteka date,
    ustanova text,
    brdokumenta text,
    dokument text,
    datumkreiranja timestamp DEFAULT now()
);

CREATE TABLE IF NOT EXISTS dokumenti (
    id serial PRIMARY KEY,
    naziv text,
    dokument bytea,
    podatkeupisao text,
    melrodex integer,
    djelatnik integer,
    stroj integer,
    vatrogasniaparat integer,
    uredjaj integer,
    objekat integer,
    fro integer,
    sjednica integer
);

CREATE TABLE IF NOT EXISTS scandokumenti (
    id serial PRIMARY KEY,
    opisdokumenta text,
    link text,
    melrodex integer
);

-- medical-exam types (evtavik), other exam types (solvefen), protective equipment
-- and its groups (ozs, galnedex), HZZO offices (hzzo), contracted health institutions (cylevan).

CREATE TABLE IF NOT EXISTS ljecnickipregled (
    id serial PRIMARY KEY,
    oznaka text,
    nazivljecnickipregled text,
    idtvrtke integer,
    ek2 boolean DEFAULT false,
    ljecnickipregled boolean DEFAULT false
);

CREATE TABLE IF NOT EXISTS ostalipregled (
    id serial PRIMARY KEY,
    oznaka text,
    naziv text,
    periodika text,
    idtvrtka integer
);

CREATE TABLE IF NOT EXISTS grupaozs (
    id serial PRIMARY KEY,
    naziv text,
    nazivtvrtke integer
);

CREATE TABLE IF NOT EXISTS ozs (
    id serial PRIMARY KEY,
    oznaka text,
    naziv text,
    periodika text,
    hrnorma text,
    grupaozs text,
    idgrupaozo integer,
    nazivtvrtke integer
);

CREATE TABLE IF NOT EXISTS hzzo (
    id serial PRIMARY KEY,
    naziv text,
    sifra text,
    adresa text,
    mjesto text,
    telefon text,
    fax text,
    idtvrtka integer
);

CREATE TABLE IF NOT EXISTS zdrastvenaustanova (
    id serial PRIMARY KEY,
    nazivustanove text,
    oib text,
    adresa text,
    zupanija text,
    pbr text,
    mjesto text,
    opcina text,
    drzava text,
    nazivlijecnika text,
    sifralijecnika text,
    medsestra text,
    telefon text,
    fax text,
    mobitel text,
    email text,
    iban text,
    nazivbanke text,
    napomena text,
    datumsklapanjaugovora date,
    dokumentugovor text,
    melrodex integer
);

-- referrals RA-1 (brirobex), NR-1 (nr1), RO-2 (ro2), OIR-1 notices (oir1),
-- occupational disease reports (fenlarel).

CREATE TABLE IF NOT EXISTS ra1uputnica (
    id serial PRIMARY KEY,
    pregledobavljen boolean,
    datumizdavanjauputnice date,
    oib text,
    ime text,
    prezime text,
    imeocamajke text,
    datumrodjenja date,
    mjestorodjenja text,
    zanimanje text,
    strucnasprema text,
    radnomjesto text,
    clanak text,
    tocka text,
    drugipropisi text,
    zrastvenipregled text,
    ukupanstaz text,
    radnistazutvrci text,
    datumposljednjegpregleda date,
    drugipropisi2 text,
    clanak2 text,
    tocka2 text,
    ocjenazdrastvenesposobnosti text,
    opisposla text,
    pelsario text,
    predmeti text,
    mruzatvorenom boolean,
    mrnaotvorenom boolean,
    mrnavisini boolean,
    mrujami boolean,
    mruvodi boolean,
    mrpodvodom boolean,
    mrumokrom boolean,
    orusmjenama boolean,
    ornocnorad boolean,
    orterenskirad boolean,
    orradisam boolean,
    orradugrupama boolean,
    orradsastrankama boolean,
    orradnatraci boolean,
    orbrzitemporada boolean,
    orritamodredjen boolean,
    ormonotomija boolean,
    ptradstojeci boolean,
    ptradsjedeci boolean,
    ptradupokretu boolean,
    ptkombinirano boolean,
    ptdizanjetereta boolean,
    ptdizanjeteretakg text,
    ptucestalosagibanje boolean,
    ptzakretanjetrupa boolean,
    ptklecanje boolean,
    ptcucanje boolean,
    ptprenostereta boolean,
    ptprenosteretakg text,
    ptpodvlacenje boolean,
    ptbalansiranje boolean,
    ptuspinjanjeljestvama boolean,
    ptuspinjanjestepenicama boolean,
    ptguranjetereta boolean,
    ptguranjeteretakg text,
    vidnadaljinu boolean,
    vidnablizinu boolean,
    raspoznavanjeboja boolean,
    dobarsluh boolean,
    jasangovor boolean,
    visokatemperatura boolean,
    visokavlaznost boolean,
    niskatemperatura boolean,
    buka boolean,
    vibracijastroja boolean,
    vibracijapoda boolean,
    povisenattlak boolean,
    povecanaizlozenostozljedama boolean,
    ionizaciskozracenje boolean,
    neionizaciskozracenje boolean,
    prasina boolean,
    kemisketveri text,
    bioloskestetnosti text,
    idtvrtka integer,
    podatkeupisao text,
    brojuputnice text,
    iddjelatnik integer
);

CREATE TABLE IF NOT EXISTS nr1obrazac (
    id serial PRIMARY KEY,
    pregledobavljen boolean,
    datumizdavanjauputnice date,
    oib text,
    ime text,
    prezime text,
    imeocamajke text,
    datumrodjenja date,
    mjestorodjenja text,
    zanimanje text,
    strucnasprema text,
    radnomjesto text,
    brojuputnice text,
    brojoi text,
    zrastvenipregled text,
    datumposljednjegpregleda date,
    zanocnirad text,
    ocjenazdrastvenesposobnosti text,
    opisposla text,
    pelsario text,
    predmeti text,
    mruzatvorenom boolean,
    mrnaotvorenom boolean,
    mrnavisini boolean,
    mrujami boolean,
    mruvodi boolean,
    mrpodvodom boolean,
    mrumokrom boolean,
    orusmjenama boolean,
    ornocnorad boolean,
    orterenskirad boolean,
    orradisam boolean,
    orradugrupama boolean,
    orradsastrankama boolean,
    orradnatraci boolean,
    orbrzitemporada boolean,
    orritamodredjen boolean,
    ormonotomija boolean,
    ptradstojeci boolean,
    ptradsjedeci boolean,
    ptradupokretu boolean,
    ptkombinirano boolean,
    ptdizanjetereta boolean,
    ptdizanjeteretakg text,
    ptucestalosagibanje boolean,
    ptzakretanjetrupa boolean,
    ptklecanje boolean,
    ptcucanje boolean,
    ptprenostereta boolean,
    ptprenosteretakg text,
    ptpodvlacenje boolean,
    ptbalansiranje boolean,
    ptuspinjanjeljestvama boolean,
    ptuspinjanjestepenicama boolean,
    ptguranjetereta boolean,
    ptguranjeteretakg text,
    vidnadaljinu boolean,
    vidnablizinu boolean,
    raspoznavanjeboja boolean,
    dobarsluh boolean,
    jasangovor boolean,
    visokatemperatura boolean,
    visokavlaznost boolean,
    niskatemperatura boolean,
    buka boolean,
    vibracijastroja boolean,
    vibracijapoda boolean,
    povisenattlak boolean,
    povecanaizlozenostozljedama boolean,
    ionizaciskozracenje boolean,
    neionizaciskozracenje boolean,
    prasina boolean,
    kemisketveri text,
    bioloskestetnosti text,
    idtvrtka integer,
    podatkeupisao text,
    iddjelatnik integer
);

CREATE TABLE IF NOT EXISTS ro2obrazac (
    id serial PRIMARY KEY,
    brojobrasca text,
    datumizdavanja date,
    oib text,
    ime text,
    prezime text,
    imeocamajke text,
    datumrodjenja date,
    zanimanje text,
    strucnasprema text,
    radnomjesto text,
    tocka text,
    ukupanstaz text,
    radnistazutvrci text,
    mjenjanoradnomjesto boolean,
    datumposljednjegpregleda date,
    idtvrtka integer,
    iddjelatnik integer,
    podatkeupisao text,
    brojoi text,
    pregledobavljen boolean
);

CREATE TABLE IF NOT EXISTS oir1 (
    id serial PRIMARY KEY,
    nazivinspekcije1 text,
    nazivinspekcije2 text,
    dogadjaj text,
    datumdogadjaja date,
    sat text,
    ozljedenizaposlenici text[],
    poginulizaposlenici integer[],
    opisdogadaja text,
    rukovatelj text,
    primjenjenemjere text,
    prisutnizaposlenici text,
    podnositelj text,
    mjestoprijave text,
    datumprijave date,
    idtvrtka integer,
    podatkeupisao text
);

CREATE TABLE IF NOT EXISTS fenlarel (
    id serial PRIMARY KEY,
    a1 text,
    a2 text,
    a3 text,
    a4 text,
    a5 text,
    a6 text,
    a7 text,
    a8 text,
    b9 text,
    b10 date,
    b11ulica text,
    b11kcbr text,
    b11mjesto text,
    b11pbr text,
    b11tel text,
    b11email text,
    b12 text,
    b13 text,
    b14 text,
    b15drzavljanstvo text,
    b15 text,
    b16 text,
    b17 text,
    b18 text,
    b19zanimanje text,
    b19od text,
    b19do text,
    b20a text,
    b20b text,
    b20c text,
    b21sifra text,
    b21pregledi text,
    b22 text,
    b23 text,
    b24 text,
    b25 text,
    b26 text,
    c27ime text,
    c27tel text,
    c28adresa text,
    c28email text,
    datumpodnosenjaprijave date,
    imeprezimeodgovorneosobe text,
    idtvrtka integer,
    podatkeupisao text,
    idhzzo integer,
    iddjelatnik integer
);


-- work-injury reports (melrelia) and their code tables, annual report GI
-- (weltetix), alcohol testing (tallatix), laws register (quavilin), safety committee
-- (odborznr, sjednica).

CREATE TABLE IF NOT EXISTS melrelia (
    id serial PRIMARY KEY,
    a1 text,
    a2 text,
    a3 text,
    a4 text,
    a5 text,
    a6 text,
    a7 text,
    a8 text,
    b9 text,
    b10 date,
    b11ulica text,
    b11kcbr text,
    b11mjesto text,
    b11pbr text,
    b11tel text,
    b11email text,
    b12 text,
    b13 text,
    b14 text,
    b15drzavljanstvo text,
    b15 text,
    b16 text,
    b17 text,
    b18 text,
    b19od text,
    b19do text,
    b20 text,
    b21 text,
    b22 text,
    c23 date,
    c24 text,
    c25 text,
    c26 text,
    c27 text,
    c28 text,
    c29 text,
    c30 text,
    c31 text,
    c32 text,
    c33 text,
    c34 text,
    c35 text,
    c36 text,
    c37 text,
    c38 text,
    c39 text,
    c40 text,
    c41 text,
    c42 text,
    c43 text,
    c44 text,
    c45 text,
    c45opis text,
    c46 text,
    c47 text,
    d48ime text,
    d48tel text,
    d49adresa text,
    d49email text,
    e50ime text,
    e50tel text,
    e51adresa text,
    e51email text,
    f52ime text,
    f52tel text,
    f53radnomjesto text,
    f53email text,
    datumpodnosenjaprijave date,
    imeprezimeodgovorneosobe text,
    idtvrtka integer,
    podatkeupisao text,
    idhzzo integer,
    iddjelatnik integer,
    c37a text
);

CREATE TABLE IF NOT EXISTS vrstaozljeda (
    id serial PRIMARY KEY,
    nazivozljede text,
    sifra text
);

CREATE TABLE IF NOT EXISTS ozljedadiotjela (
    id serial PRIMARY KEY,
    naziv text,
    sifra text
);

CREATE TABLE IF NOT EXISTS uzrokozljede (
    id serial PRIMARY KEY,
    naziv text,
    sifra text
);

CREATE TABLE IF NOT EXISTS nacinozljedivanja (
    id serial PRIMARY KEY,
    nacinozljedivanja text,
    sifra text
);

CREATE TABLE IF NOT EXISTS weltetix (
    id serial PRIMARY KEY,
    idtvrtka integer,
    idhzzo integer,
    datumizvjestaja date,
    nazivorganizacije text,
    adresaorganizacije text,
    mjestoorganizacije text,
    godinaizvjestaja text,
    brojizvjestaja text,
    u text,
    nazivdpzajednice text,
    nazivinspekcije text,
    mjestoinspekcije text,
    inazivorganizacije text,
    isjediste text,
    idjelatnost text,
    igodinaizvjestaja text,
    iprosjecanbroj text,
    ii1 text,
    ii2m text,
    ii2z text,
    ii3 text,
    ii4 text,
    ii5 text,
    ii6 text,
    ii6a text,
    ii6b text,
    ii6c text,
    ii7po10 text,
    ii7po20 text,
    ii7po25 text,
    ii7po30 text,
    ii7po40 text,
    ii7po41 text,
    ii7po50 text,
    ii7po55 text,
    ii7po60 text,
    ii7po70 text,
    ii7po80 text,
    ii7po81 text,
    ii7po82 text,
    ii7po83 text,
    ii7po84 text,
    ii7po90 text,
    ii7po95 text,
    ii7po99 text,
    ii8odt000 text,
    ii8odt010 text,
    ii8odt011 text,
    ii8odt012 text,
    ii8odt013 text,
    ii8odt014 text,
    ii8odt015 text,
    ii8odt018 text,
    ii8odt019 text,
    ii8odt020 text,
    ii8odt021 text,
    ii8odt029 text,
    ii8odt030 text,
    ii8odt031 text,
    ii8odt039 text,
    ii8odt040 text,
    ii8odt041 text,
    ii8odt042 text,
    ii8odt043 text,
    ii8odt048 text,
    ii8odt049 text,
    ii8odt050 text,
    ii8odt051 text,
    ii8odt052 text,
    ii8odt053 text,
    ii8odt054 text,
    ii8odt055 text,
    ii8odt058 text,
    ii8odt059 text,
    ii8odt060 text,
    ii8odt061 text,
    ii8odt062 text,
    ii8odt063 text,
    ii8odt064 text,
    ii8odt065 text,
    ii8odt068 text,
    ii8odt069 text,
    ii8odt070 text,
    ii8odt071 text,
    ii8odt078 text,
    ii8odt099 text,
    ii9io101 text,
    ii9io102 text,
    ii9io103 text,
    ii9io104 text,
    ii9io105 text,
    ii9io106 text,
    ii9io107 text,
    ii9io108 text,
    ii9io109 text,
    ii9io110 text,
    ii9io111 text,
    ii9io112 text,
    ii9io113 text,
    ii9io114 text,
    ii9io115 text,
    ii9io116 text,
    ii9io117 text,
    ii9io118 text,
    ii9io150 text,
    ii9io201 text,
    ii9io202 text,
    ii9io203 text,
    ii9io204 text,
    ii9io205 text,
    ii9io206 text,
    ii9io207 text,
    ii9io208 text,
    ii9io250 text,
    ii9io301 text,
    ii9io302 text,
    ii9io303 text,
    ii9io304 text,
    ii9io305 text,
    ii9io306 text,
    ii9io307 text,
    ii9io308 text,
    ii9io309 text,
    ii9io350 text,
    ii9io401 text,
    ii9io402 text,
    ii9io403 text,
    ii9io404 text,
    ii9io405 text,
    ii9io406 text,
    ii9io407 text,
    ii9io408 text,
    ii9io409 text,
    ii9io450 text,
    ii9io501 text,
    ii9io502 text,
    ii9io503 text,
    ii9io504 text,
    ii9io505 text,
    ii9io506 text,
    ii9io507 text,
    ii9io508 text,
    ii9io550 text,
    ii9io601 text,
    ii9io602 text,
    ii9io603 text,
    ii9io604 text,
    ii9io650 text,
    ii9io700 text,
    ii10nno1 text,
    ii10nno2 text,
    ii10nno3 text,
    ii10nno4 text,
    ii10nno5 text,
    ii10nno6 text,
    ii10nno7 text,
    ii10nno8 text,
    ii10nno9 text,
    ii11ouo811 text,
    ii11ouo812 text,
    ii11ouo813 text,
    ii11ouo814 text,
    ii11ouo815 text,
    ii11ouo816 text,
    ii11ouo817 text,
    ii11ouo818 text,
    ii11ouo819 text,
    ii11ouo820 text,
    ii11ouo821 text,
    ii11ouo822 text,
    ii11ouo823 text,
    ii11ouo824 text,
    ii11ouo825 text,
    ii11ouo826 text,
    ii11ouo827 text,
    ii11ouo828 text,
    ii11ouo829 text,
    ii11ouo830 text,
    ii11ouo831 text,
    ii11ouo832 text,
    ii11ouo833 text,
    ii11ouo850 text,
    ii11ouo851 text,
    ii11ouo852 text,
    ii11ouo853 text,
    ii11ouo854 text,
    ii11ouo855 text,
    ii11ouo856 text,
    ii11ouo857 text,
    ii11ouo858 text,
    ii11ouo859 text,
    ii11ouo860 text,
    ii11ouo870 text,
    ii11ouo880 text,
    ii11ouo891 text,
    ii12ars text,
    ii12ard text,
    ii12brs text,
    ii12brd text,
    ii12crs text,
    ii12crd text,
    ii12drs text,
    ii12drd text,
    ii12ukupnors text,
    ii12ukupnord text,
    iii1 text,
    iii2m text,
    iii2z text,
    iiilista1 text,
    iiilista2 text,
    iiilista3 text,
    iii3 text,
    iii4 text,
    ovlastenaosoba text
);

CREATE TABLE IF NOT EXISTS tallatix (
    id serial PRIMARY KEY,
    brojalkotesta integer,
    idtvrtka integer,
    iddjelatnik integer,
    datumprovjere date,
    prosudba boolean,
    zakljucak boolean,
    opis text,
    oib text,
    imeprezime text,
    mjestoprovjere text,
    sat text,
    promili text,
    od1 text,
    od2 text,
    od3 text,
    nd1 text,
    nd2 text,
    nd3 text,
    podatkeupisao text
);

CREATE TABLE IF NOT EXISTS quavilin (
    id serial PRIMARY KEY,
    naziv text,
    podrucije text,
    nn text,
    godina text,
    nasnazi boolean,
    nazivtvrtke integer
);

CREATE TABLE IF NOT EXISTS odborznr (
    id serial PRIMARY KEY,
    idtvrtka integer,
    ime text,
    prezime text,
    telefon text,
    email text,
    funkcija text,
    datumimenovanja date,
    dokumentimenovanja text,
    datumkreiranja timestamp DEFAULT now()
);

CREATE TABLE IF NOT EXISTS sjednica (
    id serial PRIMARY KEY,
    idtvrtka integer,
    datum date,
    nazivsjednice text,
    zapisnik text,
    datumkreiranja timestamp DEFAULT now()
);

-- Code lists of the injury report form (sections C28, C29, C37, C38).
INSERT INTO vrstaozljeda (nazivozljede, sifra)
    SELECT v.naziv, v.sifra FROM (VALUES
        ('Rane i površinske ozljede', '010'),
        ('Prijelomi kostiju', '020'),
        ('Iščašenja, uganuća i istegnuća', '030'),
        ('Opekline, oparine i smrzotine', '060')) AS v(naziv, sifra)
    WHERE NOT EXISTS (SELECT 1 FROM vrstaozljeda);
INSERT INTO ozljedadiotjela (naziv, sifra)
    SELECT v.naziv, v.sifra FROM (VALUES
        ('Glava', '10'),
        ('Vrat', '20'),
        ('Leđa', '30'),
        ('Gornji udovi', '50'),
        ('Donji udovi', '60')) AS v(naziv, sifra)
    WHERE NOT EXISTS (SELECT 1 FROM ozljedadiotjela);
INSERT INTO uzrokozljede (naziv, sifra)
    SELECT v.naziv, v.sifra FROM (VALUES
        ('Gubitak kontrole nad strojem ili alatom', '40'),
        ('Poskliznuće, spoticanje i pad osobe', '50'),
        ('Tjelesno naprezanje pri dizanju i nošenju', '70')) AS v(naziv, sifra)
    WHERE NOT EXISTS (SELECT 1 FROM uzrokozljede);
INSERT INTO nacinozljedivanja (nacinozljedivanja, sifra)
    SELECT v.naziv, v.sifra FROM (VALUES
        ('Udar o nepomični predmet', '30'),
        ('Udar predmeta u pokretu', '40'),
        ('Dodir s oštrim predmetom', '50'),
        ('Prignječenje', '60')) AS v(naziv, sifra)
    WHERE NOT EXISTS (SELECT 1 FROM nacinozljedivanja);

-- machines, measuring instruments, fire extinguishers and their
-- catalogues, inspections, assigned persons and regular-inspection registers.
-- Company key columns as the code writes them: nazivtvrtke / idtvrtke / idtvrtka (company id).

-- Catalogues (pelsario)
CREATE TABLE IF NOT EXISTS nazivstroja (
    id serial PRIMARY KEY,
    oznaka text,
    naziv text,
    nazivtvrtke integer
);

CREATE TABLE IF NOT EXISTS strojproizvodjac (
    id serial PRIMARY KEY,
    tip text,
    nazivproizvodjaca text,
    nazivtvrtke integer
);

CREATE TABLE IF NOT EXISTS grupastrojeva (
    id serial PRIMARY KEY,
    oznaka text,
    naziv text,
    nazivtvrtke integer
);

-- Machine register (calmelio)
CREATE TABLE IF NOT EXISTS pelsario (
    id serial PRIMARY KEY,
    sifrastroja text,
    nazivstroja text,
    proizvodjac text,
    model text,
    tvornickibroj text,
    inventurnibroj text,
    godinaproizvodnje text,
    datumstavljanjaupogon date,
    grupastrojeva integer,
    vrstastroja text,
    napomena text,
    poslovnajedinica integer,
    odjel integer,
    podatkeupisao text,
    idtvrtka integer,
    rashodovan boolean DEFAULT false,
    idstroja integer,
    datumkreiranja timestamp DEFAULT now()
);

CREATE TABLE IF NOT EXISTS strojpregled (
    id serial PRIMARY KEY,
    podatkeupisao text,
    idtvrtka integer,
    idstroj integer,
    datumobavljenogispitivanja date,
    nazivorganizacije text,
    brojispitivanja text,
    datumispitivanja date,
    ispunjavauvjete text,
    datumponovogpregleda date,
    dokument text,
    datumkreiranja timestamp DEFAULT clock_timestamp()
);

CREATE TABLE IF NOT EXISTS strojzaduzeneosobe (
    id serial PRIMARY KEY,
    idtvrtka integer,
    idstroj integer,
    nazivosobe text,
    sifraosobe text,
    datumkreiranja timestamp DEFAULT clock_timestamp()
);

-- Measuring instruments (talrorio)
CREATE TABLE IF NOT EXISTS uredjaj (
    id serial PRIMARY KEY,
    sifrauredjaja text,
    nazivuredjaja text,
    proizvodjac text,
    model text,
    tvornickibroj text,
    inventurnibroj text,
    godinaproizvodnje text,
    datumstavljanjaupogon date,
    grupastrojeva integer,
    vrstastroja text,
    napomena text,
    poslovnajedinica integer,
    odjel integer,
    podatkeupisao text,
    idtvrtka integer,
    rashodovan boolean DEFAULT false,
    dokumentovlasnistvu text,
    vlasnistvo text,
    iduredjaj integer,
    datumkreiranja timestamp DEFAULT now()
);

CREATE TABLE IF NOT EXISTS uredjajpregled (
    id serial PRIMARY KEY,
    podatkeupisao text,
    idtvrtka integer,
    iduredjaj integer,
    datumobavljenogispitivanja date,
    nazivorganizacije text,
    brojispitivanja text,
    datumispitivanja date,
    vrstaradanauredjaju text,
    datumponovogpregleda date,
    dokument text,
    podatkeodobrio text,
    datumkreiranja timestamp DEFAULT clock_timestamp()
);

CREATE TABLE IF NOT EXISTS uredjajzaduzeneosobe (
    id serial PRIMARY KEY,
    idtvrtka integer,
    iduredjaj integer,
    nazivosobe text,
    sifraosobe text
);

-- Fire extinguishers (melmedor), their types (melmedor) and inspection kinds (norrelio)
CREATE TABLE IF NOT EXISTS vrstavatrogasnihaparata (
    id serial PRIMARY KEY,
    oznaka text,
    naziv text,
    idtvrtke integer
);

CREATE TABLE IF NOT EXISTS pregledvatrogasnihaparata (
    id serial PRIMARY KEY,
    oznaka text,
    naziv text,
    idtvrtke integer,
    ekva boolean DEFAULT false
);

CREATE TABLE IF NOT EXISTS melmedor (
    id serial PRIMARY KEY,
    sifraaparata text,
    idstroja integer,
    poslovnajedinica integer,
    odjel integer,
    mjestoadresa text,
    oznakalokacije text,
    proizvodjac text,
    model text,
    tvornickibroj text,
    inventurnibroj text,
    godinaproizvodnje text,
    datumstavljanjauuporabu date,
    vrstaaparata integer,
    aparatuvozilu boolean DEFAULT false,
    registracijavozila text,
    servisnanaljepnica text,
    datumservisnenaljepnice date,
    rashodovan boolean DEFAULT false,
    napomena text,
    idtvrtka integer,
    podatkeupisao text,
    datumkreiranja timestamp DEFAULT now()
);

CREATE TABLE IF NOT EXISTS vatrogasniaparatipregled (
    id serial PRIMARY KEY,
    podatkeupisao text,
    idtvrtka integer,
    idvatrogasniaparat integer,
    datumpregleda date,
    pregled integer,
    nazivorganizacije text,
    brojisprave text,
    popravci text,
    brojservisnenaljepnice text,
    datumservisnenaljepnice date,
    datumponovogpregleda date,
    ispravan text,
    dokument text,
    datumkreiranja timestamp DEFAULT clock_timestamp()
);

CREATE TABLE IF NOT EXISTS vatrogasniaparatzaduzeneosobe (
    id serial PRIMARY KEY,
    idtvrtka integer,
    idvatrogasniaparat integer,
    nazivosobe text,
    sifraosobe text
);

-- Regular-inspection registers (cylelin); brojupisnika is bound as text by the code.
CREATE TABLE IF NOT EXISTS redovnipregledvatrogasnogaparata (
    id serial PRIMARY KEY,
    brojupisnika text,
    nedostaci text,
    nedostatkeotklonio text,
    nedostacidatum date,
    nedostacisat text,
    nedostaciodgovornaosoba text,
    pravnaosoba text,
    mjesto text,
    datumkreiranjaupisnika date,
    voditelj text,
    podatkeupisao text,
    idtvrtka integer
);

CREATE TABLE IF NOT EXISTS redovnipregledpopisvatrogasnogaparata (
    id serial PRIMARY KEY,
    poslovnajedinica text,
    mjestoaparata text,
    proizvodjac text,
    model text,
    tvornickibroj text,
    inventurnibroj text,
    godinaproizvodnje text,
    servisnanaljepnica text,
    datumpregleda date,
    utvrdenostanje1 text,
    utvrdenostanje2 text,
    utvrdenostanje3 text,
    utvrdenostanje4 text,
    idtvrtka integer,
    idredovnogpregleda integer,
    idvatrogasnogaparata integer,
    vrstaaparata text
);

-- Tested objects (mitara), test types (lanlalix), authorised testers (jaldalor),
-- FRO measuring places (selnonia).

-- Test types of a company; nazivtvrtke holds the company id.
CREATE TABLE IF NOT EXISTS pregleditvrtke (
    id serial PRIMARY KEY,
    oznaka text,
    nazivpregleda text,
    periodika text,
    nazivtvrtke integer
);

-- Objects under periodic testing; poslovnajedinica -> mitebex.id, nazivobjekta -> tordaren.id.
CREATE TABLE IF NOT EXISTS objektispitivanje (
    id serial PRIMARY KEY,
    adresa text,
    poslovnajedinica integer,
    nazivobjekta integer,
    podatkeupisao text,
    idtvrtka integer,
    zatvoren boolean DEFAULT false,
    datumkreiranja timestamp DEFAULT now()
);

-- Inspection records of an object; idispitivanja -> pregleditvrtke.id.
CREATE TABLE IF NOT EXISTS objektevidencijapregleda (
    id serial PRIMARY KEY,
    podatkeupisao text,
    idtvrtka integer,
    idobjekta integer,
    oznakaispitivanja text,
    nazivispitivanja text,
    datumobavljenogispitivanja date,
    datumponovogispitivanja date,
    ustanova text,
    brojzapisnika text,
    dokument text,
    idispitivanja integer,
    datumkreiranja timestamp DEFAULT now()
);

-- Authorised testers.
CREATE TABLE IF NOT EXISTS jaldalor (
    id serial PRIMARY KEY,
    ime text,
    oib text,
    ovlastenatvrtka text,
    strucnasprema text,
    funkcijauorganizaciji text,
    email text,
    telefon text,
    idtvrtka integer,
    podatkeupisao text
);

-- FRO measuring places; poslovnajedinica -> mitebex.id, odjel -> tordaren.id.
CREATE TABLE IF NOT EXISTS mjernomjesto (
    id serial PRIMARY KEY,
    nazivmjernogmjrsta text,
    mjestoadresa text,
    oznakalokacije text,
    podatkeupisao text,
    poslovnajedinica integer,
    odjel integer,
    idtvrtka integer,
    zatvoren boolean DEFAULT false,
    datumkreiranja timestamp DEFAULT now()
);

-- Evidence rows of a measuring place.
CREATE TABLE IF NOT EXISTS froevidencijapregleda (
    id serial PRIMARY KEY,
    idtvrtka integer,
    idmjernomjesto integer,
    podatkeupisao text,
    toplinskiuvjeti text,
    buka text,
    opasnazracenja text,
    opasnetvari text,
    osvjetljenost text,
    datumispitivanja date,
    nazivorganizacije text,
    brojispraveispitivanja text,
    datumizdavanja date,
    ispunjavaliuvjete text,
    datumponovogispitivanja date,
    ispitivanjenaokolnosti text,
    dokument text,
    datumkreiranja timestamp DEFAULT now()
);

-- Administration (issue 16): the tables that the company delete with all its data
-- (melrodex.BazaMelrodex.obrisiTvrtkuSve) touches and that no module above creates.
-- zos: only its company key is read by the code (delete ... where idtvrtka).
CREATE TABLE IF NOT EXISTS zos (
    id serial PRIMARY KEY,
    idtvrtka integer
);

-- zoop: columns as zoop.BazaZoop writes them (poslovi/osobe are text arrays of pairs).
CREATE TABLE IF NOT EXISTS zoop (
    id serial PRIMARY KEY,
    garterel text,
    brojzapisnika text,
    nazivradnika text,
    oib text,
    poslovi text[][],
    tmjesto text,
    tdatumosposobljavanja date,
    osobe text[][],
    tstrucnjakznr text,
    tosposobljeniradnik text,
    p1 boolean,
    p2 boolean,
    p3 boolean,
    p4 boolean,
    p5 boolean,
    p6 boolean,
    p7 boolean,
    uzaglavlje text,
    ubrojuvjerenja text,
    upolaznik text,
    urodjen text,
    umjestorodjenja text,
    upcina text,
    uzaposlenu text,
    uradnomjesto text,
    udatumosposobljavanja date,
    uprogram text,
    uuvjerenjevrijediu text,
    uopisuvjerenja text,
    umjestouvjerenja text,
    udatumuvjernja date,
    uovlastenipotpisnik text,
    upodnozje text,
    idtvrtka integer,
    podatkeupisao text
);

-- Views of the employee report dialogs (filter.Radnici*, filter.FilterRadnici*).
-- djelatnicipotrebnaosposobljavanja is defined with the monitoring views below (torlerel reads it too).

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

-- equipment report views, read by the EK-4 print and the report
-- dialogs FilterStroj, FiltermjerniUredaj and FilterMelmeDor. One row per item and inspection
-- (items without inspections keep one row with empty inspection columns).

CREATE OR REPLACE VIEW ek4 AS
SELECT pelsario.id,
       pelsario.idtvrtka AS melrodex_id,
       melrodex.naziv_tvrtke,
       melrodex.oib,
       melrodex.adresa,
       melrodex.pbr,
       melrodex.mjesto,
       nazivstroja.oznaka,
       nazivstroja.naziv,
       pelsario.sifrastroja,
       pelsario.proizvodjac,
       pelsario.model,
       pelsario.tvornickibroj,
       pelsario.inventurnibroj,
       pelsario.godinaproizvodnje,
       pelsario.datumstavljanjaupogon,
       pelsario.vrstastroja,
       pelsario.napomena,
       pelsario.rashodovan,
       grupastrojeva.naziv AS grupastrojeva,
       mitebex.nazivposlovnice,
       tordaren.nazivodjela,
       strojpregled.datumobavljenogispitivanja,
       strojpregled.nazivorganizacije,
       strojpregled.brojispitivanja,
       strojpregled.datumispitivanja,
       strojpregled.ispunjavauvjete,
       strojpregled.datumponovogpregleda
FROM pelsario
LEFT JOIN melrodex ON melrodex.id = pelsario.idtvrtka
LEFT JOIN nazivstroja ON nazivstroja.id = pelsario.idstroja
LEFT JOIN grupastrojeva ON grupastrojeva.id = pelsario.grupastrojeva
LEFT JOIN mitebex ON mitebex.id = pelsario.poslovnajedinica
LEFT JOIN tordaren ON tordaren.id = pelsario.odjel
LEFT JOIN strojpregled ON strojpregled.idstroj = pelsario.id AND strojpregled.idtvrtka = pelsario.idtvrtka;

CREATE OR REPLACE VIEW strojevipopis AS
SELECT pelsario.id,
       pelsario.idtvrtka,
       pelsario.poslovnajedinica AS idposlovnajedinica,
       pelsario.odjel AS idodjela,
       pelsario.grupastrojeva AS idgrupastrojeva,
       pelsario.idstroja AS idnazivstroja,
       pelsario.rashodovan,
       nazivstroja.oznaka,
       nazivstroja.naziv,
       pelsario.proizvodjac,
       pelsario.model,
       pelsario.tvornickibroj,
       pelsario.inventurnibroj,
       mitebex.nazivposlovnice AS poslovnajedinicanaziv,
       tordaren.nazivodjela,
       grupastrojeva.naziv AS grupastrojevanaziv,
       strojpregled.nazivorganizacije,
       strojpregled.datumobavljenogispitivanja AS datumispitivanja,
       strojpregled.datumponovogpregleda
FROM pelsario
LEFT JOIN nazivstroja ON nazivstroja.id = pelsario.idstroja
LEFT JOIN grupastrojeva ON grupastrojeva.id = pelsario.grupastrojeva
LEFT JOIN mitebex ON mitebex.id = pelsario.poslovnajedinica
LEFT JOIN tordaren ON tordaren.id = pelsario.odjel
LEFT JOIN strojpregled ON strojpregled.idstroj = pelsario.id AND strojpregled.idtvrtka = pelsario.idtvrtka;

CREATE OR REPLACE VIEW mjerniuredjajpopis AS
SELECT uredjaj.id,
       uredjaj.idtvrtka,
       uredjaj.poslovnajedinica AS idposlovnajedinica,
       uredjaj.odjel AS idodjela,
       uredjaj.iduredjaj AS idnazivstroja,
       uredjaj.rashodovan,
       nazivstroja.oznaka,
       nazivstroja.naziv,
       uredjaj.proizvodjac,
       uredjaj.model,
       uredjaj.tvornickibroj,
       uredjaj.inventurnibroj,
       uredjaj.vlasnistvo,
       mitebex.nazivposlovnice AS poslovnajedinica,
       tordaren.nazivodjela,
       uredjajpregled.nazivorganizacije,
       uredjajpregled.datumobavljenogispitivanja,
       uredjajpregled.datumobavljenogispitivanja AS datumispitivanja,
       uredjajpregled.datumponovogpregleda
FROM uredjaj
LEFT JOIN nazivstroja ON nazivstroja.id = uredjaj.iduredjaj
LEFT JOIN mitebex ON mitebex.id = uredjaj.poslovnajedinica
LEFT JOIN tordaren ON tordaren.id = uredjaj.odjel
LEFT JOIN uredjajpregled ON uredjajpregled.iduredjaj = uredjaj.id AND uredjajpregled.idtvrtka = uredjaj.idtvrtka;

CREATE OR REPLACE VIEW vatrogasniaparatipopis AS
SELECT melmedor.id,
       melmedor.idtvrtka,
       melmedor.poslovnajedinica AS idposlovnice,
       melmedor.odjel AS idodjela,
       melmedor.vrstaaparata,
       melmedor.rashodovan,
       melmedor.aparatuvozilu,
       nazivstroja.oznaka,
       nazivstroja.naziv,
       melmedor.oznakalokacije,
       melmedor.tvornickibroj,
       melmedor.inventurnibroj,
       mitebex.nazivposlovnice,
       tordaren.nazivodjela,
       vrstavatrogasnihaparata.naziv AS vrstaaparatanaziv,
       vatrogasniaparatipregled.pregled,
       pregledvatrogasnihaparata.naziv AS nazivpregledava,
       vatrogasniaparatipregled.datumpregleda,
       vatrogasniaparatipregled.datumponovogpregleda,
       vatrogasniaparatipregled.ispravan
FROM melmedor
LEFT JOIN nazivstroja ON nazivstroja.id = melmedor.idstroja
LEFT JOIN mitebex ON mitebex.id = melmedor.poslovnajedinica
LEFT JOIN tordaren ON tordaren.id = melmedor.odjel
LEFT JOIN vrstavatrogasnihaparata ON vrstavatrogasnihaparata.id = melmedor.vrstaaparata
LEFT JOIN vatrogasniaparatipregled ON vatrogasniaparatipregled.idvatrogasniaparat = melmedor.id AND vatrogasniaparatipregled.idtvrtka = melmedor.idtvrtka
LEFT JOIN pregledvatrogasnihaparata ON pregledvatrogasnihaparata.id = vatrogasniaparatipregled.pregled;

-- report views of tested objects and FRO measuring places, read by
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

-- Monitoring (issue 15): the table the monitoring code writes itself. The tables its views read
-- are created above.

-- "Broj djelatnika je veći od 49" warning opt-out (monitoring/BazaMonitoring.java:349,378;
-- deleted with the company in melrodex/BazaMelrodex.java:258)
CREATE TABLE IF NOT EXISTS upozorenja (
    id serial PRIMARY KEY,
    brojdjelatnika50 boolean,
    idtvrtka integer
);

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

