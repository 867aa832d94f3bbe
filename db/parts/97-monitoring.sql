-- Monitoring (issue 15): the table the monitoring code writes itself, and, only where the
-- owning part has not created them, the tables the monitoring views read (columns as the
-- owners' code uses them; the owner's CREATE TABLE IF NOT EXISTS loads first and wins).

-- "Broj djelatnika je veći od 49" warning opt-out (monitoring/BazaMonitoring.java:349,378)
CREATE TABLE IF NOT EXISTS upozorenja (
    id serial PRIMARY KEY,
    brojdjelatnika50 boolean,
    idtvrtka integer
);

CREATE TABLE IF NOT EXISTS ozs (
    id serial PRIMARY KEY,
    oznaka text,
    naziv text,
    nazivtvrtke integer,
    idgrupaozo integer
);

CREATE TABLE IF NOT EXISTS ljecnickipregled (
    id serial PRIMARY KEY,
    oznaka text,
    nazivljecnickipregled text,
    idtvrtke integer
);

CREATE TABLE IF NOT EXISTS ostalipregled (
    id serial PRIMARY KEY,
    oznaka text,
    naziv text,
    idtvrtka integer
);

CREATE TABLE IF NOT EXISTS osposobljavanja (
    id serial PRIMARY KEY,
    oznaka text,
    nazivosposobljavanja text,
    vrstaosposobljavanja text,
    idvrstaosposobljavanja integer,
    nazivtvrtke integer,
    ek1a boolean,
    ek1b boolean,
    ek2 boolean,
    ljecnickipregled boolean,
    ekzop boolean,
    ekpp boolean,
    nocnirad boolean
);

CREATE TABLE IF NOT EXISTS jalnotia (
    id serial PRIMARY KEY,
    naziv text,
    pur text,
    nazivtvrtke integer,
    osposobljavanjaid integer[],
    ozoid integer[]
);

CREATE TABLE IF NOT EXISTS ra1uputnica (
    id serial PRIMARY KEY,
    pregledobavljen boolean DEFAULT false,
    datumizdavanjauputnice date,
    oib text,
    ime text,
    prezime text,
    idtvrtka integer,
    iddjelatnik integer,
    podatkeupisao text,
    brojuputnice text
);

CREATE TABLE IF NOT EXISTS nr1obrazac (
    id serial PRIMARY KEY,
    pregledobavljen boolean DEFAULT false,
    datumizdavanjauputnice date,
    oib text,
    ime text,
    prezime text,
    idtvrtka integer,
    iddjelatnik integer,
    podatkeupisao text,
    brojuputnice text
);

CREATE TABLE IF NOT EXISTS mjernomjesto (
    id serial PRIMARY KEY,
    nazivmjernogmjrsta text,
    mjestoadresa text,
    oznakalokacije text,
    podatkeupisao text,
    poslovnajedinica integer,
    odjel integer,
    idtvrtka integer,
    zatvoren boolean DEFAULT false
);

CREATE TABLE IF NOT EXISTS froevidencijapregleda (
    id serial PRIMARY KEY,
    idtvrtka integer,
    idmjernomjesto integer,
    podatkeupisao text,
    datumispitivanja date,
    datumizdavanja date,
    datumponovogispitivanja date,
    ispunjavaliuvjete text,
    dokument text,
    datumkreiranja timestamp DEFAULT now()
);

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

CREATE TABLE IF NOT EXISTS pregleditvrtke (
    id serial PRIMARY KEY,
    oznaka text,
    nazivpregleda text,
    periodika text,
    nazivtvrtke integer
);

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
