-- Views part 95 (helper hF): equipment report views, read by the EK-4 print and the report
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
