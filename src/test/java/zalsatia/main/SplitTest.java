/*
 * Each test runs one split main and rebuilds, from the sample CSVs and header.txt, every per-user
 * file it should write, then compares whole files line by line. USERS, read and rows are also
 * imported by the other two test classes.
 */
package zalsatia.main;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Jobs 3, 4 and 5: each split file, row by row, against the rows of the sample CSVs.
 */
public class SplitTest {

    static final int[] USERS = {7, 9, 12, 15, 16, 20, 21, 23, 29, 35};

    public static List<String> read(String filename) throws Exception {
        return Files.readAllLines(Paths.get(filename));
    }

    /**
     * The rows of a CSV without its header, split into columns.
     */
    static List<String[]> rows(String filename) throws Exception {
        List<String> lines = read(filename);
        List<String[]> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            rows.add(line.split(","));
        }
        return rows;
    }

    /**
     * The columns before the user id, which stands idFromEnd from the end.
     */
    static String features(String[] items, int idFromEnd) {
        // Keeps the first length - idFromEnd columns. With 10 columns and idFromEnd 4, columns 0
        // to 5 remain and the id is column 6.
        return String.join(",", Arrays.copyOf(items, items.length - idFromEnd));
    }

    @Test
    public void trainingFileHoldsTheUsersRowsAsOneAndANinthOfTheirNumberFromEachOtherUserAsZero() throws Exception {
        Main_Split_Training.main(null);
        List<String[]> rows = rows("zalsatia_features_training.csv");
        for (int user : USERS) {
            String id = "" + user;
            int positives = (int) rows.stream().filter(items -> items[items.length - 4].equals(id)).count();
            Map<String, Integer> taken = new HashMap<>();
            List<String> expected = new ArrayList<>(read("header.txt"));
            for (String[] items : rows) {
                String classid = items[items.length - 4];
                if (classid.equals(id)) {
                    expected.add(features(items, 4) + ",1");
                } else if (taken.merge(classid, 1, Integer::sum) <= positives / 9) {
                    expected.add(features(items, 4) + ",0");
                }
            }
            assertEquals(expected, read("user" + user + "_train.arff"));
        }
    }

    @Test
    public void testFileLabelsEachRowByItsIslegal() throws Exception {
        Main_Split_Test.main(null);
        for (int user : USERS) {
            List<String> expected = new ArrayList<>(read("header.txt"));
            for (String[] items : rows("zalsatia_features_test.csv")) {
                if (items[items.length - 5].equals("" + user)) {
                    // Each test ARFF line joins the features before the user id with the last
                    // column as its label.
                    expected.add(features(items, 5) + "," + items[items.length - 1]);
                }
            }
            assertEquals(expected, read("user" + user + "_test.arff"));
        }
    }

    @Test
    public void trainingCsvHoldsTheUsersRowsWholeUnderTheHeader() throws Exception {
        Main_Split_Training_CSV.main(null);
        List<String> csv = read("zalsatia_features_training.csv");
        for (int user : USERS) {
            // The CSV's first line is copied as the header. Every matching line is then kept
            // unchanged, including its trailing columns.
            List<String> expected = new ArrayList<>(csv.subList(0, 1));
            for (String line : csv) {
                String[] items = line.split(",");
                if (items[items.length - 4].equals("" + user)) {
                    expected.add(line);
                }
            }
            assertEquals(expected, read("user" + user + "_train.csv"));
        }
    }
}
