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
