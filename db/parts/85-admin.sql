-- Administration (issue 16): the tables that the company delete with all its data
-- (melrodex.BazaMelrodex.obrisiTvrtkuSve) touches and that no other part creates.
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
