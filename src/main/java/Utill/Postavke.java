/*
 * Stores one int under the key "css" in this package's user preferences node; getFont gives -1
 * when nothing is stored.
 */
package Utill;

import java.util.prefs.Preferences;

public class Postavke {
    
    private Preferences prefs = Preferences.userNodeForPackage(getClass());
    
    
    public int getFont(){
        return this.prefs.getInt("css", -1);
    }
    
    public void setFont(int velicinaFonta){
        this.prefs.putInt("css",velicinaFonta);
    }
    
    /**
     * Each call returns a new object, but every instance reads the same preferences node.
     */
    public static Postavke getInstance(){
        return new Postavke();
    }
}
