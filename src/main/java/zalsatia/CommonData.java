/*
 * Reads one comma-separated line of user identifiers from a text file and keeps them, trimmed and
 * in file order, so that a class index can be turned into a user identifier by position.
 */
package zalsatia;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CommonData {

    private ArrayList<String> userids;

    public CommonData(String filename) {
        userids = new ArrayList<>();
        Scanner scanner=null;
        try {
            scanner = new Scanner(new File(filename));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(CommonData.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Only the first line is read; any later lines are ignored.
        String line = scanner.nextLine();
        scanner.close();
        String[] tokens = line.split(",");
        
        for (String userid : tokens) {
            userids.add(userid.trim());
        }
    }

    public ArrayList<String> getUserids() {
        return userids;
    }

    public void printUserids() {
        int counter = 0;
        for (String i : userids) {
            System.out.println(counter++ + ": " + i);
        }
        System.out.println();
    }

    /**
     * The measurement code passes a class index here, so the i-th identifier labels class i of the
     * ARFF data.
     */
    public String get(int index) {
        return userids.get(index);
    }
}
