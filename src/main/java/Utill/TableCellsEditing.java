/*
 * Builds TableView cell factories that show Double values as comma-decimal text: amounts with two
 * decimals and " kn", measures with three decimals, and percentages with two decimals and "%".
 * Each factory's call creates a new cell whose updateItem formats the value and applies the
 * alignment p captured when the factory was built. The class holds no state.
 */
package Utill;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

public class TableCellsEditing {
    /**
     * Each call returns a new instance; with no fields, every instance behaves the same.
     */
    public static TableCellsEditing getInstance(){
        TableCellsEditing tc = new TableCellsEditing();
        return tc;
    }
    public Callback<TableColumn<String,Double>,TableCell<String,Double>> dajKolonuZaCijenu(Pos p){
        Callback<TableColumn<String,Double>,TableCell<String,Double>> cellFactory
				= new Callback<TableColumn<String,Double>,TableCell<String,Double>>() {
			
        @Override
        public TableCell<String,Double> call(final TableColumn<String,Double> param) {
                final TableCell<String,Double> cell = new TableCell<String,Double>() {
                @Override 
                public void updateItem(Double item,boolean empty){
                    // super.updateItem has to run first so the cell records its item and empty
                    // state before the text is set.
                    super.updateItem(item, empty);
                    // Cells are reused as the table scrolls; clearing the style first stops the
                    // red text of a negative amount carrying over to a positive amount later shown
                    // in the same cell.
                    setStyle("");
                    // A null item, as in empty rows, only clears the text; alignment stays as it
                    // was last set.
                    if(item!=null){
                        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                        dfs.setDecimalSeparator(',');
                        DecimalFormat dc = new DecimalFormat("#,##0.00", dfs);
                        // Negative amounts get red text and 5px right padding, e.g. -5.0 shows
                        // "-5,00 kn"; 12.5 shows "12,50 kn" with default styling.
                        if (item<0){
                            
                            setText(dc.format(item) + " kn" );
                            setStyle("-fx-text-fill:red; -fx-padding: 0 5 0 0;");
                            setAlignment(p);
                        }
                        else{
                            setText(dc.format(item) +" kn" ) ;
                            setAlignment(p);
                        }
                    } else setText(null);
                }
            };

            return cell;

            }
		};

		return cellFactory;
    }
    public Callback<TableColumn<String,Double>,TableCell<String,Double>> dajKolonuZaMjeru(Pos p){
        Callback<TableColumn<String,Double>,TableCell<String,Double>> cellFactory
				= new Callback<TableColumn<String,Double>,TableCell<String,Double>>() {
			
        @Override
        public TableCell<String,Double> call(final TableColumn<String,Double> param) {
                final TableCell<String,Double> cell = new TableCell<String,Double>() {
                @Override 
                public void updateItem(Double item,boolean empty){
                    super.updateItem(item, empty);
                    if(item!=null){
                        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                        dfs.setDecimalSeparator(',');
                        // The pattern has no grouping and always three decimals: 2.5 shows "2,500"
                        // and 1500.0 shows "1500,000".
                        DecimalFormat dc = new DecimalFormat("##0.000", dfs);
                        setText(dc.format(item)) ; 
                        setAlignment(p);
                    } else setText(null);
                }
            };

            return cell;

            }
		};

		return cellFactory;
    }
    public Callback<TableColumn<String,Double>,TableCell<String,Double>> dajKolonuZaPostotak(Pos p){
        Callback<TableColumn<String,Double>,TableCell<String,Double>> cellFactory
				= new Callback<TableColumn<String,Double>,TableCell<String,Double>>() {
			
        @Override
        public TableCell<String,Double> call(final TableColumn<String,Double> param) {
                final TableCell<String,Double> cell = new TableCell<String,Double>() {
                @Override 
                public void updateItem(Double item,boolean empty){
                    super.updateItem(item, empty);
                    if(item!=null){
                        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                        dfs.setDecimalSeparator(','); 
                        // "%" is added after formatting, not inside the pattern, so the value is
                        // not multiplied by 100: 12.5 shows "12,50%".
                        DecimalFormat dc = new DecimalFormat("##0.00", dfs);
                        setText(dc.format(item) +"%" ) ; 
                        setAlignment(p);
                    } else setText(null);
                }
            };

            return cell;

            }
		};

		return cellFactory;
    }
    
}
