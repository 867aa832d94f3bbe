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
