-- Part 30 (hD): medical-exam types (evtavik), other exam types (solvefen), protective equipment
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
