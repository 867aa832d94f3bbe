-- Monitoring (issue 15): the table the monitoring code writes itself. The tables its views read
-- come from the other parts.

-- "Broj djelatnika je veći od 49" warning opt-out (monitoring/BazaMonitoring.java:349,378;
-- deleted with the company in melrodex/BazaMelrodex.java:258)
CREATE TABLE IF NOT EXISTS upozorenja (
    id serial PRIMARY KEY,
    brojdjelatnika50 boolean,
    idtvrtka integer
);
