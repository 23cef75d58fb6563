package zalsatia.main;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes one CSV per listed user holding only that user's training rows, with the original header
 * and no relabelling.
 */
public class Main_Split_Training_CSV {
    private static final int[] userids = {7,9,12,15,16,20,21,23,29,35}; //set of users used in the main data file
    private static final String trainfile = "zalsatia_features_training.csv";
        
    public static void main(String[] args) 
    {
        Main_Split_Training_CSV obj = new Main_Split_Training_CSV();                
        obj.splitTrainingFile();
    }
    
    
    public void splitTrainingFile()
    {
        PrintStream ps = null;
        // Only the ten ids in userids get files. Ids in the data outside this list are skipped.
        for (int userid : userids) 
        {
            try {
                ps = new PrintStream("user" + userid + "_train.csv");                
            } catch (FileNotFoundException ex) {
                Logger.getLogger(Main_Split_Test.class.getName()).log(Level.SEVERE, null, ex);
            }            
            selectInstances(""+userid, ps);
            ps.close();
        }
    }
    
    
    /*
    1. print the header
    2. for each instance in main dataset:
        -- if the user class equals to the current, print the instance
    */
    
    private void selectInstances(String key, PrintStream ps) 
    {
        Scanner scanner = null;
        try 
        {
            // The file is reopened for every user, so the first line read is always its header.
            scanner = new Scanner(new File(trainfile));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Main_Split_Test.class.getName()).log(Level.SEVERE, null, ex);
        }
        //1. print header
        String header = scanner.nextLine();
        ps.println(header);
        //2. print instances
        while (scanner.hasNextLine()) 
        {
            String line = scanner.nextLine();
            String[] items = line.split(",");
            int n = items.length;
            // The id fourth from the end is compared with the decimal string of the user id.
            String classid = items[n - 4].trim();
            if (classid.equals(key)) 
            {
                // The row is written whole, so it matches the header.
                ps.println(line);
            }
        }
        scanner.close();
    }
}
