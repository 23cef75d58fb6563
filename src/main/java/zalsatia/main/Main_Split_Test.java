/*
 * Splits the test CSV into one ARFF file per user, each beginning with the lines read from
 * header.txt into the shared static header when the class loads. The first CSV line is skipped,
 * and the user id sits in the fifth field from the end of each row. Rows of one user must be
 * contiguous: a later run of the same id recreates its file and replaces the earlier rows.
 */
package zalsatia.main;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Main_Split_Test 
{    
    public static int[] userids = {7,9,12,15,16,20,21,23,29,35}; //set of users used in the main data file
    public static ArrayList<String> header = readHeader("header.txt");
    public static String testfile = "zalsatia_features_test.csv";
    
    public static void main(String[] args) 
    {
        splitTestFile();
    }

    public static void splitTestFile() 
    {
        //read all the data
        Scanner scanner = null;
        // Id of the user whose file is open, or null before the first data row.
        String userid = null;
        try {
            scanner = new Scanner(new File(testfile));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Main_Split_Test.class.getName()).log(Level.SEVERE, null, ex);
        }
        PrintStream ps = null;
        // Skips the CSV's own header line.
        scanner.nextLine();
        while (scanner.hasNextLine()) 
        {
            String line = scanner.nextLine();
            String[] items = line.split(",");
            int n = items.length;
            String classid = items[n - 5]; 
            // A new file starts only when the id differs from the previous row's.
            if (userid == null || !userid.equals(classid)) 
            {
                if (userid != null) 
                {
                    // A stream is open here, since userid is set only after the first file has
                    // been opened.
                    ps.close();                    
                }
                try 
                {
                    ps = new PrintStream("user" + classid + "_test.arff");
                    for (String s1 : header)
                    {
                        ps.println(s1);
                    }
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(Main_Split_Test.class.getName()).log(Level.SEVERE, null, ex);
                }
                userid = classid;
            }
            
            StringBuilder sb = new StringBuilder();
            // Copies every field before the user id, each followed by a comma.
            for (int i = 0; i < n-5; i++) 
            {
                sb.append(items[i] + ",");
            }
            // The label comes from the last field: "0" gives 0 and anything else gives 1, so
            // "a,b,c,7,x,y,0" becomes "a,b,c,0".
            if (items[n-1].trim().equals("0"))
            {
                items[n-5] = "0";
            }
            else
            {
                items[n-5] = "1";
            }
            sb.append(items[n - 5]);
            ps.println(sb.toString());
        }
        // Closes the file of the last user.
        ps.close();
        scanner.close();
    }

    /**
     * Returns every line of the file in order, with none skipped.
     */
    public static ArrayList<String> readHeader(String filename) {
        ArrayList<String> header = new ArrayList<String>();
        Scanner scanner = null;
        try {
            scanner = new Scanner(new File(filename));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Main_Split_Test.class.getName()).log(Level.SEVERE, null, ex);
        }
        while (scanner.hasNextLine()) {
            header.add(scanner.nextLine());
        }
        scanner.close();
        return header;
    }
}
