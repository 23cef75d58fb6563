/*
 * Reads a comma-separated list of user ids from the first line of a file, once, in the
 * constructor, and trims spaces from each id; later lines are ignored. The stored list can then be
 * read by index, returned whole or printed with zero-based positions.
 */
package zalsatia.model;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Loads the set of userids from the first line of a comma-separated file.
 */
public class CommonData {

    private ArrayList<String> userids;

    public CommonData(String filename) {

        userids = new ArrayList<>();

        Scanner scanner = null;
        try {
            scanner = new Scanner(new File(filename));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(CommonData.class.getName()).log(Level.SEVERE, null, ex);
        }
        String line = scanner.nextLine();
        scanner.close();

        // For example, a first line of "12, 34" gives the ids "12" and "34".
        String[] tokens = line.split(",");
        for (String userid : tokens) {
            userids.add(userid.trim());
        }

    }

    public ArrayList<String> getUserids() {
        // Returns the stored list itself, so a caller's changes show up in later get calls.
        return userids;
    }

    public void printUserids() {
        int counter = 0;
        for (String i : userids) {
            System.out.println(counter++ + ": " + i);
        }
        System.out.println();
    }

    public String get(int index) {
        return userids.get(index);
    }
}
