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
