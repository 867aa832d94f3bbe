-- Part 50 (helper hF): machines, measuring instruments, fire extinguishers and their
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
