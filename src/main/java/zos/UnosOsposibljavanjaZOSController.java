package zos;

/**
 * Unos zapisa o osposobljavanju (Zos). Drugi kod koristi samo ime klase (za logger);
 * ekran za unos ne postoji.
 */
public class UnosOsposibljavanjaZOSController {

}
