/*
 * Builds one balanced training ARFF file per user from a shared feature CSV, taking the user id
 * from the fourth field from the end. A first pass counts rows per id into frequency, and
 * splitTrainingFile then rereads the CSV once per id, so countClassInstances must run first: with
 * an empty map no file is written. Each file holds the header.txt lines, every row of its user
 * labeled 1, and up to a ninth of that count from each other user labeled 0.
 */
package zalsatia.main;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Main_Split_Training {
    //key: user, value: number of instances of that user
    private Map<String, MyInteger> frequency;
    public int[] userids = {7,9,12,15,16,20,21,23,29,35}; //set of users used in the main data file
    private ArrayList<String> header;
    private String trainfile;

    public Main_Split_Training() {
        // A TreeMap keeps the ids in string order, so "12" comes before "7" in the printout and in
        // file creation.
        this.frequency = new TreeMap<String, MyInteger>();
        this.header = readHeader("header.txt");
        this.trainfile = "zalsatia_features_training.csv";
    }
    
    public static void main(String[] args) 
    {
        Main_Split_Training obj = new Main_Split_Training();        
        obj.countClassInstances(); //count the number of instances for each user class
        obj.splitTrainingFile();
    }

    private void countClassInstances() 
    { 
        Scanner scanner = null;
        try {
            scanner = new Scanner(new File(trainfile));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Main_Split_Test.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Skips the CSV's header line.
        scanner.nextLine();
        while (scanner.hasNextLine()) 
        {
            String line = scanner.nextLine();
            String[] items = line.split(",");
            int n = items.length;
            String classid = items[n - 4].trim();
            MyInteger counter = frequency.get(classid);
            // MyInteger is mutable, so a count already in the map is raised in place and needs no
            // second put.
            if (counter == null) 
            {
                counter = new MyInteger();
                counter.inc();
                frequency.put(classid, counter);
            } 
            else 
            {
                counter.inc();
            }
        }
        for (String key : frequency.keySet()) 
        {
            System.out.println(key + " : " + frequency.get(key).getValue());
        }
        scanner.close();
    }

    /*
     for each user: write the header, all instances of the user (labeled 1)
     and an equal share of instances of every other user (labeled 0)
     */
    public void splitTrainingFile() 
    {
        PrintStream ps = null;
        for (String key : frequency.keySet()) 
        {
            try 
            {
                // An existing file of the same name is overwritten.
                ps = new PrintStream("user" + key + "_train.arff");
                for (String s : header) 
                {
                    ps.println(s);
                }
            } catch (FileNotFoundException ex) {
                Logger.getLogger(Main_Split_Test.class.getName()).log(Level.SEVERE, null, ex);
            }            
            selectInstances(key, ps);
            ps.close();
        }
    }
    
    private void selectInstances(String key, PrintStream ps) 
    {
        Scanner scanner = null;
        try 
        {
            scanner = new Scanner(new File(trainfile));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Main_Split_Test.class.getName()).log(Level.SEVERE, null, ex);
        }
        scanner.nextLine();
        // With ten users, 90 positives give 90 / 9 = 10 negatives from each of the other nine, 90
        // in total; fewer than 9 positives give none, because of integer division.
        int numPositives = frequency.get(key).getValue();
        int numNegativesPerClass = numPositives / 9;
        // Counts the negatives taken so far from each other user; it is built fresh per call, and
        // every id in the file has an entry because frequency was filled from the same file.
        Map<String, MyInteger> negFrequency = new HashMap<String, MyInteger>();
        for (String k : frequency.keySet()) 
        {
            if (k.equals(key)) 
            {
                continue;
            }
            negFrequency.put(k, new MyInteger());
        }
        while (scanner.hasNextLine()) 
        {
            String line = scanner.nextLine();
            String[] items = line.split(",");
            int n = items.length;
            String classid = items[n - 4].trim();
            if (classid.equals(key)) 
            {
                StringBuilder sb = new StringBuilder();
                // Writes fields up to and including the one just before the id, then appends the
                // label as one more field, so a row of eight fields gives five.
                for (int i = 0; i < n - 4; i++)
                {
                    sb.append(items[i] + ",");
                }
                items[n-5] = "1";
                sb.append(items[n - 5]);
                ps.println(sb.toString());
                continue;
            }
            int counter = negFrequency.get(classid).getValue();
            // Negatives are the first rows of each other user in file order, and a user with too
            // few rows gives all of them.
            if (counter < numNegativesPerClass) 
            {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < n - 4; i++)
                {
                    sb.append(items[i]+",");
                }
                items[n-5] = "0";
                sb.append(items[n-5]);
                ps.println(sb.toString());
                negFrequency.get(classid).inc();
            }
        }
        scanner.close();
    }

    public ArrayList<String> readHeader(String filename) 
    {
        ArrayList<String> header = new ArrayList<String>();
        Scanner scanner = null;
        try 
        {
            scanner = new Scanner(new File(filename));
        } catch (FileNotFoundException ex) 
        {
            Logger.getLogger(Main_Split_Test.class.getName()).log(Level.SEVERE, null, ex);
        }
        while (scanner.hasNextLine()) 
        {
            header.add(scanner.nextLine());
        }
        scanner.close();
        return header;
    }
    
    /**
     * Mutable counter starting at zero.
     */
    private static class MyInteger
    {
        private int value;
        public int getValue()
        {
            return value;
        }
        public void inc()
        {
            value++;
        }
    }
}
